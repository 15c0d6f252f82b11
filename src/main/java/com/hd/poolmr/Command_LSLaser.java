/*
 * Defines the string codes and value sets used to command and read a cleaning robot. The COMMAND_
 * constants name each command or report, and the later groups hold the values those commands
 * carry: clean modes, mop states, fault names, current modes, suction and water levels, base
 * station states and request kinds. Every member is a public static final constant, so the class
 * holds no state and needs no call order. Most values are strings that match only by exact,
 * case-sensitive text, and a few small groups are ints.
 */
package com.hd.poolmr;

/**
 * Command codes are decimal strings rather than ints and are not kept in numeric order; for
 * example, 154 sits between 41 and 45. Each code occurs only once in this class, so a new code
 * needs a check of the whole list for a clash. The same strings mean other commands in the pool,
 * S3 and treadmill classes, so a code only has meaning together with the class chosen for the
 * device.
 */
public class Command_LSLaser {
    /**
     * Codes 1 to 41 run without gaps, 42 and 43 are not defined here, and 44 to 46 appear further
     * down.
     */
    public static final String COMMAND_CLEAN_SWITCH = "1";//APP下发的清洁开关
    public static final String COMMAND_CLEAN_PAUSE = "2";//APP下发的暂停开关
    public static final String COMMAND_CHARGE_SWITCH = "3";//APP下发去充电开关
    public static final String COMMAND_CLEAN_MODE = "4";//APP下发的清扫方式
    public static final String COMMAND_ROBOT_STATE = "5";//APP发送了获取状态的命令 机器将清扫状态等信息发送出来
    public static final String COMMAND_CLEAN_TIME = "6";//APP发送了获取时间的命令
    public static final String COMMAND_CLEAN_AREA = "7";//APP发送了获取面积的命令
    public static final String COMMAND_BATTERY = "8"; //APP发送了获取电量的命令
    public static final String COMMAND_FAN_MODE = "9";//APP发送了获取风量的命令
    public static final String COMMAND_WATER_MODE = "10";//APP发送了获取水量的命令
    public static final String COMMAND_FIND_DEVICE = "11";//APP发送了寻找设备的命令
    public static final String COMMAND_REMOTE_CTRL = "12";//APP发送了远程遥控机器的命令 上下左右前5个参数 get 1-3都有
    public static final String COMMAND_RESET_MAP = "13";//APP发送了重置地图的命令
    public static final String COMMAND_PATH_DATA = "14";//APP发送了轨迹点的命令  这个数据量稍大 建议注意定量发送 使用在打开地图页时才发送
    public static final String COMMAND_TRANS = "15";//APP发送了语音控制字 如上下左 右前5个字
    public static final String COMMAND_REQUEST = "16";
    /**
     * The four consumables follow one pattern: each remaining-life report code is followed by its
     * reset code one higher, so 17/18, 19/20, 21/22 and 23/24 pair up.
     */
    public static final String COMMAND_EDG_LIFE = "17";//刷子抽取剩余使用时间上报 单位为秒
    public static final String COMMAND_RESET_EDG_LIFE = "18";//app下发命令 重置刷子抽取的剩余使用时间
    public static final String COMMAND_ROLL_LIFE = "19";//长毛刷抽取的剩余使用时间上报 单位为秒
    public static final String COMMAND_RESET_ROLL_LIFE = "20";//app下发命令 重置长毛刷的剩余使用时间
    public static final String COMMAND_FILTER_LIFE = "21";//滤网抽取的剩余使用时间上报 单位为秒
    public static final String COMMAND_RESET_FILTER_LIFE = "22";//app下发命令 重置滤网的剩余使用时间
    public static final String COMMAND_RAG_LIFE = "23";//抹布抽取的剩余使用时间上报 单位为秒
    public static final String COMMAND_RESET_RAG_LIFE = "24";//app下发命令 重置抹布的剩余使用时间
    public static final String COMMAND_DISTURB = "25";//app下发命令 设置/获取勿扰模式
    public static final String COMMAND_VOLUME = "26";// app下发命令设置/获取音量
    public static final String COMMAND_BREAK_CLEAN = "27";// 上报是否为中断清扫 有0和1两种值
    public static final String COMMAND_FAULT = "28";//   上报错误代码 0为无故障
    public static final String COMMAND_AREA_TOTAL = "29";//  上报总面积 m2   例如 52.9 m2 最终展示值大概在5位数到6位数
    public static final String COMMAND_COUNT_TOTAL = "30";//上报总清洁次数
    public static final String COMMAND_TIME_TOTAL = "31";//      上报总时间 小时   例如123.3 h  上报范围1-4位(数字1 小数点1 小数位1)
    public static final String COMMAND_TIMER = "32";//  APP下发设置/获取预约时间
    public static final String COMMAND_DISTURB_TIME = "33";//app下发命令 设置/获取勿扰时间段
    public static final String COMMAND_DEVICE_INFO = "34";//设备信息  usb口 单片机位移 深度模块 传感器 电量 硬件 wiif模块 是正常连接
    public static final String COMMAND_VOICE_DATA = "35";//重相机返回的语音点坐标数据
    public static final String COMMAND_LANGUAGE = "36";//app下发命令 设置/获取语言环境
    public static final String COMMAND_DUST_NUM = "37";//灰尘数据
    public static final String COMMAND_DUST_SWITCH = "38";//灰尘自动传送APP的点数据打开/关闭
    public static final String COMMAND_CUSTOMIZE_MODE_SWITCH = "39";//高级设置自定义模式的开关
    public static final String COMMAND_MOP_STATE = "40";//app发命令获取拖布状态以及上报机器拖布状态
    public static final String COMMAND_MOP_WORK_MODE = "41";//app发命令设置/获取拖布工作模式
    /**
     * The codes from here on are scattered and not sorted, so find a code by searching for its
     * value rather than by its place in the list.
     */
    public static final String COMMAND_BASE_STATION_STATE = "154";
    public static final String COMMAND_AUTO_BOOST = "45";//app 上下发自动增压开关状态
    public static final String COMMAND_CRUISE_SWITCH = "46";//巡航开关
    public static final String COMMAND_MESSAGE = "128";// 据点切换的点数据获取与上报
    public static final String COMMAND_MACHINE_INFO = "132";// 机器的信息获取与上报
    public static final String COMMAND_W3_AVOID_RUG = "44";//W3 避地毯开关
    public static final String COMMAND_WASH = "167";//APP下发去洗拖布开关
    public static final String COMMAND_BASE_STATION_ERROR = "168";// 据点错误上报
    public static final String COMMAND_BASE_STATION_CONTROL = "169";// 据点状态控制
    public static final String COMMAND_BASE_OTA_STATUS = "170";//据点OTA状态的命令
    public static final String COMMAND_BASE_OTA_UPDATE = "171";//据点OTA 升级的命令
    public static final String COMMAND_BASE_OTA_PROCESS = "172";//据点OTA 发送升级进度命令
    public static final String COMMAND_ERROR_CLEAN = "173";//据点上报中断清洁错误命令
    public static final String COMMAND_ONLY_MOP = "141"; // APP 下发的只拖地开关
    public static final String COMMAND_DEEP_CLEAN = "142"; // APP 下发的深度开关
    public static final String COMMAND_EXTEND_ERROR = "101"; // 骑障反馈
    public static final String COMMAND_FIND_WASH_TIME = "162"; // APP 下发 和 获取 点刷的时间
    public static final String COMMAND_AVOID_RUG = "163"; // APP 下发 和 获取 避地毯的开关
    public static final String COMMAND_W3_WASH = "110"; // W3 接收 H5 翻转拖布的推送
    public static final String COMMAND_W3_MOP_CLEAN_AREA = "112"; // W3 监听拖布翻转后用掉的面积
    public static final String COMMAND_W3_CRUISE_SWITCH = "104";  // W3 巡航的功能
    public static final String COMMAND_SENSOR_RESET = "134";   // B2S或D2S重置了传感器
    public static final String COMMAND_BUILT_FIGURE = "165";   // 建图
    /**
     * Sensor self-check with brush lift and sensor reset each have two codes, 133 and 134 here and
     * 159 and 158 for the T4 entries below, so choosing the other member of a pair sends a
     * different command.
     */
    public static final String COMMAND_SENSOR_BRUSH_LIFT = "133";//app下发的传感器自检 和主刷完全升降,
    public static final String COMMAND_SENSOR_RESET_T4 = "158";//重置传感器
    public static final String COMMAND_SENSOR_BRUSH_LIFT_T4 = "159";//T4 app下发的传感器自检 和主刷完全升降,


/**
 * Clean-mode values. The strings smart, select_room and goto_charge also appear as
 * CURRENT_MODE_SMART, CURRENT_SELECT_ROOM and CURRENT_MODE_GOTO_CHARGE, so an equals check alone
 * can't tell which group a received value belongs to.
 */
public static final String CLEAN_AUTO = "smart";
    public static final String CLEAN_PART = "part";
    public static final String CLEAN_POSE = "pose";
    public static final String CLEAN_ZONE = "zone";
    public static final String CLEAN_SELECT_ROOM = "select_room";
    /**
     * Remote-control direction values; the pool and S3 classes reuse forward, backward, turn_left,
     * turn_right and stop with the same text.
     */
    public static final String CLEAN_DIRECTION_FORWARD = "forward";
    public static final String CLEAN_DIRECTION_BACKWARD = "backward";
    public static final String CLEAN_DIRECTION_LEFT = "turn_left";
    public static final String CLEAN_DIRECTION_RIGHT = "turn_right";
    public static final String CLEAN_DIRECTION_STOP = "stop";
    public static final String CLEAN_DIRECTION_EXIT = "exit";
    public static final String CLEAN_GO_TO_CHARGE = "goto_charge";
    public static final String CLEAN_CHARGEGO = "chargego";


