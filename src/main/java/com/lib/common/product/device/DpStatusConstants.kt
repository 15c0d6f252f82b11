/*
 * Holds the string values a device reports for suction level, mop cleaning depth and attached box,
 * with arrays that group equivalent values under one meaning.
 */
package com.lib.common.product.device

class DpStatusConstants{
    companion object {
        //"gentle","normal","strong","max"
        const val SUCTION_GENTLE = "gentle"
        const val SUCTION_NORMAL = "normal"
        const val SUCTION_STRONG = "strong"
        const val SUCTION_MAX = "max"
        /**
         * SUCTION_CLOSED is not in SUCTION_ARRAY, so a check against the array does not count it
         * as a level.
         */
        const val SUCTION_CLOSED = "closed"
        val SUCTION_ARRAY = arrayOf<String>(SUCTION_GENTLE, SUCTION_NORMAL, SUCTION_STRONG, SUCTION_MAX)

        // fast、daily、depth
        const val MOP_CLEAN_FAST = "fast"
        const val MOP_CLEAN_DAILY = "daily"
        const val MOP_CLEAN_DEPTH = "depth"


        //"none","DustBox","dustbin","box_none"
        const val MOP_STATE_NONE = "none"
        const val MOP_STATE_BOX_DUST = "DustBox"
        const val MOP_STATE_DUSTBIN = "dustbin"
        const val MOP_STATE_BOX_NONE = "box_none"
        /**
         * The entries differ in case ("DustBox" and "dustbin"), so an exact equals comparison
         * matches only these exact spellings.
         */
        val MOP_STATE_NONE_ARRAY = arrayOf<String>(MOP_STATE_NONE, MOP_STATE_BOX_DUST, MOP_STATE_DUSTBIN, MOP_STATE_BOX_NONE)

        //"installed","WaterBox","watertank"
        const val MOP_STATE_INSTALLED = "installed"
        const val MOP_STATE_BOX_WATER = "WaterBox"
        const val MOP_STATE_WATERTANK = "watertank"
        val MOP_STATE_INSTALLED_ARRAY = arrayOf<String>(MOP_STATE_INSTALLED, MOP_STATE_BOX_WATER, MOP_STATE_WATERTANK)

    }
}
