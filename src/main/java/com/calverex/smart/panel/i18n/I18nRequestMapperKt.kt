/*
 * Converts an I18nRequestParam into an I18nKey, throwing NullPointerException when productId is
 * null.
 */
package com.calverex.smart.panel.i18n

import com.calverex.smart.panel.i18n.api.model.I18nRequestParam
import java.util.Objects

fun I18nRequestParam.toI18nKey(): I18nKey {
    return I18nKey(
        Objects.requireNonNull(productId, "productId can not be NULL !!!"), i18nTime, productVer
    )
}
