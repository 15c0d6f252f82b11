package com.calverex.smart.panel.i18n

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager
import com.calverex.smart.android.common.utils.ThingUtil
import java.io.BufferedReader
import java.io.File
import java.nio.charset.Charset

/**
 * Decides whether a product's i18n file must be downloaded. It combines a file-existence check, a
 * content check that the cached JSON holds a non-empty block for the current system language, and
 * a flag kept in global MMKV. Both the content check and the flag key depend on the language, so
 * results stored under one language do not apply to another.
 */
object I18nDownloadStatus {
    private const val DOWNLOADED_KEY_PREFIX = "i18n_downloaded_"

    /**
     * local i18n json
     */
    fun hasLocalI18n(devBean: I18nKey): Boolean {
        // Uses the same path as I18nFilePaths.fileExists together with the current system
        // language.
        val filePath = I18nFilePaths.buildFilePath(devBean.buildCacheKey(), devBean.i18nTime)
        val lang = ThingUtil.getLang(ThingUtil.getSystemApp())
        return isFileValid(filePath, lang)
    }

    /**
     * 文件不存在，或没有下载过该企业文件：需要下载
     */
    fun needsDownload(requestParam: I18nKey): Boolean {
        // Because && binds tighter than ||, a missing file always means download; an existing file
        // is downloaded only if its content is invalid and no flag is set. For example, a present
        // file with no entry for the language and a flag of true means no download.
        return !I18nFilePaths.fileExists(requestParam.buildCacheKey(), requestParam.i18nTime)
                || !hasLocalI18n(requestParam) && !getDownloadedFlag(requestParam)
    }

    /**
     * 1.文件的绝对路径是否为空
     * 2.文件的内容是否设置正确
     * 3.中英等文字描述重填为空
     */
    private fun isFileValid(path: String?, lang: String?): Boolean {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(lang)) {
            return false
        }

        val file = File(path)
        // Reads the whole file in the platform default charset; a missing file throws here, but
        // needsDownload calls this only after fileExists is true.
        val content =
            file.bufferedReader(Charset.defaultCharset()).use(BufferedReader::readText)
        if (TextUtils.isEmpty(content)) {
            return false
        }
        val jsonObject = try {
            JSON.parseObject(content)
        } catch (e: Exception) {
            return false
        }
        // The file is valid only when the language key maps to a non-empty object; for example,
        // {"en":{}} with lang en is invalid.
        return if (jsonObject != null && jsonObject.containsKey(lang)) {
            // 再次验证，中文等具体描述是否为空
            val langJson = jsonObject.getJSONObject(lang)
            langJson != null && langJson.isNotEmpty()
        } else {
            false
        }
    }

    /**
     * 是否下载过本地 i18n 文件或远端为空
     */
    private fun getDownloadedFlag(deviceDO: I18nKey): Boolean {
        return GlobalMMKVManager.getMMKVManager()
            .getBoolean(buildDownloadedKey(deviceDO), false)
    }

    /**
     * 是否存在本地 i18n 文件或远端为空
     */
    fun setDownloadedFlag(deviceDO: I18nKey, bExist: Boolean) {
        GlobalMMKVManager.getMMKVManager()
            .putBoolean(buildDownloadedKey(deviceDO), bExist)
    }

    /**
     * build downloaded key
     */
    private fun buildDownloadedKey(deviceDO: I18nKey): String {
        val lang = ThingUtil.getLang(ThingUtil.getSystemApp())
        // The parts are joined with no separators: for product p1, version 1.0, time 5 and lang en
        // this gives i18n_downloaded_p1_1.05en.
        return "$DOWNLOADED_KEY_PREFIX${deviceDO.buildCacheKey()}${deviceDO.i18nTime}${lang}"
    }
}
