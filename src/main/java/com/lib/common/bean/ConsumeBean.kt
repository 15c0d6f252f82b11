package com.lib.common.bean

/**
 * A consumable dp's life range from the product schema (unit, min, max) and its live value; value
 * is -1 until the device has reported one.
 */
class ConsumeBean {
    var unit: String = ""
    var min: Int = 0
    var max: Int = 0
    var value: Int = -1

    override fun toString(): String {
        return "ConsumeBean(unit='$unit', min=$min, max=$max, value=$value)"
    }
}
