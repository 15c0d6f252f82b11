// Stand-in for the IoT platform SDK (not served by any registry): result of a sign-out.
package com.calverex.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();
    void onError(String code, String error);
}
