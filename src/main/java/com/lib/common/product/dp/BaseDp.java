/*
 * Shared constants and lookups for robot data points. The DP_ strings are numeric point ids, and
 * the other groups are the string values those points carry for status, mode, direction, suction,
 * volume, water, box and mop state. Each static getter turns a status string or a fault-bit string
 * into an Android string-resource id. Each getter rebuilds its own static HashMap on every call
 * and returns 0 when the input has no entry. Fault tables are kept per model because the same bit
 * stands for different faults on different models.
 */
package com.lib.common.product.dp;

import com.lib.common.R;

import java.util.HashMap;
import java.util.Map;

/**
 * G11 extends this class, so these constants and getters are reachable through it as well.
 */
public class BaseDp {
    // 电源
    public static final String DP_POWER = "1";
    // 开启
    public static final String DP_POWER_GO = "2";
    // 工作模式
    public static final String DP_MODE = "3";
    // 方向控制
    public static final String DP_DIRECTION_CONTROL = "4";
    // 工作状态
    public static final String DP_STATUS = "5";
    // 剩余电量
    public static final String DP_ELECTRICITY_LEFT = "6";
    // 清扫记录
    public static final String DP_CLEAN_RECORD = "15";
    // 清扫面积
    public static final String DP_CLEAN_AREA = "16";
    // 清扫时间
    public static final String DP_CLEAN_TIME = "17";
    // 运行故障
    public static final String DP_FAULT = "18";
    // 地图配置
    public static final String DP_MAP_CONFIG = "19";
    // 吸力档位
    public static final String DP_SUCTION = "14";
    // 声音设置
    public static final String DP_VOLUME = "122";
    // 寻找机器人
    public static final String DP_SEEK = "13";
    // 水量调节
    public static final String DP_WATER_SETTING = "20";
    // 滚刷寿命
    public static final String DP_ROLL_BRUSH = "8";
    //重置滚刷寿命
    public static final String DP_RESET_ROLL_BRUSH = "11";
    // 边刷寿命
    public static final String DP_EDGE_BRUSH = "7";
    //重置边刷寿命
    public static final String DP_RESET_EDGE_BRUSH = "10";
    // 滤网寿命
    public static final String DP_FILTER = "9";
    //重置滤网寿命
    public static final String DP_RESET_FILTER = "12";
    // 尘盒
    public static final String DP_BOX_G20 = "103";
    /**
     * Shares id "103" with DP_BOX_G20 and DP_MOP_STATE, so this point's meaning depends on the
     * model. Its values also differ per model, as the BOX_*_G20, BOX_*_G10H and G15_MOP_STATE_*
     * groups show.
     */
    public static final String DP_BOX_G10H = "103";
    // 拖布状态
    public static final String DP_MOP_STATE = "103";
    // 恒压拖地
    public static final String DP_AUTO_PRESSSURE = "119";
    //语言设置
    public static final String DP_LANGUAGE = "121";

    /**
     * Whole English words, not locale codes such as "en".
     */
    public static final String LANGUAGE_CN = "Chinese";
    public static final String LANGUAGE_EN = "English";
    // 吸力档位
    public static final String SUCTION_GENTLE = "gentle";
    public static final String SUCTION_NORMAL = "normal";
    public static final String SUCTION_STRONG = "strong";
    public static final String SUCTION_MAX = "max";
    /**
     * Used only by getWorkStaText, which clears and refills it each time before the lookup.
     */
    static Map<String, Integer> mMap = new HashMap<>();

