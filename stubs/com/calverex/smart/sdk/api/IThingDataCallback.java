// Stand-in for the IoT platform SDK (not served by any registry): result of a typed cloud call.
package com.calverex.smart.sdk.api;

public interface IThingDataCallback<T> {
    void onSuccess(T result);
    void onError(String errorCode, String errorMessage);
}
