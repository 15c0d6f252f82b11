package com.hd.poolmr.Iface;

/**
 * Result of one dp publish started through CommandUtils.pushCommand. Exactly one of the two
 * methods is called per publish: onSuccess when the cloud accepted the dps, onFail with the error
 * text otherwise. onFail does nothing unless overridden, so callers that only care about success
 * can pass a lambda.
 */
public interface CommandListener {

    void onSuccess();

    default void onFail(String msg) {
    }
}
