package com.lib.common.util

import com.lib.common.CommonApp
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads firmware packages into the app's cache dir. Blocking: call it off the main thread.
 */
object DownFileUtil {
    private const val TAG = "DownFileUtil"

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * Saves the file at url under cache/download/ and returns its path, or "" when the download
     * fails.
     */
    @JvmStatic
    fun download(url: String): String {
        val context = CommonApp.appContext ?: return ""
        val name = url.substringBefore('?').substringAfterLast('/').ifEmpty { "download.bin" }
        val dir = File(context.cacheDir, "download")
        dir.mkdirs()
        val file = File(dir, name)
        return try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    LogUtil.e(TAG, "download $url: HTTP ${response.code()}")
                    return ""
                }
                file.outputStream().use { out -> body.byteStream().copyTo(out) }
            }
            file.absolutePath
        } catch (e: Exception) {
            LogUtil.e(TAG, "download $url err ${e.message}")
            file.delete()
            ""
        }
    }
}
