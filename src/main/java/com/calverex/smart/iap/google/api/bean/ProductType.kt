package com.calverex.smart.iap.google.api.bean

/**
 * contains all available type of product.
 * [IN_APP] is for one-time product.
 * [SUBS] is for subscription product.
 */
enum class ProductType {
    IN_APP,
    SUBS,
    SUBS_UPGRADE;

    companion object {
        @JvmStatic
        fun convert(subscription: Int?): ProductType {
            // Only exactly 1 maps to SUBS. Null or any other value gives IN_APP, and this never
            // returns SUBS_UPGRADE.
            return if (subscription == null || 1 != subscription) {
                IN_APP
            }else
                SUBS
        }
    }
}