    /**
     * Maps a work-status string to its label resource: "charging" gives R.string.charging and
     * "pause" gives R.string.clean_pause. Any other string returns 0, as does null. STA_MOP_CLEAN
     * ("mop_clean") and STA_ constants in a different case are among the strings that return 0.
     */
    public static int getWorkStaText(String stadw) {
        mMap.clear();
        mMap.put(STA_STANDBY, R.string.standby);
        mMap.put(STA_CLEANING, R.string.cleaning);
        mMap.put(STA_CLEAN_DONE, R.string.clean_done);
        mMap.put(STA_GOCHARGE, R.string.goto_charge);
        mMap.put(STA_CHARGING, R.string.charging);
        mMap.put(STA_CHARGE_DONE, R.string.charge_done);
        mMap.put(STA_SMART_CLEAN, R.string.smart_clean);
        mMap.put(STA_WALL_CLEAN, R.string.wall_clean);
        mMap.put(STA_SPOT_CLEAN, R.string.spot_clean);
        mMap.put(STA_RANDOM_CLEAN, R.string.random_clean);
        // These four statuses have no STA_ constant, so their exact strings appear only here.
        mMap.put("pause", R.string.clean_pause);
        mMap.put("exit_charging", R.string.exit_charging);
        mMap.put("sleep", R.string.sleeping);
        // 遥控
        mMap.put("remote", R.string.dp_robot_state_remotectl);
        return mMap.containsKey(stadw) ? mMap.get(stadw) : 0;
    }

    /**
     * Keys for getWorkStaText; matching is exact and case-sensitive.
     */
    public static final String STA_STANDBY = "standby";
    public static final String STA_CLEANING = "cleaning";
    public static final String STA_CLEAN_DONE = "clean_done";
    public static final String STA_GOCHARGE = "goto_charge";
    public static final String STA_CHARGING = "charging";
    public static final String STA_CHARGE_DONE = "charge_done";
    public static final String STA_SMART_CLEAN = "smart_clean";
    public static final String STA_WALL_CLEAN = "wall_clean";
    public static final String STA_SPOT_CLEAN = "spot_clean";
    public static final String STA_RANDOM_CLEAN = "random_clean";
    public static final String STA_MOP_CLEAN = "mop_clean";

    public static final String MODE_SMART = "smart"; // smart:弓字型
    public static final String MODE_STANDBY = "standby";// 待机
    public static final String MODE_RANDOM = "random";// 随机
    public static final String MODE_WALL = "wall_follow";// 沿边
    public static final String MODE_SPIRAL = "spiral";// 螺旋
    public static final String MODE_GOCHARGE = "chargego";//回充
    public static final String DIRECTION_FORWARD = "forward";//前进
    public static final String DIRECTION_BACKWARD = "backward";//后退
    public static final String DIRECTION_LEFT = "turn_left";//左
    public static final String DIRECTION_RIGHT = "turn_right";//右
    public static final String DIRECTION_STOP = "stop";//停
    public static final String VOLUME_MUTE = "Mute";
    public static final String VOLUME_NORMAL = "Normal";
    public static final String VOLUME_MAX = "Max";
    // 水量
    public static final String WATER_LOW = "low";
    public static final String WATER_MIDDLE = "middle";
    public static final String WATER_HIGH = "high";

    /**
     * The two models spell box values differently in both wording and case: G20 uses lowercase
     * "dustbin" and "watertank", while G10H uses "DustBox" and "WaterBox".
     */
    public static final String BOX_NONE_G20 = "box_none";
    public static final String BOX_DUST_G20 = "dustbin";
    public static final String BOX_WATER_G20 = "watertank";
    public static final String BOX_WATER_G10H = "WaterBox";
    public static final String BOX_DUST_G10H = "DustBox";

    public static final String G15_MOP_STATE_INSTALLED = "installed";//安装
    public static final String G15_MOP_STATE_NONE = "none";//卸载
    /*******************故障部分*************/
    //faultlist
    //new

    static Map<String, Integer> faultTtileMapG11New = new HashMap<>();

    /**
     * Cleared and refilled by getFaultTipG11New on every call.
     */
    static Map<String, Integer> faultTipMapG11New = new HashMap<>();

