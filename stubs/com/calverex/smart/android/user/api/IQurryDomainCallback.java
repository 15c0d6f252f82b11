// Stand-in for the IoT platform SDK (not served by any registry): the business domains of the account.
package com.calverex.smart.android.user.api;

public interface IQurryDomainCallback {
    void onSuccess(String domain);
    void onError(String code, String error);
}
