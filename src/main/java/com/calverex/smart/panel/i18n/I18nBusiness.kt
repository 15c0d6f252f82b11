/*
 * Asynchronously requests a product's h5 i18n text from the thing.m.i18n.get API at version 3.0
 * and delivers the string result to the listener.
 */
package com.calverex.smart.panel.i18n

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

class I18nBusiness : Business() {

    /**
     * @param productId 产品ID
     * @param productVer 产品版本
     */
    fun fetchI18n(productId: String, productVer: String? = "1.0", listener: ResultListener<String>) {
        val apiParams = ApiParams(apiName, "3.0")
        // Marks the request as needing a logged-in session.
        apiParams.isSessionRequire = true
        apiParams.putPostData("productId", productId)
        // The default of "1.0" applies only when the argument is omitted; an explicit null is
        // passed on as it is.
        apiParams.putPostData("productVer", productVer)
        apiParams.putPostData("moduleName", "h5")
        // endId and osId are sent as fixed values on every request.
        apiParams.putPostData("endId", 2)
        apiParams.putPostData("osId", 0)
        asyncRequest(apiParams, String::class.java, listener)
    }

    companion object {
        const val apiName = "thing.m.i18n.get"
    }
}
