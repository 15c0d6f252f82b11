/*
 * Response envelope of every ApiService call. result stays null when the response omits it.
 */
package com.lib.common.http.data

class ResultData<T> {
    var code: Int = 0
    var result: T? = null
    var message: String = ""

    override fun toString(): String {
        return "ResultData{code:$code,message:$message,result:$result}"
    }
}
