/*
 * Holds one mop frequency option: a time value, its unit text and whether it is selected.
 */
package com.lib.common.bean

class MopFrequencyBean {

    var time = 0 //时间
    var unit = "" // 单位
    var selected = false

    override fun toString(): String {
        return "MopFrequencyBean{" +
                "time:" + time +
                " unit:" + unit +
                " selected:" + selected +
                "}"
    }
}
