/*
 * Builds the header map for a signed request. appId, a timestamp, a random nonce and, when
 * allowed, the stored token are merged into the caller's sorted parameters and signed with
 * SignUtils, and then sign, lang and os are appended. The caller's TreeMap is modified in place.
 */
package com.lib.common.http.util

import android.text.TextUtils

import com.lib.common.util.LogUtil
import com.lib.common.util.SharedPre

import java.util.Locale
import java.util.TreeMap

import okhttp3.HttpUrl

class RequestHeader {

    companion object {
        private const val APP_ID = "YOUR_APP_ID"
        private const val APP_SECRET = "YOUR_APP_SECRET"

        /**
         * 组装请求头
         * @param requestMap 除timeStamp|nonce 请求结果字典
         * @param url 请求url
         */
        fun makeRequestHeaderMap(
            requestMap: TreeMap<String, String>,
            url: HttpUrl
        ): HashMap<String, String> {

            val headerMap: HashMap<String, String> = HashMap()
            val timeStamp = System.currentTimeMillis()
            // Always 11 digits: a draw of 42 gives 10000000042, and the largest possible value is
            // 11000000000.
            val nonce = (0..1000000000).random() + 10000000000L
            val token = SharedPre.instance.getString("token")
            headerMap["appId"] = APP_ID
            headerMap["timeStamp"] = timeStamp.toString()
            headerMap["nonce"] = nonce.toString()

            // 登录后 非修改和发送验证码接口提交token
            val addToken = addToken(url)
            if (!TextUtils.isEmpty(token) && addToken) {
                headerMap["token"] = token
            }

            // 签名
            for ((key, value) in headerMap) {
                // A request parameter named appId, timeStamp, nonce or token is overwritten by the
                // header value before signing.
                requestMap[key] = value
            }
            val sign: String = SignUtils.doSignature(requestMap, APP_SECRET)
            LogUtil.i("RequestHeader", "sign $sign")
            // lang and os are added after signing, so they are not covered by sign.
            headerMap["sign"] = sign

            // 语言类型，zh-Hans为简体中文
            var lang = Locale.getDefault().language
            if (lang == "zh") {
                lang = "zh-Hans"
            }
            headerMap["lang"] = lang
            headerMap["os"] = "Android"
            return headerMap
        }

        /**
         * 修改密码 || 发送验证码不传 token
         */
        private fun addToken(url: HttpUrl): Boolean {
            // Matches anywhere in the full URL text, query included.
            return !(url.toString().contains("appChangePassword") || url.toString().contains("appSendPhoneCode"))
        }
    }
}
