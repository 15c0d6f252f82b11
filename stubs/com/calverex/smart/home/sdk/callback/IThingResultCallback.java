// Stand-in for the IoT platform SDK (not served by any registry): result of a typed cloud call.
package com.calverex.smart.home.sdk.callback;

public interface IThingResultCallback<T> {
    void onSuccess(T result);
    void onError(String errorCode, String errorMessage);
}