    /**
     * A nine-entry table whose highest bit is "256". Here "128" means low power and "256" means
     * fan fault. A code outside the table, such as "512", returns 0.
     */
    public static int getFaultTitleG11New(String error) {
        faultTtileMapG11New.clear();
        faultTtileMapG11New.put("1", R.string.fault_edge_title);
        faultTtileMapG11New.put("2", R.string.fault_roll_title);
        faultTtileMapG11New.put("4", R.string.fault_wheel_title);
        faultTtileMapG11New.put("8", R.string.fault_wheel_title);
        faultTtileMapG11New.put("16", R.string.fault_garbage_title);
        faultTtileMapG11New.put("32", R.string.fault_land_title);
        faultTtileMapG11New.put("64", R.string.fault_collision_title);
        faultTtileMapG11New.put("128", R.string.fault_power_low);
        faultTtileMapG11New.put("256", R.string.fault_fan_abnormal);
        return faultTtileMapG11New.containsKey(error) ? faultTtileMapG11New.get(error) : 0;
    }

    /**
     * Tip counterpart of getFaultTitleG11New, with the same keys and the same 0 for a miss.
     */
    public static int getFaultTipG11New(String error) {
        faultTipMapG11New.clear();
        faultTipMapG11New.put("1", R.string.fault_edge_tip);
        faultTipMapG11New.put("2", R.string.fault_roll_tip);
        faultTipMapG11New.put("4", R.string.fault_wheel_tip);
        faultTipMapG11New.put("8", R.string.fault_wheel_tip);
        faultTipMapG11New.put("16", R.string.fault_garbage_tip);
        faultTipMapG11New.put("32", R.string.fault_land_tip);
        faultTipMapG11New.put("64", R.string.fault_collision_tip);
        faultTipMapG11New.put("128", R.string.fault_power_low_tip);
        faultTipMapG11New.put("256", R.string.fault_fan_abnormal_tip);
        return faultTipMapG11New.containsKey(error) ? faultTipMapG11New.get(error) : 0;
    }

    //g20
    static Map<String, Integer> faultTitleMapG20 = new HashMap<>();

    /**
     * Cleared and refilled by getFaultTipG20 on every call, as its title counterpart is by
     * getFaultTitleG20.
     */
    static Map<String, Integer> faultTipMapG20 = new HashMap<>();

    /**
     * Sixteen entries, one per bit from "1" to "32768", and the same pairs as the M300L table.
     * "32768" gives battery_err_title, and "65536" or a combined code gives 0.
     */
    public static int getFaultTitleG20(String error) {
        faultTitleMapG20.clear();
        faultTitleMapG20.put("1", R.string.fault_edge_title);
        faultTitleMapG20.put("2", R.string.fault_roll_title);
        faultTitleMapG20.put("4", R.string.fault_wheel_title);
        faultTitleMapG20.put("8", R.string.fault_wheel_title);
        faultTitleMapG20.put("16", R.string.fault_garbage_title);
        faultTitleMapG20.put("32", R.string.fault_land_title);
        faultTitleMapG20.put("64", R.string.fault_collision_title);
        faultTitleMapG20.put("128", R.string.fault_no_distrub_enable);
        faultTitleMapG20.put("256", R.string.fault_fan_abnormal);
        faultTitleMapG20.put("512", R.string.fault_power_low);
        faultTitleMapG20.put("1024", R.string.fault_robot_stuck);
        faultTitleMapG20.put("2048", R.string.fault_recharging_failed);
        faultTitleMapG20.put("4096", R.string.fault_mopping_abnormal);
        faultTitleMapG20.put("8192", R.string.fault_upgrade_abnormal);
        faultTitleMapG20.put("16384", R.string.fault_virtual_wall_abnormal);
        faultTitleMapG20.put("32768", R.string.battery_err_title);
        return faultTitleMapG20.containsKey(error) ? faultTitleMapG20.get(error) : 0;
    }

