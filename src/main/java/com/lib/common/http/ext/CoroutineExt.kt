/*
 * Lets a CoroutineScope run work and report the outcome through callbacks on the main dispatcher.
 * loadHttp calls start and then api. It passes a code-200 result to success; any other code, or a
 * thrown exception, goes to failed with code "400". end runs last in every case. loadData runs
 * load on IO and passes its value, or the exception message, back to Main.
 */
package com.lib.common.http.ext

import android.text.TextUtils
import com.lib.common.http.data.ResultData
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun <T : Any> CoroutineScope.loadHttp(
    start: () -> Unit = {},
    api: suspend CoroutineScope.() -> ResultData<T>,
    success: (T) -> Unit,
    failed: (code: String, msg: String) -> Unit = { _, _ -> },
    end: () -> Unit = {}
) {
    // The api lambda also runs on Main unless it switches context itself.
    launch(Dispatchers.Main) {
        try {
            start()
            api().apply {
                if (code == 200) {
                    // A null result becomes an empty string so success still runs.
                    if (result == null) {
                        @Suppress("UNCHECKED_CAST")
                        result = "" as T
                    }
                    result?.let(success)
                } else {
                    // A null or empty message falls back to the default text.
                    failed(code.toString(), if (TextUtils.isEmpty(message)) "Server connection failed!" else message)
                }
            }
        } catch (e: java.lang.Exception) {
            if (e is UnknownHostException) {
                failed("400", "Server connection failed!")
            } else {
                failed("400", if (TextUtils.isEmpty(e.message)) "Server connection failed!" else {
                    e.message!!
                })
            }
        } finally {
            end()
        }
    }
}

fun <T : Any> CoroutineScope.loadData(
    load: suspend CoroutineScope.() -> T,
    response: (T) -> Unit,
    error: (msg: String) -> Unit
) {
    launch(Dispatchers.Main) {
        try {
            // Only load runs on IO; response and error run on Main.
            withContext(Dispatchers.IO) {
                load()
            }.apply {
                response(this)
            }
        } catch (e: Exception) {
            // A null exception message becomes an empty string.
            error(e.message ?: "")
        }
    }
}
