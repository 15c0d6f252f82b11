/*
 * Keeps the app's shared keys, flags and patterns in a companion object, so callers read them as
 * Constants.X without making an instance. The const val entries are compile-time constants and are
 * copied into each caller. The unit arrays are plain vals. Their elements can still be changed,
 * and any change is seen by every reader.
 */
package com.lib.common.constant

/**
 * 常量管理类
 */
class Constants {
    companion object {
        //SP_KEY
        const val IS_LOGIN: String = "IS_LOGIN"
        const val USER_INFO_USER_NAME: String = "USER_INFO_USER_NAME"
        const val USER_INFO_AVATAR: String = "USER_INFO_AVATAR"
        const val USER_INFO_NICK_NAME: String = "USER_INFO_NICK_NAME"
        const val USER_INFO_MOBILE: String = "USER_INFO_MOBILE"
        const val USER_INFO_COUNTRY_CODE: String = "USER_INFO_COUNTRY_CODE"
        const val USER_INFO_EMAIL: String = "USER_INFO_EMAIL"
        const val TOKEN_EXPIRE: String = "TOKEN_EXPIRE"
        /**
         * Unlike the other keys beside it, this one is lowercase.
         */
        const val USER_TOKEN: String = "token"
        const val SAVE_DEVICES_BIND_DATA: String = "SAVE_DEVICES_BIND_DATA"
        const val DEVICE_UPGRADING: String = "DEVICE_UPGRADING"
        const val DP_FAULT: String = "dp_fault_"
        const val DP_FAULT_EXTEND: String = "dp_fault_extend_1_"
        const val DP_FAULT_DETAIL: String = "_detail"

        const val WDS_MODE: String = "_WdsMode"
        const val IMAGE_PATH: String = "image_path"
        const val IMAGE_URI: String = "image_uri"
        const val TO_SHOPPING: String = "to_shopping"
        const val TO_SHOPPING_URL: String =
            "http://shop.example/collections/robot-vacuum-accessories"

        //权限相关
        const val PERMISSION_LOCATION_DENIED = "PERMISSION_LOCATION_DENIED"
        const val PERMISSION_BLUETOOTH_DENIED = "PERMISSION_BLUETOOTH_DENIED"
        const val PERMISSION_STORAGE_DENIED = "PERMISSION_STORAGE_DENIED"
        const val VERIFY_REGISTER = "register"
        const val VERIFY_LOGIN = "login"
        const val VERIFY_RESET_PWD = "forget"//重置密码
        const val VERIFY_TYPE_REGISTER = 0x01
        const val VERIFY_TYPE_RESET_PWD = 0x03
        /**
         * A local part of letter, digit or underscore groups, each optionally followed by one
         * separator, ending in a letter or digit. Then "@", then one or more domain labels each
         * followed by a dot. The last label must be two or more letters.
         */
        const val EMAIL_PATTERN = "^([a-z0-9A-Z_]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}\$"
        /**
         * The lookaheads reject strings that are only letters, only digits, or only symbols and
         * underscores. Then 6 to 20 non-space characters must follow. So "abc123" passes, while
         * "abcdef" and "123456" fail.
         */
        const val PASS_PATTERN = "^(?![A-Za-z]+\$)(?!\\d+\$)(?![\\W_]+\$)\\S{6,20}\$"//必须包含字母、数字、特殊符号中的两种
        /**
         * Allows only letters and digits, 6 to 20 of them, and they may not be all digits or all
         * letters. So "abc123" passes and "abc_123" fails.
         */
        const val PASS_PATTERN_OLD = "^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6,20}\$"
        /**
         * Lists alternate spellings of each unit, in English and Chinese, with one array per unit.
         */
        val HOUR_ARRAY = arrayOf("hour", "h", "时")
        val MINUTE_ARRAY = arrayOf("minute", "min", "m", "分")
        val SECOND_ARRAY = arrayOf("second", "sec", "s", "秒")
        val PERCENT_ARRAY = arrayOf("%")


        const val MAIN_LAYOUT_STYLE = "SHOW_STYLE"
        const val STYLE_LIST = "LIST"
        const val STYLE_GRID = "GRID"

        const val HOME_ID = "homeId"
        const val TIMER_TASK_NAME = "TASK"

        const val DEFAULT_MODE="default"
        const val DARK_MODE="dark"
        const val LIGHT_MODE="light"


        //夜间模式
        const val DARK_MODE_STYLE = "THAMTU_THEME"

        /**
         * 网页页面参数
         */
        const val WEB_ACTIVITY_TITLE = "title"
        const val WEB_ACTIVITY_URL = "url"
        const val WEB_ACTIVITY_AUTO = "isAuto"

        /**
         * 客户ID
         */
        const val CUSTOMERS_ID = "CUSTOMERS_ID"

    }


}
