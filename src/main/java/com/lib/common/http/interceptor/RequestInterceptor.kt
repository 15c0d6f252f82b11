/*
 * Adds signing headers to each outgoing GET or POST request before it proceeds down the chain. For
 * GET the parameters to sign come from the URL query, and for POST from the form or JSON body.
 * They are gathered into a key-sorted TreeMap and handed, with the URL, to
 * RequestHeader.makeRequestHeaderMap, and the map it returns is appended as headers. Requests with
 * any other method pass through with no added headers.
 */
package com.lib.common.http.interceptor

import com.lib.common.http.util.RequestHeader
import com.lib.common.util.LogUtil
import com.lib.common.util.StringUtil

import java.io.IOException
import java.nio.charset.Charset
import java.util.TreeMap

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response

import okio.Buffer

import org.json.JSONObject

class RequestInterceptor : Interceptor {

    private val TAG = "RequestInterceptor"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()
        val originalHttpUrl = original.url()
        var httpUrl = originalHttpUrl.newBuilder().build()
        var headerMap = HashMap<String, String>()
        val method = original.method()
        if (method == "GET") {
            val keys = httpUrl.queryParameterNames()
            val paramsSorted = TreeMap<String, String>()
            // queryParameter returns only the first value for a repeated name, and a name with no
            // value is stored as the text "null".
            keys.forEach { key ->
                paramsSorted[key] = httpUrl.queryParameter(key).toString()
            }
            headerMap = RequestHeader.makeRequestHeaderMap(paramsSorted, httpUrl)
            LogUtil.i(TAG, "GET headerMap $headerMap")
        } else if (method == "POST") {
            val paramsSorted = TreeMap<String, String>()
            when (val requestBody = original.body()) {
                is FormBody -> {
                    // Encoded names and values are used, so percent-escapes stay in the signed
                    // values, and a repeated name keeps its last value.
                    for (i in 0 until requestBody.size()) {
                        val name = requestBody.encodedName(i)
                        val value = requestBody.encodedValue(i)
                        paramsSorted[name] = value
                    }
                }
                is MultipartBody -> {

                }
                else -> {
                    // Any other body is copied into a buffer and, if it looks like text, parsed as
                    // a JSON object using the content type's charset or UTF-8. Each top-level
                    // value is stored via toString, so a nested object is signed as its JSON text.
                    // Text that is not a JSON object makes JSONObject throw out of intercept.
                    val buffer = Buffer()
                    requestBody?.writeTo(buffer)
                    var charset = Charset.forName("UTF-8")
                    val codePattern = requestBody?.contentType()
                    if (null != codePattern) {
                        charset = codePattern.charset(charset)
                    }
                    if (StringUtil.isPlaintext(buffer)) {
                        val params = buffer.readString(charset!!)
                        val jsParams = JSONObject(params)
                        val iterator = jsParams.keys()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            paramsSorted[next] = jsParams[next].toString()
                        }
                    }
                }
            }
            headerMap = RequestHeader.makeRequestHeaderMap(paramsSorted, httpUrl)
            LogUtil.i(TAG, "POST headerMap $headerMap")
        }

        for ((key, value) in headerMap) {
            builder.addHeader(key, value)
        }

        return chain.proceed(builder.build())
    }
}