    public static final String MOP_INSTALL = "installed";
    public static final String MOP_NONE = "none";
    public static final String MOP_BOTH_WORK = "both_work";
    public static final String MOP_ONLY_SWEEP = "only_sweep";
    public static final String MOP_ONLY_MOP = "only_mop";
    public static final String MOP_DRYING = "mop_drying";
    public static final String MOP_CLEAN_MOP = "clean_mop";
    public static final String MOP_CLEANING = "mop_cleaning";

    /**
     * Each fault name ends in _fault, and none of them stands for the no-fault case.
     */
    public static final String FAULT_LEFT_WHEEL = "left_wheel_fault";
    public static final String FAULT_RIGHT_WHEEL = "right_wheel_fault";
    public static final String FAULT_MIDDLE_SWEEP = "middle_sweep_fault";
    public static final String FAULT_EDGE_SWEEP = "edge_sweep_fault";
    public static final String FAULT_GARBAGE_BOX = "garbage_box_fault";
    public static final String FAULT_COLLISION = "collision_fault";
    public static final String FAULT_LAND_CHECK = "land_check_fault";

    /**
     * Current-mode values match only by exact text; POS_UNARRIVED holds pos_unarrive with no
     * trailing d, so compare against the constant rather than retyping the word.
     */
    public static final String CURRENT_MODE_CHARGING = "charging";
    public static final String CURRENT_MODE_CHARGE_DONE = "charge_done";
    public static final String CURRENT_MODE_CLEANING = "cleaning";
    public static final String CURRENT_MODE_COLLECTING_DUST = "collecting_dust";
    public static final String CURRENT_MODE_GOTO_POS = "goto_pos";
    public static final String CURRENT_MODE_GOTO_CHARGE = "goto_charge";
    public static final String CURRENT_MODE_STANDBY = "standby";
    public static final String CURRENT_MODE_PAUSED = "paused";
    public static final String CURRENT_MODE_PART_CLEAN = "part_clean";
    public static final String CURRENT_MODE_ZONE_CLEAN = "zone_clean";
    public static final String CURRENT_MODE_SLEEP = "sleep";
    public static final String CURRENT_MODE_SEEK_DUST_BUCKET = "seek_dust_bucket";
    public static final String CURRENT_MODE_POS_UNARRIVED = "pos_unarrive";
    public static final String CURRENT_MODE_POS_ARRIVED = "pos_arrived";
    public static final String CURRENT_IN_TROUBLE = "in_trouble";
    public static final String CURRENT_SELECT_ROOM = "select_room";
    public static final String CURRENT_MODE_SMART = "smart";
    public static final String MAPPING = "mapping";


