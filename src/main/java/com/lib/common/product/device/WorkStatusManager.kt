/*
 * Maps work-state strings to display string resource ids and sorts those strings into cleaning,
 * paused and charging groups. One shared instance is built on first access through the nested
 * WorkStateHelper object, and its constructor fills the state-to-text table once.
 * getWorkStatusText reads that table, except for part_clean while LSweeper reports workMode
 * "pose". The companion predicates are static and compare against the string constants and status
 * arrays. Where a work mode matters, "chargego" and "goto_charge" are the modes in which
 * repositing or pausing does not count.
 */
package com.lib.common.product.device

import android.text.TextUtils
import com.lib.common.R
import com.lib.common.product.sweeper.LSweeper

class WorkStatusManager {

    /**
     * DP 工作状态
     */
    private val mWorkStateMap = HashMap<String, Int>()

    init {
        initWorkStateMap()
    }

    /**
     * States with no entry here, such as pause, pose_clean, clean_done, chargring and fullcharge,
     * make getWorkStatusText return 0.
     */
    private fun initWorkStateMap() {
        mWorkStateMap[STANDBY] = R.string.dp_robot_state_idle
        mWorkStateMap[SMART] = R.string.smart_clean
        mWorkStateMap[SMART_CLEAN] = R.string.smart_clean
        mWorkStateMap[ZONE_CLEAN] = R.string.dp_robot_state_areaing
        mWorkStateMap[PART_CLEAN] = R.string.dp_robot_state_curpointing
        mWorkStateMap[CLEANING] = R.string.dp_robot_state_sweep
        mWorkStateMap[PAUSED] = R.string.dp_robot_state_pause
        mWorkStateMap[GOTO_POS] = R.string.dp_goto_pos
        mWorkStateMap[POS_ARRIVED] = R.string.dp_pos_arrived
        mWorkStateMap[POS_UNARRIVE] = R.string.dp_pos_unarrive
        mWorkStateMap[GOTO_CHARGE] = R.string.dp_robot_state_tocharge
        mWorkStateMap[CHARGING] = R.string.dp_robot_state_chargring
        mWorkStateMap[CHARGE_DONE] = R.string.dp_robot_state_fullcharge
        mWorkStateMap[SLEEP] = R.string.dp_robot_state_dormant
        mWorkStateMap[SELECT_ROOM] = R.string.dp_robot_state_selectroom
        mWorkStateMap[SEEK_DUST_BUCKET] = R.string.dp_seek_dust_bucket
        mWorkStateMap[COLLECTING_DUST] = R.string.dp_collecting_dust
        mWorkStateMap[IN_TROUBLE] = R.string.dp_robot_state_fault
        mWorkStateMap[REPOSITING] = R.string.dp_repositing
        mWorkStateMap[DIRECTION_CONTROL] = R.string.dp_robot_state_remotectl
        mWorkStateMap[FAULT] = R.string.dp_robot_state_fault
        mWorkStateMap[DEEP_CLEAN] = R.string.dp_robot_state_deep
        mWorkStateMap[SPOT_CLEAN] = R.string.dp_robot_state_pointing
        mWorkStateMap[ORIGIN_CLEAN] = R.string.dp_robot_state_origin
        mWorkStateMap[TRACK_CLEAN] = R.string.dp_robot_state_track
        mWorkStateMap[SHUTDOWN] = R.string.dp_robot_state_shutdown
        mWorkStateMap[WASHING_MOP] = R.string.dp_robot_state_washing_mop
        mWorkStateMap[MAPPING] = R.string.dp_robot_state_expore_map
        mWorkStateMap[MAPPING_DONE] = R.string.dp_robot_state_mapping_done
    }

    /**
     * Returns 0, which is never a valid resource id, for unknown states, so callers must check the
     * result before resolving it. For example, part_clean normally gives
     * dp_robot_state_curpointing, but with workMode "pose" it gives dp_robot_state_pointing, the
     * same text as spot_clean.
     */
    fun getWorkStatusText(workState: String): Int {
        return if (workState == PART_CLEAN && LSweeper.getInstance().workMode == "pose") {
            R.string.dp_robot_state_pointing
        } else {
            if (mWorkStateMap.containsKey(workState)) mWorkStateMap[workState]!! else 0
        }
    }

    /**
     * The JVM initializes this holder on first access, so the single WorkStatusManager is created
     * when getInstance is first called.
     */
    object WorkStateHelper {
        val workStateManager = WorkStatusManager()
    }

