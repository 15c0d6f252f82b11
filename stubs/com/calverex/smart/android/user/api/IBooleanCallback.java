// Stand-in for the IoT platform SDK (not served by any registry): result of an avatar upload.
package com.calverex.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();
    void onError(String code, String error);
}
