/*
 * Holds the string keys for a process-wide event bus. BaseSweeper posts the device online flag as
 * a Boolean under DEVICE_IS_ONLINE, and parsed map and path objects under ON_MAP_DATA_NOTICE and
 * ON_MAP_PATH_NOTICE. A subscriber must use the same key and the same payload type. Keys match by
 * exact string value, so casing and separators in the value count, not the constant's name. Most
 * request outcomes come as _SUCCESS and _FAILED pairs, so a caller can observe both results of one
 * operation.
 */
package com.lib.common.product.event;

public class EventKey {
    public static final String MOP = "mop";
    public static final String WATER = "water";
    /**
     * The value is all lowercase, so this is a different key from MULTI_MAP_SWITCH below, whose
     * value is uppercase; a post on one is not seen by observers of the other.
     */
    public static final String multi_map_switch = "multi_map_switch";
    public static final String NOT_DISTURB = "notDisturb";
    /**
     * The suffix makes this a separate channel from NOT_DISTURB, so the two never receive each
     * other's events.
     */
    public static final String NOT_DISTURB_RAW = "notDisturb_raw";
    public static final String SCAN_DEVICE = "scan_device";
    public static final String RENAME_DEVICE_SUCCESS = "rename_device_success";
    public static final String RENAME_DEVICE_FAILED = "rename_device_failed";
    public static final String DEVICE_RESET_SUCCESS = "device_reset_success";
    public static final String REMOVE_DEVICE_SUCCESS = "remove_device_success";
    public static final String REMOVE_DEVICE_FAILED = "remove_device_failed";
    public static final String ADD_FEEDBACK_SUCCESS = "add_feedback_success";
    public static final String ADD_FEEDBACK_FAILED = "add_feedback_failed";
    public static final String ADD_TIMER_SUCCESS = "add_timer_success";
    public static final String ADD_TIMER_FAILED = "add_timer_failed";
    public static final String UPDATE_TIMER_SUCCESS = "update_timer_success";
    public static final String UPDATE_TIMER_FAILED = "update_timer_failed";
    public static final String UPDATE_USERINFO_SUCCESS = "update_userinfo_success";
    public static final String UPDATE_USERINFO_FAILED = "update_userinfo_failed";
    public static final String CANCEL_ACCOUNT_SUCCESS = "cancel_account_success";
    public static final String CANCEL_ACCOUNT_FAILED = "cancel_account_failed";
    public static final String GET_FEEDBACK_TYPE_SUCCESS = "get_feedback_type_success";
    public static final String GET_FEEDBACK_TYPE_FAILED = "get_feedback_type_failed";
    /**
     * Unlike the snake-case keys around it, the value is camelCase; code that builds keys from
     * text must copy it exactly.
     */
    public static final String onDeviceDpUpdate = "onDeviceDpUpdate";
    /**
     * The value is onServerConnectSuccess, which follows neither the constant's mixed casing nor
     * its underscores.
     */
    public static final String ON_Server_Connect_Success = "onServerConnectSuccess";

    public static final String SHARE_DEVICE_SUCCESS = "share_device_success";
    public static final String SHARE_DEVICE_FAILED = "share_device_failed";
    public static final String GET_SHARE_LIST_SUCCESS = "get_share_list_success";
    public static final String GET_SHARE_LIST_FAILED = "get_share_list_failed";
    public static final String REMOVE_SHARE_SUCCESS = "remove_share_success";
    public static final String REMOVE_SHARE_FAILED = "remove_share_failed";
    public static final String APP_UPDATE = "app_update";
    public static final String BT_BIND_SUCCESS = "bt_bind_success";
    public static final String BT_BIND_FAILED = "bt_bind_failed";
    public static final String GET_SESSION_SUCCESS = "get_session_success";
    public static final String GET_SESSION_FAILED = "get_session_failed";
    public static final String GET_FEED_SESSION_SUCCESS = "get_feed_session_success";
    public static final String GET_FEED_SESSION_FAILED = "get_feed_session_failed";

