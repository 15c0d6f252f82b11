// Stand-in for the IoT platform SDK (not served by any registry): the saved key/value properties of a device.
package com.calverex.smart.android.device.api;

public interface IPropertyCallback<T> {
    void onSuccess(T result);
    void onError(String code, String error);
}
