/*
 * Defines the codes and mode values for a treadmill device: COMMAND_ strings name settings and
 * reports, and MODE_ strings name the run modes; all members are constants.
 */
package com.hd.poolmr;

public class Command_TheadMill {
    //跑步机
    public static final String COMMAND_CLEAN_SWITCH = "2"; // 清洁开关
    public static final String COMMAND_CLEAN_MODE = "3"; // 清扫方式
    public static final String COMMAND_SPEED = "4"; // 速度调定

    public static final String COMMAND_TARGET_TIME = "6"; //设置目标时间

    public static final String COMMAND_TARGET_MILE = "7";//设置目标距离

    public static final String COMMAND_SINGLE_MILE = "101";//单次里程

    public static final String COMMAND_GET_STATE = "102"; //获取状态

    public static final String COMMAND_SINGLE_STEP = "104";//单次步数

    public static final String COMMAND_SINGLE_TIME = "105";//返回单次清洁时间

    public static final String COMMAND_TOTAL_TIME = "106";//返回总计清洁时间

    public static final String COMMAND_SINGLE_CALORI = "107"; //单次热量 单位 kcal

    public static final String COMMAND_TOTAL_CALORI = "108"; //总热量

    public static final String COMMAND_TOTAL_MILE = "109"; //总里程

    public static final String COMMAND_TOTAL_STEPS = "110"; // 总步数

    public static final String COMMAND_TARGET_CALORI = "111"; // 目标热量值

    public static final String COMMAND_FAULT = "14"; // 故障信号

    /**
     * Mode values are mixed-case, such as Manual_time, and match only with exactly this text.
     */
    public static final String MODE_AUTO = "Automatic";
    public static final String MODE_MILE = "Manual_mileage";
    public static final String MODE_TIME = "Manual_time";
    public static final String MODE_CALORIE = "Manual_calorie";
}
