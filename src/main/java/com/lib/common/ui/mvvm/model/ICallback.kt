/*
 * Single-method callback that receives an untyped, nullable result. It is separate from the
 * generic http ICallback used by ConfigModel.
 */
package com.lib.common.ui.mvvm.model

interface ICallback {
    fun callback(data: Any?)
}