    public static final String GET_MSG_LIST_SUCCESS = "get_msg_list_success";
    public static final String GET_MSG_LIST_FAILED = "get_msg_list_failed";
    public static final String DEL_MSG_SUCCESS = "del_msg_success";
    public static final String DEL_MSG_FAILED = "del_msg_failed";


    public static final String GET_DEVICE_LIST_SUCCESS = "get_device_list_success";
    public static final String GET_DEVICE_LIST_FAILED = "get_device_list_failed";
    public static final String GET_REPORT_MSG_LIST_FAILED = "get_report_msg_list_failed";
    public static final String GET_REPORT_MSG_LIST_SUCCESS = "get_report_msg_list_success";
    public static final String AUTO_BOOST = "auto_boost";
    public static final String GET_TIMERS_SUCCESS = "get_timers_success";
    public static final String GET_TIMERS_FAILED = "get_timers_failed";
    public static final String RESET_CONSUMABLE_SUCCESS = "reset_consumable_success";
    public static final String RESET_CONSUMABLE_FAILED = "reset_consumable_failed";
    public static final String FAULT = "fault";
    public static final String GET_RECORD_SUCCESS = "get_record_success";
    public static final String GET_RECORD_FAILED = "get_record_failed";
    public static final String GET_RECORD_DETAIL_SUCCESS = "get_record_detail_success";
    public static final String GET_RECORD_DETAIL_FAILED = "get_record_detail_failed";
    public static final String DEL_RECORD_SUCCESS = "del_record_success";
    public static final String DEL_RECORD_FAILED = "del_record_failed";
    public static final String UPDATE_TIMEZONE_SUCCESS = "update_timezone_success";
    public static final String UPDATE_TIMEZONE_FAILED = "update_timezone_failed";
    public static final String UPDATE_TIMER_STA_SUCCESS = "update_timer_sta_success";
    public static final String UPDATE_TIMER_STA_FAILED = "update_timer_sta_failed";
    public static final String AUTO_CLEAN_FINISHED = "auto_clean_finished";

    /**
     * This pair uses uppercase values, unlike the lowercase snake-case pairs above it.
     */
    public static final String INIT_HOME_SUCCESS = "INIT_HOME_SUCCESS";
    public static final String INIT_HOME_FAILED = "INIT_HOME_FAILED";
    public static final String DEVICE_VOLUME = "device_volume";
    /**
     * BaseSweeper posts a Boolean here on every online change and leaves out the device id, so
     * observers must read it with Boolean.class and cannot tell devices apart.
     */
    public static final String DEVICE_IS_ONLINE = "device_is_online";
    public static final String DEVICE_BATTERY = "device_battery";
    /**
     * The value is camelCase deviceTimer, not the snake case that the neighbouring device keys
     * use.
     */
    public static final String DEVICE_TIMER = "deviceTimer";
    public static final String VOICE_DATA = "voiceData";

    public static final String SIDE_BRUSH = "side_brush";
    public static final String ROLL_BRUSH = "roll_brush";
    public static final String SENSOR_LIFE = "sensor_life";
    public static final String FILTER = "filter";
    public static final String SUCTION = "suction";
    public static final String BOX = "box";
    public static final String UPDATE_DEVICE_DATA = "UPDATE_DEVICE_DATA";

    public static final String CLEAN_TIME = "clean_time";
    /**
     * The value is work_area, not clean_area, so this key does not follow the constant's name.
     */
    public static final String CLEAN_AREA = "work_area";
    public static final String WORK_MODE = "work_mode";
    public static final String WORK_STA = "work_sta";
    public static final String MOP_LIFE = "mop_life";

