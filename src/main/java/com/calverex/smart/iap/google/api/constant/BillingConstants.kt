/*
 * Holds the integer result codes for the Google billing module: 0 for success, then error codes 21
 * to 28 and 30 to 32.
 */
package com.calverex.smart.iap.google.api.constant

object BillingConstants {

    const val BILLING_SUCCESS = 0

    const val ERROR_CODE_SKU_NOT_FOUND = 21

    const val ERROR_CODE_BILLING_INVALID_PARAMS = 22

    const val ERROR_CODE_ORDER_ID_NOT_FOUND = 23

    const val ERROR_CODE_SKU_TYPE_NOT_SUPPORT = 24

    const val ERROR_CODE_SBUS_RECORD_NOT_FOUND = 25

    const val ERROR_CODE_UPGRADE_FAILED = 26

    const val ERROR_CODE_TOKEN_NOT_RETURNED = 27

    const val ERROR_CODE_SUBS_CANCELED = 28

    /**
     * Codes from 30 upward cover plugin loading, environment readiness and server errors rather
     * than individual orders or SKUs.
     */
    const val ERROR_CODE_PLUGIN_LOADING_FAILED = 30

    const val ERROR_CODE_ENV_NOT_READY = 31

    const val ERROR_CODE_THING_SERVER = 32
}