    companion object {

        @JvmStatic
        fun getInstance(): WorkStatusManager {
            return WorkStateHelper.workStateManager
        }

        /**
         * Compared with CLEAN_STATUS_ARRAY, this adds pose_clean, repositing, paused and
         * in_trouble, and leaves out smart and mapping. The constants it uses are declared further
         * down, but they are const and inlined at compile time.
         */
        val START_CLEAN_STATUS_ARRAY = arrayOf(
            CLEANING, PART_CLEAN, ZONE_CLEAN, SELECT_ROOM,
            POSE_CLEAN, GOTO_POS, REPOSITING, PAUSED, IN_TROUBLE
        )

        /**
         * 清扫状态
         */
        private val CLEAN_STATUS_ARRAY = arrayOf(
            SMART,
            ZONE_CLEAN, PART_CLEAN, CLEANING, SELECT_ROOM, GOTO_POS, MAPPING
        )

        /**
         * GX 清扫状态
         */
        private val GX_CLEAN_STATUS_ARRAY = arrayOf(
            CLEANING, SMART_CLEAN, WALL_CLEAN, SPOT_CLEAN, RANDOM_CLEAN, MOP_CLEAN
        )

        /**
         * w20清扫状态
         */
        private val W20_CLEAN_STATUS_ARRAY = arrayOf(
            CLEANING, SMART_CLEAN, SPOT_CLEAN, DEEP_CLEAN, ORIGIN_CLEAN,
            TRACK_CLEAN
        )

        /**
         * 空闲状态
         */
        val UNWORK_STATUS_ARRAY = arrayOf(
            STANDBY,
            SLEEP,
            CHARGING,
            CHARGRING,
            CHARGE_DONE,
            IN_TROUBLE
        )

        /**
         * Takes the mode from LSweeper.getInstance(), so the result for repositing depends on that
         * global state.
         */
        @JvmStatic
        fun isCleaning(workStatus: String?): Boolean {
            return isCleaning(workStatus, LSweeper.getInstance().workMode)
        }

        /**
         * Any status in CLEAN_STATUS_ARRAY counts, whatever the mode. Repositing counts only with
         * a non-empty mode other than chargego or goto_charge. For example, (repositing, "smart")
         * is true, while (repositing, "chargego") and (repositing, null) are false.
         */
        @JvmStatic
        fun isCleaning(workStatus: String?, workMode: String?): Boolean {
            if (TextUtils.isEmpty(workStatus)) return false
            if (workStatus in CLEAN_STATUS_ARRAY) {
                return true
            }
            if (TextUtils.isEmpty(workMode)) return false
            return if (workStatus == REPOSITING) {
                workMode != "chargego" && workMode != "goto_charge"
            } else false
        }

        /**
         * 清洁 中状态
         *
         * @param workStatus
         * @return
         */
        @JvmStatic
        fun inCleaning(workStatus: String?): Boolean {
            // This check ignores the work mode and uses the GX and W20 sets. It overlaps
            // isCleaning only on cleaning, smart_clean and spot_clean, which are in both sets.
            // Zone_clean, part_clean and select_room are in neither set, so the two predicates
            // disagree on them.
            if (TextUtils.isEmpty(workStatus)) return false
            if (workStatus in GX_CLEAN_STATUS_ARRAY) return true
            return workStatus in W20_CLEAN_STATUS_ARRAY
        }

        @JvmStatic
        fun isCharging(workStatus: String): Boolean {
            return workStatus == CHARGING || workStatus == CHARGRING
        }

        /**
         * Fullcharge has no text entry, although it counts as charge done here.
         */
        @JvmStatic
        fun isChargeDone(workStatus: String): Boolean {
            return workStatus == CHARGE_DONE || workStatus == FULL_CHARGE
        }

        /**
         * Both arguments must be non-empty, even for fault states. Then in_trouble or fault is a
         * pause, while paused or pause is a pause only outside chargego and goto_charge. For
         * example, (fault, null) is false and (paused, "goto_charge") is false.
         */
        @JvmStatic
        fun isPause(workStatus: String?, workMode: String?): Boolean {
            if (TextUtils.isEmpty(workStatus)) return false
            if (TextUtils.isEmpty(workMode)) return false
            if (workStatus == IN_TROUBLE || workStatus == FAULT) {
                return true
            } else if (workStatus == PAUSED || workStatus == PAUSE) {
                if (workMode != "chargego" && workMode != "goto_charge") {
                    return true
                }
            }
            return false
        }

        const val GOTO_POS = "goto_pos"
        const val POS_UNARRIVE = "pos_unarrive"
        const val POS_ARRIVED = "pos_arrived"
        const val STANDBY = "standby"
        const val SLEEP = "sleep"
        const val SHUTDOWN = "shutdown"

        /**
         * 定点清扫
         * 遥控模式
         * 测量地图
         */
        const val POSE_CLEAN = "pose_clean"
        const val DIRECTION_CONTROL = "direction_control"
        const val MAPPING = "mapping"
        const val MAPPING_DONE = "mapping_done"

        /**
         * The same string is also the work-mode value that isCleaning and isPause exclude.
         */
        const val GOTO_CHARGE = "goto_charge"
        const val PAUSED = "paused"
        const val PAUSE = "pause"
        const val CHARGING = "charging"
        /**
         * Second spelling that isCharging and UNWORK_STATUS_ARRAY accept; it has no text entry.
         */
        const val CHARGRING = "chargring"
        const val CHARGE_DONE = "charge_done"

        const val SMART = "smart"
        const val ZONE_CLEAN = "zone_clean"
        const val PART_CLEAN = "part_clean"
        const val CLEANING = "cleaning" //vacuum 工作中
        const val CLEAN_DONE = "clean_done"
        const val SELECT_ROOM = "select_room"
        const val REPOSITING = "repositing"
        const val FULL_CHARGE = "fullcharge"

        /**
         * 循迹清扫
         */
        const val TRACK_CLEAN = "track_clean"

        const val SEEK_DUST_BUCKET = "seek_dust_bucket"
        const val COLLECTING_DUST = "collecting_dust"
        const val IN_TROUBLE = "in_trouble"
        const val FAULT = "fault"

        const val DEEP_CLEAN = "deep_clean"
        const val SPOT_CLEAN = "spot_clean"
        const val WASHING_MOP = "washing_mop"

        const val SMART_CLEAN = "smart_clean"
        const val ORIGIN_CLEAN = "origin_clean"

        const val WALL_CLEAN = "wall_clean"
        const val RANDOM_CLEAN = "random_clean"
        const val MOP_CLEAN = "mop_clean"
    }
}
