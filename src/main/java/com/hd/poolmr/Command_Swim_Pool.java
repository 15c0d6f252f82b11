/*
 * Defines the codes and values used with a pool cleaning robot: COMMAND_ strings name each command
 * or report, and the MODE_, WORK_ and direction groups are the values those commands carry. All
 * members are constants, so nothing here has state or call order.
 */
package com.hd.poolmr;

public class Command_Swim_Pool {
    // 泳池机器人 ---------------------------

    public static final String COMMAND_SWITCH = "1"; // 关机
    public static final String COMMAND_SWITCH_GO = "2"; // 开机
    public static final String COMMAND_MODE = "3"; // 工作模式

    public static final String COMMAND_MOVE_DIRECT = "4"; // 方向控制
    public static final String COMMAND_STATUS = "5"; // 工作状态
    public static final String COMMAND_BATTERY = "6"; // 电量状态
    public static final String COMMAND_CLEAN_AREA = "8"; // 清洁面积
    public static final String COMMAND_CLEAN_TIME = "9"; // 清洁时间
    public static final String COMMAND_FAULT = "10"; // 故障

    public static final String COMMAND_RECHARGE = "101";// 充电
    public static final String COMMAND_CLEAN_RECORD = "103";// 泳池清扫记录
    public static final String COMMAND_POOL_PARA = "102";// 泳池参数设置

    public static final String COMMAND_WATER_FLOW = "104";// 回水口清扫
    public static final String COMMAND_RECHARGE_BATTERY = "105";// 电池充电

    public static final String COMMAND_BOOST = "111";// 增压开关
    public static final String COMMAND_SPEED = "106";// 自定义模式
    public static final String COMMAND_WALL_CLEAN_TIME = "109";// 砖墙清洁时间

    public static final String COMMAND_SUBSCRIBE = "110";// 关闭/打开订阅提醒

    /**
     * Consumable life reports run from 112 to 115, followed by one shared reset code, 116, rather
     * than a reset code for each part.
     */
    public static final String COMMAND_SHRAPNEL_LIFE = "112";// 橡胶刮片剩余寿命
    public static final String COMMAND_TRACK_LIFE = "113";// 履带剩余寿命
    public static final String COMMAND_ROLL_BRUSH_LIFE = "114";// 滚刷剩余寿命
    public static final String COMMAND_MAIN_BRUSH_LIFE = "115";// 毛刷剩余寿命

    public static final String CONSUMABLE_RESET = "116";// 重置耗材-状态

    public static final String MODE_POOL_ALL = "pool_all";
    public static final String MODE_BOTTOM = "pool_bottom";
    public static final String MODE_BOT_WL = "pool_bot_wl";

    public static final String COMMAND_FRONT_ULTRASOUND = "107";// 正面超声波距离
    public static final String COMMAND_SIDE_ULTRASOUND = "108";// 侧面超声波距离

    public static final String WORK_CLEAN = "clean";  // 清洗模式
    public static final String WORK_CHARGE = "charge";  // 充电模式
    public static final String WORK_DOCK = "dock";  // 基站模式
    public static final String WORK_FULL_CHARGE = "full_charge";  // 充满电
    /**
     * WORK_HALTING holds the text standby, so matching has to use the constant's value, not its
     * member name.
     */
    public static final String WORK_HALTING = "standby";  // 待机
    public static final String WORK_ERROR = "error";  // 故障

    public static final String FOWARD = "forward";  //  前进
    public static final String BACKWARD = "backward";  //  后退
    public static final String LEFT = "turn_left";  //  左移
    public static final String RIGHT = "turn_right";  //  右移
    public static final String STOP = "stop";  //  停止
}
