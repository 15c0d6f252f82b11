/*
 * Names the numeric ids of the device's data points, held as decimal strings from "1" to "45" plus
 * "101".
 */
package com.lib.common.product.device;

public class LaserBaseDp {
    /**
     * Each value is a String, so matching these against an int id needs a conversion such as
     * String.valueOf.
     */
    public static final String DP_SWITCH = "1";
    public static final String DP_PAUSE = "2";
    public static final String DP_RECHARGE = "3";
    public static final String DP_MODE = "4";
    public static final String DP_STATUS = "5";
    public static final String DP_CLEAN_TIME = "6";
    public static final String DP_CLEAN_AREA = "7";
    public static final String DP_BATTERY_PERCENTAGE = "8";
    public static final String DP_SUCTION = "9";
    public static final String DP_CISTERN = "10";
    public static final String DP_SEEK = "11";
    public static final String DP_DIRECTION_CONTROL = "12";
    public static final String DP_MAP_RESET = "13";

    /**
     * 路径规划
     */
    public static final String DP_PATH_DATA = "14";
    public static final String DP_COMMAND_TRANS = "15";
    /**
     * 上传地图
     */
    public static final String DP_REQUEST = "16";
    /**
     *边刷寿命
     */
    public static final String DP_EDGE_BRUSH_LIFE = "17";
    /**
     * 边刷寿命清零
     */
    public static final String DP_EDGE_BRUSH_LIFE_RESET = "18";
    /**
     *滚刷寿命
     */
    public static final String DP_ROLL_BRUSH_LIFE = "19";
    /**
     * 滚刷寿命清零
     */
    public static final String DP_ROLL_BRUSH_LIFE_RESET = "20";
    /**
     *滤网寿命
     */
    public static final String DP_FILTER_LIFE = "21";
    /**
     * 滤网寿命清零
     */
    public static final String DP_FILTER_LIFE_RESET = "22";
    /**
     *抹布寿命
     */
    public static final String DP_RAG_LIFE = "23";
    /**
     * 抹布寿命清零
     */
    public static final String DP_RAG_LIFE_RESET = "24";
    /**
     * 勿扰模式
     */
    public static final String DP_DO_NOT_DISTURB = "25";
    /**
     *音量设置
     */
    public static final String DP_VOLUME_SET = "26";
    /**
     * 断点清扫
     */
    public static final String DP_BREAK_CLEAN = "27";
    /**
     * DP_FAULT ("28") is a separate id from DP_FAULT_CUSTOM ("101") at the end of the class.
     */
    public static final String DP_FAULT = "28";
    /**
     *总清扫面积
     */
    public static final String DP_CLEAN_AREA_TOTAL = "29";
    /**
     * 总清扫次数
     */
    public static final String DP_CLEAN_COUNT_TOTAL = "30";
    /**
     *总清扫时间
     */
    public static final String DP_CLEAN_TIME_TOTAL = "31";
    /**
     *设备预约
     */
    public static final String DP_DEVICE_TIMER = "32";
    /**
     * 勿扰时间设置
     */
    public static final String DP_DISTURB_TIME_SET = "33";
    /**
     *设备信息
     */
    public static final String DP_DEVICE_INFO = "34";
    /**
     * Ids 37 and 38 have no constant; 39 and 40 follow.
     */
    public static final String DP_VOICE_DATA = "35";
    public static final String DP_LANGUAGE = "36";
    public static final String DP_CUSTOMIZE_MODE_SWITCH = "39";
    /**
     * Nothing is defined for 41 to 44.
     */
    public static final String DP_MOP = "40";

    /**
     *自吸延变频
     */
    public static final String DP_AUTO_BOOST = "45";

    /**
     * Sits apart from the 1 to 45 run of the other constants.
     */
    public final static String DP_FAULT_CUSTOM = "101";
}
