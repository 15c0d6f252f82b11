/*
 * Result callback: success carries an untyped nullable payload, and failure carries a string code
 * with a message.
 */
package com.lib.common.ui.mvvm.model

interface IBaseCallback {
    fun onSuccess(data: Any?)
    fun onFailed(code: String, msg: String)
}
