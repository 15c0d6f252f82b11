/*
 * Converts objects to JSON text and back with a fresh default Gson instance on every call, so no
 * settings or adapters are shared.
 */
package com.lib.common.util

import com.google.gson.Gson

class GsonUtil {
    companion object {
        @JvmStatic
        fun <T> beanToJsonString(bean: T): String {
            val gson = Gson()
            return gson.toJson(bean)
        }

        @JvmStatic
        fun <T> jsonStringToBean(json: String, classOfT: Class<T>): T {
            val gson = Gson()
            return gson.fromJson(json, classOfT)
        }
    }
}
