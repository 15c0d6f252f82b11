/*
 * Builds i18n file locations as deletable dir, then i18n, then key, then i18nTime.txt, and checks
 * whether such a file exists.
 */
package com.calverex.smart.panel.i18n

import java.io.File

object I18nFilePaths {

    private val I18N_DIR_NAME = File.separator + "i18n"

    private const val TXT_SUFFIX = ".txt"

    /**
     * 构建文件的绝对路径
     */
    fun buildFilePath(key: String, i18nTime: Long): String {
        return buildKeyDirPath(key) + i18nTime + TXT_SUFFIX
    }

    /**
     * file exists
     */
    fun fileExists(key: String, i18nTime: Long) = File(buildFilePath(key, i18nTime)).exists()

    /**
     * build key dir path
     */
    fun buildKeyDirPath(key: String): String {
        // For a base of /f, key p1_1.0 and time 5, buildFilePath gives
        // /f/deletable//i18n/p1_1.0/5.txt.
        return I18nCacheDirs.getDeletableDirectory() + I18N_DIR_NAME + File.separator + key + File.separator
    }
}
