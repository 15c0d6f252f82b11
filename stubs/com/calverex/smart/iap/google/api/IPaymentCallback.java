// Stand-in for the IoT platform SDK (not served by any registry): the answer of a billing call
// (the in-tree GoogleBillingPlugin interface names it; nothing in the tree implements billing, and a
// stand-in that answered a purchase would answer "unpaid").
package com.calverex.smart.iap.google.api;

public interface IPaymentCallback<T> {
    void onSuccess(T result);

    void onFailure(String errorCode, String errorMsg);
}
