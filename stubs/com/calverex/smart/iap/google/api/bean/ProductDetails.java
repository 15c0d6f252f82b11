// Stand-in for the IoT platform SDK (not served by any registry): a product of the app store (a type of
// the in-tree GoogleBillingPlugin interface).
package com.calverex.smart.iap.google.api.bean;

public class ProductDetails {
    public String sku;
    public String title;
    public String price;

    public ProductDetails() {
    }
}
