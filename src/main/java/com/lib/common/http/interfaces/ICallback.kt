package com.lib.common.http.interfaces

/**
 * Reports the result on success, or an error code and message.
 */
interface ICallback<T> {
    fun onSuccess(obj: T)
    fun onFailed(code: String, msg: String)
}
