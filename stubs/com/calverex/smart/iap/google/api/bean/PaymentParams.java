// Stand-in for the IoT platform SDK (not served by any registry): what a purchase asks for (a parameter
// type of the in-tree GoogleBillingPlugin interface).
package com.calverex.smart.iap.google.api.bean;

public class PaymentParams {
    public String sku;
    public String orderId;

    public PaymentParams() {
    }
}
