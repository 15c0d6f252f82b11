/*
 * Holds the remaining and used life of one consumable as paired integer and double values. Static
 * helpers map a type name to ConsumableType and a type to its rated life in hours.
 */
package com.lib.common.bean

class ConsumableBean {

    var consumableType = ConsumableType.FILTER
    /**
     * Integer counters start at -1 and their double counterparts at 0.0.
     */
    var surplusPercent = -1
    var surplusPercentDouble = 0.0

    var surplusHour = -1
    var surplusHourDouble = 0.0

    var useHour = -1
    var useHourDouble = 0.0
    var show = false
    var lifeHour = 0
    override fun toString(): String {
        return ("ConsumableBean{ consumableType " + consumableType
                + " ,surplusPercent " + surplusPercent
                + " ,surplusPercentDouble " + surplusPercentDouble
                + " ,surplusHour " + surplusHour
                + " ,surplusHourDouble " + surplusHourDouble
                + " ,useHour " + useHour
                + " ,useHourDouble " + useHourDouble
                + " ,lifeHour " + lifeHour
                + "}")
    }

    companion object {
        @JvmStatic
        fun stringToConsumableType(action: String): ConsumableType {
            // Matching is exact and case-sensitive, so any other string, such as "filter" or
            // "BRUSH", falls back to FILTER rather than being rejected.
            return when (action) {
                "ROLL_BRUSH" -> ConsumableType.ROLL_BRUSH
                "EDGE_BRUSH" -> ConsumableType.EDGE_BRUSH
                "FILTER" -> ConsumableType.FILTER
                "MOP" -> ConsumableType.MOP
                "SENSOR" -> ConsumableType.SENSOR
                else -> ConsumableType.FILTER
            }
        }

        @JvmStatic
        fun getLifeHour(consumableType: ConsumableType): Int {
            // For example, ROLL_BRUSH gives 300, EDGE_BRUSH and FILTER give 150, and SENSOR and
            // MOP give 0.
            return when (consumableType) {
                ConsumableType.ROLL_BRUSH -> 300
                ConsumableType.EDGE_BRUSH, ConsumableType.FILTER -> 150
                else -> 0
            }
        }
    }

    enum class ConsumableType {
        FILTER, EDGE_BRUSH, ROLL_BRUSH, SENSOR, MOP
    }
}
