/*
 * Identifies i18n data by product, version and timestamp; the cache key is p1_1.0, or just p1 when
 * the version is null or empty.
 */
package com.calverex.smart.panel.i18n

data class I18nKey(val productId: String, val i18nTime: Long, val productVer: String?) {
    fun buildCacheKey() = "$productId${if (productVer.isNullOrEmpty()) "" else "_${productVer}"}"
    override fun toString(): String {
        return "DeviceDO(productId=$productId, i18nTime=$i18nTime, productVer=$productVer)"
    }
}
