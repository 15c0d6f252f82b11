// Stand-in for the IoT platform SDK (not served by any registry): result of a cloud API request; the result's toString() is JSON.
package com.calverex.smart.sdk.api;

public interface IRequestCallback {
    void onSuccess(Object result);
    void onFailure(String errorCode, String errorMsg);
}
