/*
 * Rewrites every response that has a body: the body is read as a string, parsed as a ResultData,
 * and put back as a new ResponseBody, since reading consumes the original. A code of 601 clears
 * the login flag, marks token expiry and starts the registered logout activity. A body Gson cannot
 * map is replaced by a synthetic ResultData.
 */
package com.lib.common.http.interceptor

import android.content.Intent

import com.google.gson.Gson
import com.lib.common.CommonApp
import com.lib.common.http.data.ResultData
import com.lib.common.router.RouterManager
import com.lib.common.util.LogUtil
import com.lib.common.util.SharedPre

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class ResponseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        if (null != response.body()) {
            val body = response.body()?.string()
            var result: String?
            try {
                // An empty body makes fromJson return null, so model.code throws and the catch
                // branch supplies code 600 instead.
                val model = Gson().fromJson(body, ResultData::class.java)
                LogUtil.i("ResponseInterceptor", "intercept model: $model")
                val code = model.code
                // token超时
                if (code == 601) {
                    val logoutActivity = RouterManager.instance.logoutActivity
                    if (null != logoutActivity) {
                        SharedPre.instance.putBoolean("IS_LOGIN", false)
                        SharedPre.instance.putBoolean("TOKEN_EXPIRE", true)
                        val intent = Intent(CommonApp.context, logoutActivity)
                        // NEW_TASK is required to start an activity from the application context,
                        // and CLEAR_TASK drops the existing back stack.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        CommonApp.context.startActivity(intent)
                    }
                }
                result = body
            } catch (e: Exception) {
                LogUtil.i("ResponseInterceptor", "intercept err: ${e.message}")
                LogUtil.i("ResponseInterceptor", "intercept body: $body")
                val resultData = ResultData<Any>()
                resultData.code = 600
                resultData.message = "服务器异常！"
                result = Gson().toJson(resultData)
            }
            // The rebuilt body carries no media type.
            val responseBody = ResponseBody.create(null, result!!)
            response = response.newBuilder().body(responseBody).build()
        }

        return response
    }
}
