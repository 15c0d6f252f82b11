/*
 * Declares work-status and suction-level reads, plus cleaning and charging queries and commands.
 */
package com.lib.common.product.interfaces

import android.app.Activity

interface IDevice {

    fun getWorkStatus(): String?

    fun getSuckLevel(): Int  //同一产品多种吸力说明，以及吸力id

    fun startClean()    //开始清扫

    fun cleaning(): Boolean

    fun gotoCharge(): Boolean   //前往充电

    fun charging(): Boolean   // 充电中

    fun startCharge(context: Activity)      // 开始充电

}
