package com.lib.common.http.interfaces

/**
 * onSuccess may get null. onFailed may get a null code or message.
 */
interface ICallback<T> {
    fun onSuccess(obj: T?)
    fun onFailed(code: String?, msg: String?)
}