    /**
     * Tip counterpart of getFaultTitleG20; each key points to the tip for the fault its title
     * names.
     */
    public static int getFaultTipG20(String error) {
        faultTipMapG20.clear();
        faultTipMapG20.put("1", R.string.fault_edge_tip);
        faultTipMapG20.put("2", R.string.fault_roll_tip);
        faultTipMapG20.put("4", R.string.fault_wheel_tip);
        faultTipMapG20.put("8", R.string.fault_wheel_tip);
        faultTipMapG20.put("16", R.string.fault_garbage_tip);
        faultTipMapG20.put("32", R.string.fault_land_tip);
        faultTipMapG20.put("64", R.string.fault_collision_tip);
        faultTipMapG20.put("128", R.string.fault_no_distrub_enable_tip);
        faultTipMapG20.put("256", R.string.fault_fan_abnormal_tip);
        faultTipMapG20.put("512", R.string.fault_power_low_tip);
        faultTipMapG20.put("1024", R.string.fault_robot_stuck_tip);
        faultTipMapG20.put("2048", R.string.fault_recharging_failed_tip);
        faultTipMapG20.put("4096", R.string.fault_mopping_abnormal_tip);
        faultTipMapG20.put("8192", R.string.fault_upgrade_abnormal_tip);
        faultTipMapG20.put("16384", R.string.fault_virtual_wall_abnormal_tip);
        faultTipMapG20.put("32768", R.string.battery_err_tip);
        return faultTipMapG20.containsKey(error) ? faultTipMapG20.get(error) : 0;
    }

    //G11

    static Map<String, Integer> faultTitleMapG11 = new HashMap<>();

    /**
     * Cleared and refilled by getFaultTipG11 on every call, as its title counterpart is by
     * getFaultTitleG11.
     */
    static Map<String, Integer> faultTipMapG11 = new HashMap<>();

    /**
     * Ten entries whose high bits differ from the other tables. The same code "128" gives
     * fault_recharging_failed here, fault_power_low for G11New and fault_no_distrub_enable for
     * G20. The right table must therefore be chosen for the model before a lookup.
     */
    public static int getFaultTitleG11(String error) {
        faultTitleMapG11.clear();
        faultTitleMapG11.put("1", R.string.fault_edge_title);
        faultTitleMapG11.put("2", R.string.fault_roll_title);
        faultTitleMapG11.put("4", R.string.fault_wheel_title);
        faultTitleMapG11.put("8", R.string.fault_wheel_title);
        faultTitleMapG11.put("16", R.string.fault_garbage_title);
        faultTitleMapG11.put("32", R.string.fault_land_title);
        faultTitleMapG11.put("64", R.string.fault_collision_title);
        faultTitleMapG11.put("128", R.string.fault_recharging_failed);
        faultTitleMapG11.put("256", R.string.fault_power_low);
        faultTitleMapG11.put("512", R.string.fault_fan_abnormal);
        return faultTitleMapG11.containsKey(error) ? faultTitleMapG11.get(error) : 0;
    }

    /**
     * Tip counterpart of getFaultTitleG11, keeping the same model-specific meaning for bits "128"
     * to "512".
     */
    public static int getFaultTipG11(String error) {
        faultTipMapG11.clear();
        faultTipMapG11.put("1", R.string.fault_edge_tip);
        faultTipMapG11.put("2", R.string.fault_roll_tip);
        faultTipMapG11.put("4", R.string.fault_wheel_tip);
        faultTipMapG11.put("8", R.string.fault_wheel_tip);
        faultTipMapG11.put("16", R.string.fault_garbage_tip);
        faultTipMapG11.put("32", R.string.fault_land_tip);
        faultTipMapG11.put("64", R.string.fault_collision_tip);
        faultTipMapG11.put("128", R.string.fault_recharging_failed_tip);
        faultTipMapG11.put("256", R.string.fault_power_low_tip);
        faultTipMapG11.put("512", R.string.fault_fan_abnormal_tip);
        return faultTipMapG11.containsKey(error) ? faultTipMapG11.get(error) : 0;
    }
}
