/*
 * Holds the string names of cleaning and work modes as public constants; some values are repeated
 * under two names.
 */
package com.lib.common.product.device

class WorkModeManager {

    companion object {
        const val ZONE = "zone"
        const val PART = "part"
        const val POSE = "pose"
        const val CHARGEGO = "chargego"
        const val SMART = "smart"
        const val SELECTROOM = "selectroom"
        const val DEEP = "deep"
        const val WALL_FOLLOW = "wall_follow"
        const val SPOT = "spot"
        const val STANDBY = "standby"
        const val TRACK = "track"
        const val RANDOM = "random"
        const val SELECT_ROOM = "select_room"

        /**
         * CHARGE_GO has the same value as CHARGEGO, so the two compare equal, while SELECT_ROOM
         * ("select_room") and SELECTROOM ("selectroom") do not.
         */
        const val CHARGE_GO = "chargego"
        const val SPIRAL = "spiral"
        const val ORIGIN = "origin"
        const val GOTO_CHARGE = "goto_charge"

    }

}