    /**
     * Suction levels run from gentle to max, plus closed; SUCTION_CLOSE and WATER_CLOSE are the
     * same string, closed, so the value alone doesn't say whether it refers to suction or water.
     */
    public static final String SUCTION_GENTLE = "gentle";
    public static final String SUCTION_NORMAL = "normal";
    public static final String SUCTION_STRONG = "strong";
    public static final String SUCTION_MAX = "max";
    public static final String SUCTION_CLOSE = "closed";


    public static final String WATER_HIGH = "high";
    public static final String WATER_MIDDLE = "middle";
    public static final String WATER_LOW = "low";
    public static final String WATER_CLOSE = "closed";

    public static final String BASESTATION_WASHING = "washing";
    public static final String BASESTATION_AIRING = "airing";
    public static final String BASESTATION_DUSTING = "dusting";
    public static final String BASESTATION_IDLE = "idle";

    /**
     * Request kinds for path data, map data or both at once.
     */
    public static final String REQUEST_GET_PATH = "get_path";
    public static final String REQUEST_GET_MAP = "get_map";
    public static final String REQUEST_GET_BOTH = "get_both";
    /**
     * These are ints, not strings, so they can't be compared with the string values above by
     * equals without a conversion.
     */
    public static final int NO_QUEST = 0;
    public static final int GET_QUEST = 1;

    public static final int HOT_WATER_SWITCH = 2;

    //烘干
    public static final int DRYING_SWITCH = 3;

    /**
     * Integer water levels ascend with the amount of water, so a plain numeric comparison orders
     * them, for example 1 < 3 means less water; they are a separate set from the string WATER_
     * values above.
     */
    public static final int WATER_MIN_TYPE = 1; //低水量
    public static final int WATER_NORMAL_TYPE = 2; //中水量
    public static final int WATER_MAX_TYPE = 3;  //高水量
    public static final int WATER_NONE_TYPE = 0; //无水量

    public static final String BACK_TORE_CHARGE = "backtorecharge";

    //返回洗拖布
    public static final String BACK_TO_WASH_MOP = "backtowashmop";

    //点刷 没地图 没电的时候回去冲拖布
    public static final String BACK_WASH = "back_wash";


    /**
     * Generic zero and one ints, not tied to any single command in this class.
     */
    public static final int ZERO = 0;
    public static final int ONE = 1;

}
