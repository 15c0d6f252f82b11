/*
 * Defines the codes and values for the S3 pool robot; the mode, work-state and direction values
 * are the same strings as in the pool class, while the command codes are numbered differently.
 */
package com.hd.poolmr;

public class Command_Swim_S3 {
    // 泳池机器人 ---------------------------

    public static final String COMMAND_SWITCH_GO = "1"; // 开机
    public static final String COMMAND_MODE = "2"; // 工作模式
    public static final String COMMAND_STATUS = "4"; // 工作状态
    public static final String COMMAND_CLEAN_AREA = "5"; // 清扫面积
    public static final String COMMAND_CLEAN_TIME = "6"; // 清扫时间
    /**
     * Each consumable has its own reset code one above its life code: 7/8 for the rag and 114/115
     * for the strip.
     */
    public static final String COMMAND_RAG_LIFE = "7"; // 干布寿命
    public static final String COMMAND_RAG_LIFE_RESET = "8"; // 干布寿命重置

    public static final String COMMAND_STRIP_LIFE = "114"; // 边条寿命
    public static final String COMMAND_STRIP_LIFE_RESET = "115"; // 边条寿命重置

    /**
     * Battery is 10 here but 6 in the pool class, where 10 means fault, so codes must be looked up
     * in the class for the connected model.
     */
    public static final String COMMAND_BATTERY = "10"; // 电池

    //异常
    public static final String COMMAND_FAULT = "102"; // 故障

    public static final String MODE_POOL_ALL = "pool_all";
    public static final String MODE_BOTTOM = "pool_bottom";
    public static final String MODE_BOT_WL = "pool_bot_wl";

    public static final String WORK_CLEAN = "clean";  // 清洗模式
    public static final String WORK_CHARGE = "charge";  // 充电模式
    public static final String WORK_DOCK = "dock";  // 基站模式
    public static final String WORK_FULL_CHARGE = "full_charge";  // 充满电
    public static final String WORK_HALTING = "standby";  // 待机
    public static final String WORK_ERROR = "error";  // 故障

    public static final String FOWARD = "forward";  //  前进
    public static final String BACKWARD = "backward";  //  后退
    public static final String LEFT = "turn_left";  //  左移
    public static final String RIGHT = "turn_right";  //  右移
    public static final String STOP = "stop";  //  停止
}
