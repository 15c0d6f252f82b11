package com.calverex.smart.iap.google.api

import android.app.Activity
import com.calverex.smart.iap.google.api.bean.PaymentParams
import com.calverex.smart.iap.google.api.bean.ProductDetails
import com.calverex.smart.iap.google.api.bean.ProductType

/**
 * Google Play billing plugin.
 */
interface GoogleBillingPlugin {

    /**
     * Initialization.
     */
    fun initialize()

    /**
     * @return Whether in-app purchase is supported
     */
    fun supportIap(): Boolean

    /**
     * @return the user's unique id
     */
    fun getUserUniqueId(): String

    /**
     * Checks whether billing is ready for the given product type.
     *
     * @param productType param@[ProductType], potential value of one time product or subscription product
     * @return boolean type of connected status
     */
    fun checkBillingReady(productType: ProductType): Boolean

    /**
     * Registers a listener for purchase updates.
     *
     * @param listener
     */
    fun registerPurchaseUpdateListener(listener: OnPurchaseChangedListener)

    /**
     * Unregisters a listener for purchase updates.
     *
     * @param listener
     */
    fun unregisterPurchaseUpdateListener(listener: OnPurchaseChangedListener)


    /**
     * Queries the product details of the given sku and product type.
     *
     * @param sku
     * @param productType
     * @param callback
     */
    fun getAvailableProductDetails(sku: String, productType: ProductType, callback: IPaymentCallback<ProductDetails>)

    /**
     * launch the purchase view
     *
     * @param activity
     * @param params
     */
    fun launchPayment(activity: Activity, params: PaymentParams)

    /**
     * Releases the plugin.
     */
    fun onDestroy()

    /**
     * Handles missed billing orders.
     */
    fun dealWithMissingOrders()
}
