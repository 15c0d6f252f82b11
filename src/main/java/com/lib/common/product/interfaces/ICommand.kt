/*
 * Declares the commands a cleaning robot controller accepts, such as starting, pausing and
 * stopping cleaning, dust collection, map reset, mode switches, direction control and consumable
 * resets. Every implementer decides how each call is carried out.
 */
package com.lib.common.product.interfaces

interface ICommand {
    fun starClean()  //开始清扫

    fun selfClean(enable: Boolean)      //集尘

    fun selfCleanFrequency(frequency: Int)  //实际集尘频率

    fun selfCleanStrength(envTemp: String)   //自动集尘

    fun stopClean()     //停止清扫

    fun pauseClean(pause: Boolean)  //暂停继续

    fun resetMap(enable: Boolean)       //重置地图

    fun startCollect(enable: Boolean)       //开始集尘（机器自带功能）

    fun setWorkMode(mode: String)  //设置清扫模式

    fun setCarpetClean(carpetClean: String)  //地毯模式

    fun setBreakClean(enable: Boolean)     //断点清扫

    fun setChildLock(enable: Boolean)

    fun setCustomizeMode(enable: Boolean)   //多种清扫模式

    fun setYMop(enable: Boolean)        //震动拖地

    fun setChargeGo(enable: Boolean)    //停止充电回去充电

    fun setDirection(direction: String)    //方向控制

    fun resetConsumable(type: String, reset: Boolean)       //配件更换复位

    fun setDustCollectionNum(dustCollectionNum: Int)     //集尘复位

    /**
     * Accepts a value of any type for the given dp key, so type checking falls to the implementer.
     */
    fun publishDps(dp: String, data: Any)

}
