/*
 * Holds the string keys of device data points, mostly as arrays that each gather one to four
 * spellings of one setting or report, such as "status" and "robot_state". The private constants
 * exist only to build those arrays, so outside code reaches those keys only through an array. A
 * few public const vals, such as CLEAN_TIME, DEVICE_INFO, WORK_MODE and the ACTION_RESET_ keys,
 * stand as single keys. Nothing here changes at run time unless a caller writes into one of the
 * shared arrays.
 */
package com.lib.common.product.device

class DpCodeConstants{

    companion object {
        //"switch_go","clean_switch"
        private const val CLEAN_SWITCH = "clean_switch"
        private const val SWITCH_GO = "switch_go"

        /**
         * The val fixes only the reference; elements can still be reassigned, and since every
         * reader shares this one instance, such a write would change the keys all of them see. The
         * order is fixed as written, SWITCH_GO first.
         */
        val CLEAN_SWITCH_ARRAY = arrayOf<String>(SWITCH_GO, CLEAN_SWITCH)


        private const val SWITCH_CHARGE = "switch_charge"
        private const val CHARGE_SWITCH = "charge_switch"
        /**
         * The two entries are the same two words in swapped order, so a key in either word order
         * is found in this array.
         */
        val SWITCH_CHARGE_ARRAY = arrayOf<String>(SWITCH_CHARGE, CHARGE_SWITCH)
        //"mode","clean_mode"
        private const val MODE = "mode"
        private const val CLEAN_MODE = "clean_mode"
        val MODE_ARRAY = arrayOf<String>(MODE, CLEAN_MODE)
        //"self_clean","self_clean_frequency","self_clean_strength"
        val SELF_CLEAN_ARRAY = arrayOf<String>("self_clean")
        /**
         * Unlike most groups, the three self-clean arrays hold one key each and are built from
         * inline strings rather than named constants.
         */
        val SELF_CLEAN_FREQUENCY_ARRAY = arrayOf<String>("self_clean_frequency")
        val SELF_CLEAN_STRENGTH_ARRAY = arrayOf<String>("self_clean_strength")
        //"status","robot_state"
        private const val STATUS = "status"
        private const val ROBOT_STATE = "robot_state"
        val STATUS_ARRAY = arrayOf<String>(STATUS, ROBOT_STATE)
        //"clean_time","cur_clean_time"
        const val CLEAN_TIME = "clean_time"
        private const val CUR_CLEAN_TIME = "cur_clean_time"
        val CLEAN_TIME_ARRAY = arrayOf<String>(CLEAN_TIME, CUR_CLEAN_TIME)
        //"clean_area","cur_clean_area"
        private const val CLEAN_AREA = "clean_area"
        private const val CUR_CLEAN_AREA = "cur_clean_area"
        val CLEAN_AREA_ARRAY = arrayOf<String>(CLEAN_AREA, CUR_CLEAN_AREA)
        //"battery_percentage","residual_electricity","battery"
        private const val BATTERY_PERCENTAGE = "battery_percentage"
        private const val RESIDUAL_ELECTRICITY = "residual_electricity"
        private const val BATTERY = "battery"
        /**
         * Three unrelated-looking names are grouped as one battery reading, with
         * BATTERY_PERCENTAGE first.
         */
        val BATTERY_ARRAY = arrayOf<String>(BATTERY_PERCENTAGE, RESIDUAL_ELECTRICITY, BATTERY)
        //"suction","fan_mode"
        private const val SUCTION = "suction"
        private const val FAN_MODE = "fan_mode"
        val SUCTION_ARRAY = arrayOf<String>(SUCTION, FAN_MODE)
        //"cistern","water_control","water_mode"
        private const val CISTERN = "cistern"
        private const val WATER_CONTROL = "water_control"
        private const val WATER_MODE = "water_mode"
        val WATER_ARRAY = arrayOf<String>(CISTERN, WATER_CONTROL, WATER_MODE)
        //"seek","seek_robot"
        private const val SEEK = "seek"
        private const val SEEK_ROBOT = "seek_robot"
        val SEEK_ROBOT_ARRAY = arrayOf<String>(SEEK, SEEK_ROBOT)
        //"direction_control","remote_ctrl"
        private const val DIRECTION_CONTROL = "direction_control"
        private const val REMOTE_CTRL = "remote_ctrl"
        val REMOTE_CTRL_ARRAY = arrayOf<String>(DIRECTION_CONTROL, REMOTE_CTRL)
        //"map_reset","reset_map"
        private const val MAP_RESET = "map_reset"
        private const val RESET_MAP = "reset_map"
        val RESET_MAP_ARRAY = arrayOf<String>(MAP_RESET, RESET_MAP)
        //"request","request_data"
        private const val REQUEST = "request"
        private const val REQUEST_DATA = "request_data"
        val REQUEST_DATA_ARRAY = arrayOf<String>(REQUEST, REQUEST_DATA)
        //"filter_life","filter","filter_time"
        private const val FILTER_LIFE = "filter_life"
        private const val FILTER = "filter"
        private const val FILTER_TIME = "filter_time"
        /**
         * Life keys and reset keys sit in separate arrays: none of the FILTER_RESET_ARRAY strings
         * appear here, so checking one array never matches the other's keys.
         */
        val FILTER_LIFE_ARRAY = arrayOf<String>(FILTER_LIFE, FILTER, FILTER_TIME)
        //"filter_reset","reset_filter"
        private const val FILTER_RESET = "filter_reset"
        private const val RESET_FILTER = "reset_filter"
        val FILTER_RESET_ARRAY = arrayOf<String>(FILTER_RESET, RESET_FILTER)
        //"edge_brush_life","edge_brush","side_brush_time"
        private const val EDGE_BRUSH_LIFE = "edge_brush_life"
        private const val EDGE_BRUSH = "edge_brush"
        private const val SIDE_BRUSH_TIME = "side_brush_time"
        val EDGE_BRUSH_ARRAY = arrayOf<String>(EDGE_BRUSH_LIFE, EDGE_BRUSH, SIDE_BRUSH_TIME)
        //"edge_brush_life_reset","reset_edge_brush"
        private const val EDGE_BRUSH_LIFE_RESET = "edge_brush_life_reset"
        private const val RESET_EDGE_BRUSH = "reset_edge_brush"
        val EDGE_BRUSH_RESET_ARRAY = arrayOf<String>(EDGE_BRUSH_LIFE_RESET, RESET_EDGE_BRUSH)
        //"roll_brush_life","roll_brush","main_brush_time"
        private const val ROLL_BRUSH_LIFE = "roll_brush_life"
        private const val ROLL_BRUSH = "roll_brush"
        private const val MAIN_BRUSH_TIME = "main_brush_time"
        val ROLL_BRUSH_ARRAY = arrayOf<String>(ROLL_BRUSH_LIFE, ROLL_BRUSH, MAIN_BRUSH_TIME)
        //"roll_brush_life_reset","reset_roll_brush"
        private const val ROLL_BRUSH_LIFE_RESET = "roll_brush_life_reset"
        private const val RESET_ROLL_BRUSH = "reset_roll_brush"
        val ROLL_BRUSH_RESET_ARRAY = arrayOf<String>(ROLL_BRUSH_LIFE_RESET, RESET_ROLL_BRUSH)
        //"rag_life","duster_cloth"
        private const val RAG_LIFE = "rag_life"
        private const val DUSTER_CLOTH = "duster_cloth"
        /**
         * The arrays are named MOP_ but hold the RAG_ and DUSTER_CLOTH keys; no string in them
         * contains "mop".
         */
        val MOP_LIFE_ARRAY = arrayOf<String>(RAG_LIFE, DUSTER_CLOTH)
        //"rag_life_reset","reset_duster_cloth"
        private const val RAG_LIFE_RESET = "rag_life_reset"
        private const val RESET_DUSTER_CLOTH = "reset_duster_cloth"
        val MOP_RESET_ARRAY = arrayOf<String>(RAG_LIFE_RESET, RESET_DUSTER_CLOTH)
        //"sensors"
        private const val SENSORS = "sensors"
        /**
         * This file has no reset array for sensors; the closest reset keys are
         * MATERIAL_RESET_ARRAY and the separate ACTION_RESET_SENSORS string.
         */
        val SENSORS_LIFE_ARRAY = arrayOf<String>(SENSORS)
        //"material_reset"
        private const val MATERIAL_RESET = "material_reset"
        val MATERIAL_RESET_ARRAY = arrayOf<String>(MATERIAL_RESET)
        //"do_not_disturb","not_disturb","disturb_switch","switch_disturb"
        private const val DO_NOT_DISTURB = "do_not_disturb"
        private const val NOT_DISTURB = "not_disturb"
        private const val DISTURB_SWITCH = "disturb_switch"
        private const val SWITCH_DISTURB = "switch_disturb"
        /**
         * At four entries this is the largest group, covering both word orders of "disturb_switch"
         * as well as two "disturb" phrasings.
         */
        val NOT_DISTURB_ARRAY = arrayOf<String>(DO_NOT_DISTURB, NOT_DISTURB, DISTURB_SWITCH, SWITCH_DISTURB)
        //"volume","volume_set"
        private const val VOLUME = "volume"
        private const val VOLUME_SET = "volume_set"
        val VOLUME_ARRAY = arrayOf<String>(VOLUME, VOLUME_SET)
        //"fault","robot_fault","robot_fault2"
        private const val FAULT = "fault"
        private const val ROBOT_FAULT = "robot_fault"
        private const val ROBOT_FAULT2 = "robot_fault2"
        /**
         * FAULT_EXTEND_ARRAY below is kept separate, so "fault_extend_1" does not match this
         * group.
         */
        val FAULT_ARRAY = arrayOf<String>(FAULT, ROBOT_FAULT, ROBOT_FAULT2)
        //"fault_extend_1"
        private const val FAULT_EXTEND_1 = "fault_extend_1"
        val FAULT_EXTEND_ARRAY = arrayOf<String>(FAULT_EXTEND_1)
        //"device_timer"
        private const val DEVICE_TIMER = "device_timer"
        val DEVICE_TIMER_ARRAY = arrayOf<String>(DEVICE_TIMER)
        //"disturb_time_set"
        private const val DISTURB_TIME_SET = "disturb_time_set"
        val DISTURB_TIME_ARRAY = arrayOf<String>(DISTURB_TIME_SET)
        //"device_info"
        const val DEVICE_INFO = "device_info"
        val DEVICE_INFO_ARRAY = arrayOf<String>(DEVICE_INFO)
        //"voice_data","voice_link"
        private const val VOICE_DATA = "voice_data"
        private const val VOICE_LINK = "voice_link"
        val VOICE_DATA_ARRAY = arrayOf<String>(VOICE_DATA, VOICE_LINK)
        //"language","voice_id"
        private const val LANGUAGE = "language"
        private const val VOICE_ID = "voice_id"
        val LANGUAGE_ARRAY = arrayOf<String>(LANGUAGE, VOICE_ID)
        //"dust_collection_num"
        private const val DUST_COLLECTION_NUM = "dust_collection_num"
        val DUST_COLLECTION_NUM_ARRAY = arrayOf<String>(DUST_COLLECTION_NUM)
        //"dust_collection_switch","dust_collection"
        private const val DUST_COLLECTION_SWITCH = "dust_collection_switch"
        private const val DUST_COLLECTION = "dust_collection"
        /**
         * Declared among the dust-collection keys but used only in WATER_BOX_DETECT_ARRAY below;
         * DUST_COLLECTION_ARRAY does not contain it.
         */
        private const val DUSTBOXKIND = "dustboxkind"
        val DUST_COLLECTION_ARRAY = arrayOf<String>(DUST_COLLECTION_SWITCH, DUST_COLLECTION)
        //"auto_boost","carpet_boost"
        private const val AUTO_BOOST = "auto_boost"
        private const val CARPET_BOOST = "carpet_boost"
        val AUTO_BOOST_ARRAY = arrayOf<String>(AUTO_BOOST, CARPET_BOOST)
        //"box_or_water_tank","dustboxkind","water_box_detect"
        private const val BOX_OR_WATER_TANK = "box_or_water_tank"
        private const val WATER_BOX_DETECT = "water_box_detect"
        /**
         * DUSTBOXKIND sits in the middle, between the box-or-tank key and the water-box key.
         */
        val WATER_BOX_DETECT_ARRAY = arrayOf<String>(BOX_OR_WATER_TANK, DUSTBOXKIND, WATER_BOX_DETECT)
        //"map_config"
        private const val MAP_CONFIG = "map_config"
        val MAP_CONFIG_ARRAY = arrayOf<String>(MAP_CONFIG)
        //"sn"
        private const val SN = "sn"
        val SN_ARRAY = arrayOf<String>(SN)
        //"auto_clean_finished"
        private const val AUTO_CLEAN_FINISHED = "auto_clean_finished"
        val AUTO_CLEAN_FINISHED_ARRAY = arrayOf<String>(AUTO_CLEAN_FINISHED)

        //"work_mode"
        const val WORK_MODE = "work_mode"
        //"command_trans"
        const val COMMAND_TRANS = "command_trans"
        //"mop_state"
        const val MOP_STATE = "mop_state"

        //"y_mop"
        const val Y_MOP = "y_mop"
        //"clean_area_total"
        const val CLEAN_AREA_TOTAL = "clean_area_total"
        //"clean_count_total"
        const val CLEAN_COUNT_TOTAL = "clean_count_total"
        //"clean_time_total"
        const val CLEAN_TIME_TOTAL = "clean_time_total"
        //"child_lock"
        const val CHILD_LOCK = "child_lock"
        //"break_clean"
        const val BREAK_CLEAN = "break_clean"
        //"carpet_clean_prefer"
        const val CARPET_CLEAN_PREFER = "carpet_clean_prefer"
        //"path_data"
        const val PATH_DATA = "path_data"
        //"customize_mode_switch"
        const val CUSTOMIZE_MODE_SWITCH = "customize_mode_switch"
        //"pause"
        const val PAUSE = "pause"

        // message_report
        const val MESSAGE_REPORT = "message_report"
        //"reset sensors"
        const val ACTION_RESET_SENSORS = "resetsensors"
        /**
         * These action strings are written without underscores ("resetfilter") and differ from the
         * underscore keys in FILTER_RESET_ARRAY and the other reset arrays, so an exact comparison
         * against one set does not match the other.
         */
        const val ACTION_RESET_SIDE_BRUSH = "resetsidebrush"
        const val ACTION_RESET_MAIN_BRUSH = "resetmainbrush"
        const val ACTION_RESET_FILTER = "resetfilter"
    }
}
