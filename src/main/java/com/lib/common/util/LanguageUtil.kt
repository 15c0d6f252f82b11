/*
 * Returns Turkish text for error messages when the device language is Turkish, orders file beans
 * by the extendId stored in their extendData JSON, and matches language names case-insensitively.
 */
package com.lib.common.util

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean
import java.util.Locale

class LanguageUtil {
    companion object {
        private const val GET_HOME_FAILURE_EN = "Get home failure"
        private const val GET_HOME_FAILURE_TR = "Eve dönüş hatası"
        private const val NETWORK_ERROR_TR = "Ağ Hatası, Lütfen tekrar deneyin"
        private const val TAG = "LanguageUtil"

        @JvmStatic
        fun isSystemLanguage(language: String): Boolean {
            // Compares with Locale.getDefault().language, the bare language code, so any Turkish
            // locale matches tr whatever its country.
            return TextUtils.equals(language, Locale.getDefault().language)
        }

        /**
         * 系统语言为土耳其语时返回本地化的网络错误提示
         * @return java.lang.String
         */
        @JvmStatic
        fun getNetworkErrorTip(msg: String): String {
            return if (isSystemLanguage("tr")) NETWORK_ERROR_TR else msg
        }

        /**
         * 系统语言为土耳其语时返回本地化的错误提示
         * @return java.lang.String
         */
        @JvmStatic
        fun getErrorTip(msg: String): String {
            if (isSystemLanguage("tr")) {
                // Under Turkish only the get-home message has its own translation; any other text,
                // such as a timeout message, becomes the Turkish network error.
                return when (msg) {
                    GET_HOME_FAILURE_EN -> GET_HOME_FAILURE_TR
                    else -> NETWORK_ERROR_TR
                }
            }
            return msg
        }


        /**
         * 语言ID与文件映射
         * @param languageIdList 语言ID列表，会被清空并按文件重新填充
         * @param result  List<SweeperFileListInfoBean>  文件列表
         * @return List<SweeperFileListInfoBean> 按语言ID排序后的文件列表
         */
        @JvmStatic
        fun sort(languageIdList: ArrayList<Int>, result: ArrayList<SweeperFileListInfoBean>):
                ArrayList<SweeperFileListInfoBean> {
            val listSorted = ArrayList<SweeperFileListInfoBean>()
            languageIdList.clear()
            val map = HashMap<Int, SweeperFileListInfoBean>()
            for (file in result) { //构建映射 id -> file
                LogUtil.i(TAG, "loadVolumeFileList:   name: ${file.name}  ${file.extendData}")
                // extendData must parse to an object whose extendId is an integer; a missing key
                // or another type throws from the cast and ends the sort.
                val id  = JSONObject.parseObject(file.extendData)["extendId"] as Int
                languageIdList.add(id)
                // With a repeated id the map keeps the last file read, and that file is added once
                // per occurrence of the id.
                map[id] = file
            }
            // Sorts ascending, so files with extendId 3, 1, 2 come back in the order 1, 2, 3, and
            // languageIdList holds the same order for the caller.
            languageIdList.sort()
            for (id in languageIdList) {
                map[id]?.let { listSorted.add(it) }
            }
            return listSorted
        }

        @JvmStatic
        fun englishLang(value : String): Boolean {
            return TextUtils.equals("english", value.lowercase())
        }

        @JvmStatic
        fun chineseLang(value: String): Boolean {
            // Accepts two spellings for Simplified Chinese.
            return TextUtils.equals("chinese_simplified", value.lowercase()) ||
                    TextUtils.equals("chinese", value.lowercase())
        }

        @JvmStatic
        fun russianLang(value: String): Boolean {
            return TextUtils.equals("russian", value.lowercase())
        }

        @JvmStatic
        fun koreanLang(value: String): Boolean {
            return TextUtils.equals("korean", value.lowercase())
        }

        @JvmStatic
        fun turkishLang(value: String): Boolean {
            return TextUtils.equals("turkish", value.lowercase())
        }

    }
}
