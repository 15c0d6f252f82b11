// Stand-in for the IoT platform SDK (not served by any registry): result of a cloud call without a value.
package com.calverex.smart.sdk.api;

public interface IResultCallback {
    void onSuccess();
    void onError(String code, String error);
}
