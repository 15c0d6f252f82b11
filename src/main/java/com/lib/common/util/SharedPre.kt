/*
 * A process-wide SharedPreferences store for the library's settings. It is one private file,
 * reached through a single instance. Every write goes through apply(). Each getter falls back to a
 * fixed default when the key is missing, except getInt, which takes the caller's default. The
 * instance is built from CommonApp's context and is rebuilt whenever that context object changes.
 */
package com.lib.common.util

import android.content.Context
import android.content.SharedPreferences
import com.lib.common.CommonApp

/**
 * The library's saved settings (token, login flags, home id, factory-test counts ...), in one
 * SharedPreferences file of the host app. Kotlin callers use SharedPre.instance, Java callers
 * SharedPre.getInstance().
 */
class SharedPre private constructor(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * A missing key gives an empty string, so callers cannot tell an unset value from a saved
     * empty one.
     */
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    companion object {
        private const val FILE_NAME = "hirobot_sdk"
        // Read and replaced only inside the @Synchronized getInstance.
        private var sInstance: SharedPre? = null

        /**
         * Needs CommonApp.initialize to have run (it holds the host's context).
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): SharedPre {
            val context = CommonApp.appContext
                ?: throw IllegalStateException("CommonApp.initialize has not run")
            var pre = sInstance
            // The comparison is by identity. A new application context, for example after
            // initialize runs again, gets a fresh instance bound to the new context's preferences.
            if (pre == null || pre.context !== context) {
                pre = SharedPre(context)
                // The constructor does not keep its argument, so the context is stored here for
                // the check above.
                pre.context = context
                sInstance = pre
            }
            return pre
        }

        val instance: SharedPre
            // The JvmName keeps this property's Java getter apart from the @JvmStatic
            // getInstance(), which has the same Java name.
            @JvmName("instanceOf") get() = getInstance()
    }

    /**
     * Null until getInstance sets it right after construction.
     */
    private var context: Context? = null
}