    public static final String REQUEST_MAP_DATA = "REQUEST_MAP_DATA";
    public static final String UPDATE_PATH_DATA = "UPDATE_PATH_DATA";
    public static final String SELF_CLEAN_FREQUENCY = "SELF_CLEAN_FREQUENCY";
    /**
     * BaseSweeper posts a SweepMap here after parsing a cleaning record. When the record has path
     * bytes, it first posts the path under ON_MAP_PATH_NOTICE.
     */
    public static final String ON_MAP_DATA_NOTICE = "ON_MAP_DATA_NOTICE";
    /**
     * Carries a SweepPath parsed from the bytes that follow the map block of a cleaning record.
     */
    public static final String ON_MAP_PATH_NOTICE = "ON_MAP_PATH_NOTICE";
    public static final String ON_SET_SCHEDU = "ON_SET_SCHEDU";
    public static final String ON_SCHEDU_DATA = "ON_SCHEDU_DATA";
    /**
     * Save, set, delete, merge and split each have a SUCCESS key and a FAILED key, and the group
     * closes with two update keys.
     */
    public static final String LD_SAVE_MAP_SUCCESS = "LD_SAVE_MAP_SUCCESS";
    public static final String LD_SAVE_MAP_FAILED = "LD_SAVE_MAP_FAILED";
    public static final String LD_SET_MAP_SUCCESS = "LD_SET_MAP_SUCCESS";
    /**
     * The value has a double underscore before FAILED, so only this constant matches it, not a
     * string rebuilt from the name.
     */
    public static final String LD_SET_MAP_FAILED = "LD_SET_MAP__FAILED";
    public static final String LD_DELETE_MAP_SUCCESS = "LD_DELETE_MAP_SUCCESS";
    public static final String LD_DELETE_MAP_FAILED = "LD_DELETE_MAP_FAILED";
    public static final String LD_MAP_MERGE_SUCCESS = "LD_MAP_MERGE_SUCCESS";
    public static final String LD_MAP_MERGE_FAILED = "LD_MAP_MERGE_FAILED";
    public static final String LD_MAP_SPLIT_SUCCESS = "LD_MAP_SPLIT_SUCCESS";
    public static final String LD_MAP_SPLIT_FAILED = "LD_MAP_SPLIT_FAILED";
    public static final String LD_MAP_AREA_UPDATE = "LD_MAP_AREA_UPDATE";
    public static final String LD_MAP_DATA_UPDATE = "LD_MAP_DATA_UPDATE";
    public static final String AUTO_PRESSSURE = "AUTO_PRESSSURE";
    public static final String ON_MAP_UPDATE = "ON_MAP_UPDATE";
    public static final String UPDATE_DEVICE_INFO = "UPDATE_DEVICE_INFO";
    public static final String SELF_CLEAN_STRENGTH = "SELF_CLEAN_STRENGTH";
    public static final String ON_VIRTUAL_WALL_NOTICE = "ON_VIRTUAL_WALL_NOTICE";
    public static final String ON_FORBIDDEN_ZONE_NOTICE = "ON_FORBIDDEN_ZONE_NOTICE";
    public static final String DUST_COLLECTION = "DUST_COLLECTION";

    /**
     * An uppercase key, separate from DEVICE_VOLUME and from volume_language below.
     */
    public static final String VOLUME = "VOLUME";
    public static final String VOLUME_LANGUAGE = "volume_language";  //语言与音量
    /**
     * Upper-case twin of multi_map_switch above; the two are distinct channels.
     */
    public static final String MULTI_MAP_SWITCH = "MULTI_MAP_SWITCH";
    public static final String COMMAND_TRANS = "COMMAND_TRANS";
    public static final String GET_CURRENT_VOICE_PACKAGE = "GET_CURRENT_VOICE_PACKAGE";
    public static final String CARPET_CLEAN_PREFER = "CARPET_CLEAN_PREFER";
    public static final String SET_ROOM_PROPERTIES = "SET_ROOM_PROPERTIES";
    public static final String SET_LANGUAGE_PROCESS = "SET_LANGUAGE_PROCESS";
    public static final String CUSTOM_MODE = "CUSTOM_MODE";
    public static final String ONLY_MOP = "ONLY_MOP";
    public static final String UPDATE_POINT_LINE_VIEW = "UPDATE_POINT_LINE_VIEW";
}
