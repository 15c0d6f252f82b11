/*
 * Sends commands to one cleaning device. Each data-point code is turned into a data-point id with
 * DpHelper.codeToDp, and the value is published through APICaller.publishDps. getInstance returns
 * one shared instance, and init must be called first to store the IThingDevice in tyDevice; until
 * then every command passes null as the device. The value is a Boolean, Int or String depending on
 * the command. The methods return nothing, so any outcome is handled outside this class.
 */
package com.lib.common.product.command

import com.lib.common.product.device.DpCodeConstants
import com.lib.common.product.device.DpHelper
import com.lib.common.product.interfaces.ICommand
import com.calverex.smart.sdk.api.IThingDevice

import kotlin.jvm.JvmStatic

class CmdManager : ICommand {

    object CmdHelper {
        val cmdManager = CmdManager()
    }

    companion object {
        @JvmStatic
        fun getInstance() = CmdHelper.cmdManager
    }

    /**
     * Each init call replaces this, so the device passed last receives all later commands.
     */
    private var tyDevice: IThingDevice? = null

    fun init(tyDevice: IThingDevice) {
        this.tyDevice = tyDevice
    }


    /**
     * 回充
     *
     */
    override fun setChargeGo(bool: Boolean) {
        APICaller.publishDps(tyDevice, DpHelper.codeToDp(DpCodeConstants.SWITCH_CHARGE_ARRAY), bool)
    }

    /**
     * 开始清扫
     *
     */
    override fun starClean() {
        // Start and stop use the same data point and differ only in the Boolean sent: true here,
        // false in stopClean.
        APICaller.publishDps(tyDevice, DpHelper.codeToDp(DpCodeConstants.CLEAN_SWITCH_ARRAY), true)
    }

    /**
     * 停止清扫
     *
     */
    override fun stopClean() {
        APICaller.publishDps(tyDevice, DpHelper.codeToDp(DpCodeConstants.CLEAN_SWITCH_ARRAY), false)
    }

    /**
     * 暂停|继续
     *
     */
    override fun pauseClean(bool: Boolean) {
        // Uses a literal code string here and in the next few methods, unlike the DpCodeConstants
        // entries used elsewhere.
        APICaller.publishDps(tyDevice, DpHelper.codeToDp("pause"), bool)
    }

    /**
     * 设置工作模式
     *
     */
    override fun setWorkMode(model: String) {
        APICaller.publishDps(tyDevice, DpHelper.codeToDp("work_mode"), model)
    }

    /**
     * 设置地毯清洁模式
     *
     */
    override fun setCarpetClean(model: String) {
        APICaller.publishDps(tyDevice, DpHelper.codeToDp("carpet_clean_prefer"), model)
    }

    /**
     * 设置断点清洁
     *
     */
    override fun setBreakClean(bool: Boolean) {
        APICaller.publishDps(tyDevice, DpHelper.codeToDp("break_clean"), bool)
    }

    /**
     * 设置个性化模式
     *
     */
    override fun setCustomizeMode(bool: Boolean) {
        APICaller.publishDps(tyDevice, DpHelper.codeToDp("customize_mode_switch"), bool)
    }

    /**
     * 设置儿童锁
     *
     */
    override fun setChildLock(bool: Boolean) {
        APICaller.publishDps(tyDevice, DpHelper.codeToDp("child_lock"), bool)
    }

    /**
     * 设置自动升降拖布
     *
     */
    override fun setYMop(bool: Boolean) {
        APICaller.publishDps(tyDevice, DpHelper.codeToDp("y_mop"), bool)
    }

    /**
     * 集尘自清洁间隔
     *
     */
    override fun setDustCollectionNum(num: Int) {
        // Sends the interval as an Int, with no range check here.
        APICaller.publishDps(tyDevice, DpHelper.codeToDp(DpCodeConstants.DUST_COLLECTION_NUM_ARRAY), num)
    }

    /**
     * 开始集尘
     *
     */
    override fun startCollect(bool: Boolean) {
        val s = DpHelper.codeToDp(DpCodeConstants.DUST_COLLECTION_ARRAY)
        APICaller.publishDps(tyDevice, s, bool)
    }

    /**
     * 方向控制
     *
     */
    override fun setDirection(direction: String) {
        APICaller.publishDps(tyDevice, DpHelper.codeToDp(DpCodeConstants.REMOTE_CTRL_ARRAY), direction)
    }

    /**
     * 耗材复位
     *
     */
    override fun resetConsumable(dp: String, bool: Boolean) {
        // Unlike the other commands, dp is already an id and is published as given, without
        // codeToDp. CmdResultHandler.resetConsumableProcess maps such an id back to its code.
        APICaller.publishDps(tyDevice, dp, bool)
    }

    /**
     * 自清洁
     *
     */
    override fun selfClean(bool: Boolean) {
        APICaller.publishDps(tyDevice, DpHelper.codeToDp(DpCodeConstants.SELF_CLEAN_ARRAY), bool)
    }

    /**
     * 自清洁频率设置
     *
     */
    override fun selfCleanFrequency(value: Int) {
        APICaller.publishDps(tyDevice, DpHelper.codeToDp(DpCodeConstants.SELF_CLEAN_FREQUENCY_ARRAY), value)
    }

    /**
     * 自清洁强度设置
     *
     */
    override fun selfCleanStrength(value: String) {
        APICaller.publishDps(tyDevice, DpHelper.codeToDp(DpCodeConstants.SELF_CLEAN_STRENGTH_ARRAY), value)
    }

    /**
     * 重置地图
     *
     */
    override fun resetMap(bool: Boolean) {
        APICaller.publishDps(tyDevice, DpHelper.codeToDp(DpCodeConstants.RESET_MAP_ARRAY), bool)
    }

    /**
     * Publishes any value to any data-point id, also without translating the id.
     */
    override fun publishDps(dp: String, value: Any) {
        APICaller.publishDps(tyDevice, dp, value)
    }

}
