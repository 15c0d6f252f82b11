/*
 * Resolves the directory for deletable i18n cache files, reading a base path cached in preferences
 * and otherwise falling back to the app's internal files directory.
 */
package com.calverex.smart.panel.i18n

import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.base.utils.PreferencesUtil
import java.io.File

object I18nCacheDirs {

    fun getDeletableDirectory(): String {
        val cacheDiretory = getCacheDirectory()
        // An empty base gives an empty result; otherwise a base of /f gives /f/deletable/.
        if (cacheDiretory.isEmpty()) {
            return ""
        }
        return cacheDiretory + File.separator + "deletable" + File.separator
    }

    private fun getCacheDirectory(): String {
        val key = "thing_cache_internal_directory"
        val filesPath = PreferencesUtil.getString(key)
        // On the first call, filesDir's absolute path is stored under the key, so later calls read
        // it from preferences.
        if (filesPath.isNullOrEmpty()) {
            val context = ThingSmartSdk.getApplication()
            val files = context.filesDir
            val result = files.absolutePath
            if (!result.isNullOrEmpty()) {
                PreferencesUtil.set(key, result)
            }
            return result ?: ""
        }
        return filesPath
    }
}
