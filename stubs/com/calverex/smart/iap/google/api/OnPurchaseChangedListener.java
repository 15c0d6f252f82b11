// Stand-in for the IoT platform SDK (not served by any registry): told when a purchase changes state
// (a parameter type of the in-tree GoogleBillingPlugin interface).
package com.calverex.smart.iap.google.api;

public interface OnPurchaseChangedListener {
    /** paid is false for every purchase the stand-in knows of. */
    void onPurchaseChanged(String orderId, boolean paid);
}
