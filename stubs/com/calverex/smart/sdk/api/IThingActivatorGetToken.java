// Stand-in for the IoT platform SDK (not served by any registry): pairing token for a home.
package com.calverex.smart.sdk.api;

public interface IThingActivatorGetToken {
    void onSuccess(String token);
    void onFailure(String errorCode, String errorMsg);
}
