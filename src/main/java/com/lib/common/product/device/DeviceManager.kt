/*
 * Holds the state of one device at a time: its id, its schema parsed into lookups by dp code and
 * by dp id, and fault texts per language. init must run first, because every getter and action
 * reads the stored device id. It parses the schema, then loads cached fault texts, then asks the
 * i18n service for fresh ones. A successful refresh rebuilds the texts and writes them back to
 * SharedPre under a key per product. Most action methods only forward to DeviceHelper with the
 * current id, and the dialog helpers run those actions after the user confirms.
 */
package com.lib.common.product.device

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.lib.common.R
import com.lib.common.bean.SchemaBean
import com.lib.common.family.HomeHelper
import com.lib.common.product.command.CmdManager
import com.lib.common.product.sweeper.LSweeper
import com.lib.common.ui.dialog.DialogManager
import com.lib.common.ui.dialog.ProgressUtil
import com.lib.common.util.LogUtil
import com.lib.common.util.SharedPre
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam
import com.calverex.smart.panel.i18n.sdk.ThingPanelI18nEntrance
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.Locale
import java.util.Objects
import org.json.JSONArray
import org.json.JSONObject

/**
 * 设备信息管理类
 */
class DeviceManager {

    companion object {
        @JvmStatic
        val TAG = "DeviceManager"

        @JvmStatic
        fun getInstance(): DeviceManager = DeviceHolder.deviceManager
        val instance: DeviceManager @JvmName("instanceOf") get() = DeviceHolder.deviceManager
    }

    /**
     * The JVM creates the single DeviceManager when this holder is first touched, so it is built
     * only once, on first access.
     */
    object DeviceHolder {
        val deviceManager = DeviceManager()
    }

    /**
     * Empty until init; calls made before init query the SDK with an empty id.
     */
    private var devId: String = ""
    /**
     * Keyed by the lowercased dp code and filled by deviceSchemaProcess, so lookups must use
     * lowercase codes.
     */
    val schemaBeanMap = hashMapOf<String, SchemaBean>()
    /**
     * Reverse lookup from numeric dp id to lowercased code, used by getCode; for example, schema
     * entry {id 5, code "Work_Mode"} gives 5 -> "work_mode".
     */
    private val dpCodeMap = hashMapOf<Int, String>()

    //语言包
    val faultLanguage = hashMapOf<String, Map<String, String>>()

    /**
     * Yields false when the SDK has no bean for devId.
     */
    val isShare: () -> Boolean = {
        TextUtils.isEmpty(devId)
        ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.isShare ?: false
    }

    /**
     * devId is stored first because initFaultLanguage builds its cache key from getProductId(),
     * which reads the bean for devId. Cached texts are loaded before the network refresh, so
     * faultLanguage has content while the refresh is in flight.
     */
    fun init(devId: String) {
        this.devId = devId

        //获取设备信息
        val deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
        // With no bean this throws a NullPointerException carrying the message, and no later step
        // runs, but devId stays set.
        Objects.requireNonNull(deviceBean, "DeviceBean can't be null.")

        //解析 schema
        deviceSchemaProcess(deviceBean.schema)

        //初始化语言
        initFaultLanguage()

        //更新并获取语言
        val i18nTime =
            if (deviceBean.i18nTime == 0L) System.currentTimeMillis() / 1000 else deviceBean.i18nTime
        // An i18nTime of 0 is replaced with the current time in seconds before the request is
        // built.
        updateI18n(deviceBean.productId, deviceBean.productVer, i18nTime)

        //同步智能家居的设备
        HomeHelper.getInstance().initHome()
    }

    /**
     * devId is kept, so the getters still resolve the old device after this.
     */
    fun destroy(){
        schemaBeanMap.clear()
        dpCodeMap.clear()
        faultLanguage.clear()
    }

    /**
     * 获取设备元数据
     */
    fun getDeviceBean() = ThingHomeSdk.getDataInstance().getDeviceBean(devId) ?: DeviceBean()
    /**
     * Falls back to a new empty DeviceBean, so callers get a bean even when the SDK has none for
     * devId.
     */
    val deviceBean: DeviceBean @JvmName("deviceBeanOf") get() = getDeviceBean()

    fun getDeviceName() = getDeviceBean().name ?: ""
    val deviceName: String @JvmName("deviceNameOf") get() = getDeviceName()

    fun getDeviceId() = devId
    val deviceId: String @JvmName("deviceIdOf") get() = devId

    /**
     * 获取产品的 productId
     */
    fun getProductId() = getDeviceBean()?.productId.let {
        it ?: ""
    }
    val productId: String @JvmName("productIdOf") get() = getProductId()

    /**
     * 获取 dp code
     * @param dp dp id 值
     * @return dp 点位
     */
    fun getCode(dp: Any): String {
        // dp may be an Int or a String; "12" parses to 12, while "abc" throws and becomes -1.
        val id = try {
            Integer.valueOf(dp.toString())
        } catch (e: Exception) {
            LogUtil.e(TAG, "getCode err ${e.message}")
            -1
        }

        // Returns "" when the id is not in the map, including before the schema is parsed.
        return dpCodeMap[id] ?: ""
    }

    /**
     * 修改设备名称
     */
    fun renameDevice(name: String) {
        DeviceHelper.getInstance().renameDevice(name, getDeviceId())
    }

    /**
     * 移除设备
     */
    fun removeDevice(device: DeviceBean) {
        // Devices received as a share go through the received-share removal; devices the user owns
        // are removed outright.
        device.devId.also {
            device.isShare.also { isShare ->
                if (isShare) {
                    removeReceivedDevShare(it)
                } else {
                    removeDevice(it)
                }
            }
        }
    }

    private fun removeReceivedDevShare(it: String) {
        DeviceHelper.getInstance().removeReceivedDevShare(it)
    }

    private fun removeDevice(it: String) {
        DeviceHelper.getInstance().removeDevice(it)
    }

    /**
     * 恢复出厂
     */
    fun resetFactory() {
        DeviceHelper.getInstance().resetFactory(getDeviceId())
    }

    /**
     * 获取设备分享列表
     */
    fun getShareList() {
        DeviceHelper.getInstance().getShareList(getDeviceId())
    }

    /**
     * 移除设备分享
     */
    fun removeShare(memberId: Long) {
        DeviceHelper.getInstance().removeShare(memberId, getDeviceId())
    }

    /**
     * 分享设备
     */
    fun shareTo(account: String, countryCode: String) {
        DeviceHelper.getInstance().shareTo(account, countryCode, getDeviceId())
    }

    /**
     * 更新预约定时器时间
     */
    fun updateTimer(timerId: Long, time: String, loops: String?, status: Int, isPush: Boolean) {
        DeviceHelper.getInstance().updateTimer(timerId, time, loops, isPush, getDeviceId())
    }


    /**
     * 添加预约
     */
    fun addTimer(time: String, loops: String?, isPush: Boolean) {
        DeviceHelper.getInstance().addTimer(time, loops, isPush, getDeviceId())
    }

    /**
     * 更新预约状态
     */
    fun updateTimerStatus(mTimerId: String, operaye: TimerUpdateEnum?) {
        DeviceHelper.getInstance().updateTimerStatus(mTimerId, operaye, getDeviceId())
    }

    /**
     * 获取定时器列表
     */
    fun getTimerList() {
        LogUtil.i(TAG, "getTimerList")
        DeviceHelper.getInstance().getTimerList(getDeviceId())
    }

    /**
     * 获取清扫记录详情
     */
    fun getRecordDetail(id: String) {
        DeviceHelper.getInstance().getRecordDetail(id, getDeviceId())
    }

    /**
     * 获取清扫记录
     */
    fun getCleanRecord() {
        DeviceHelper.getInstance().getCleanRecord(getDeviceId())
    }

    /**
     * 删除清扫记录
     */
    fun delCleanRecord(delList: MutableList<String?>) {
        DeviceHelper.getInstance().delCleanRecord(delList, getDeviceId())
    }

    /**
     * 移除设备弹窗
     */
    fun showRemoveDeviceDialog(context: Context) {
        // Title and message follow the share state, and a shared device gets an empty message.
        val title =
            if (getDeviceBean().isShare) R.string.del_share else R.string.delDev
        val msg = if (getDeviceBean().isShare) "" else context.getString(R.string.isDelDev)
        DialogManager.getInstance()
            .showDialog(context.getString(title), msg, context) {
                ProgressUtil.showLoading(context, "")
                // The bean is read again at confirm time, so the share state checked here is the
                // current one.
                getInstance().removeDevice(getDeviceBean())
            }
    }

    /**
     * 重置设备弹窗
     */
    fun showResetDeviceDialog(context: Context) {
        DialogManager.getInstance()
            .showDialog(
                "${context.getString(R.string.device_reset)}?",
                context.getString(R.string.reSetDev),
                context
            ) {
                ProgressUtil.showLoading(context, "")
                getInstance().resetFactory()
            }
    }

    /**
     * 重置地图弹窗
     */
    fun showResetMapDialog(context: Context) {
        DialogManager.getInstance()
            .showDialog(
                "${context.getString(R.string.reset_map)}?",
                "${context.getString(R.string.reset_map_tip)}?",
                context
            ) {
                // Local forbidden zones and virtual walls are dropped on both the sweeper and its
                // map (when there is one) before the reset command is sent.
                LSweeper.getInstance().forbiddenZones = null
                LSweeper.getInstance().virtualWalls = null
                // The safe calls skip the map fields when no sweep map is loaded.
                LSweeper.getInstance().sweepMap?.forbiddenZones = arrayListOf()
                LSweeper.getInstance().sweepMap?.virtualWalls = arrayListOf()
                CmdManager.getInstance().resetMap(true)
            }
    }

    /**
     * 解析设备 schema
     */
    private fun deviceSchemaProcess(schema: String?) {
        // A null or empty schema returns here and leaves the previous maps as they were.
        if (TextUtils.isEmpty(schema)) {
            LogUtil.e(TAG, "deviceSchemaProcess schema is empty")
            return
        }
        val json = JSONArray(schema)
        val gson = Gson()

        // Both maps are cleared before refilling, so parsing a second device's schema leaves no
        // codes from the first.
        schemaBeanMap.clear()
        dpCodeMap.clear()

        for (index in 0 until json.length()) {
            val dpInfoStr = json.get(index).toString()
            val dpInfo = gson.fromJson<SchemaBean>(dpInfoStr, SchemaBean::class.java)
            // The code is lowercased with the default locale and written back into the bean, so
            // the map key and the bean's code match.
            val dpCode = dpInfo.code.lowercase(Locale.getDefault()).also {
                dpInfo.code = it
            }
            // The first matching branch wins; the five life branches share dpConsumeLifeProcess,
            // and codes matching no branch keep their data as parsed.
            when (dpCode) {
                in DpCodeConstants.FAULT_ARRAY -> {
                    dpInfo.data = DpHelper.dpFaultProcess(dpInfo)
                }

                in DpCodeConstants.FAULT_EXTEND_ARRAY -> {
                    dpInfo.data = DpHelper.dpFaultProcess(dpInfo)
                }

                in DpCodeConstants.SUCTION_ARRAY -> {
                    dpInfo.data = DpHelper.dpSuctionProcess(dpInfo)
                }

                in DpCodeConstants.WATER_ARRAY -> {
                    dpInfo.data = DpHelper.dpWaterProcess(dpInfo)
                }

                in DpCodeConstants.DUST_COLLECTION_NUM_ARRAY -> {
                    dpInfo.data = DpHelper.dpCollectionNumProcess(dpInfo)
                }

                in DpCodeConstants.FILTER_LIFE_ARRAY -> {
                    dpInfo.data = DpHelper.dpConsumeLifeProcess(dpInfo)
                }

                in DpCodeConstants.EDGE_BRUSH_ARRAY -> {
                    dpInfo.data = DpHelper.dpConsumeLifeProcess(dpInfo)
                }

                in DpCodeConstants.ROLL_BRUSH_ARRAY -> {
                    dpInfo.data = DpHelper.dpConsumeLifeProcess(dpInfo)
                }

                in DpCodeConstants.SENSORS_LIFE_ARRAY -> {
                    dpInfo.data = DpHelper.dpConsumeLifeProcess(dpInfo)
                }

                in DpCodeConstants.MOP_LIFE_ARRAY -> {
                    dpInfo.data = DpHelper.dpConsumeLifeProcess(dpInfo)
                }

                "carpet_clean_prefer" -> {
                    dpInfo.data = DpHelper.dpCarpetCleanProcess(dpInfo)
                }

                "work_mode" -> {
                    dpInfo.data = DpHelper.dpWorkModeProcess(dpInfo)
                }

                "mop_state" -> {
                    dpInfo.data = DpHelper.dpMopStateProcess(dpInfo)
                }

                in DpCodeConstants.REMOTE_CTRL_ARRAY -> {
                    dpInfo.data = DpHelper.dpDirectionControlProcess(dpInfo)
                }
            }

            // If two entries share a code or id, the later one overwrites the earlier in the map.
            schemaBeanMap[dpCode] = dpInfo
            dpCodeMap[dpInfo.id] = dpCode
        }
    }

    private fun updateI18n(productId: String, productVer: String, i18nTime: Long) {
        try {
            val param = I18nRequestParam(productId, productVer, i18nTime)
            // If getInstance() returns null, no request is made and nothing is logged. Success
            // goes on to showI18n; an error is only logged, and faultLanguage keeps the cached
            // texts.
            ThingPanelI18nEntrance.getInstance()?.updateI18n(param, object : IThingResultCallback<Any?> {
                    override fun onError(errorCode: String?, errorMsg: String?) {
                        LogUtil.e(TAG, "updateI18n onError: $errorCode  $errorMsg")
                    }

                    override fun onSuccess(p0: Any?) {
                        showI18n(productId, productVer, i18nTime)
                    }
                })
        }catch (e: Exception){
            LogUtil.e(TAG, "updateI18n err: ${e.message}")
        }
    }

    private fun showI18n(productId: String, productVer: String, i18nTime: Long){
        try {
            val param = I18nRequestParam(productId, productVer, i18nTime)

            // Map shape: language key -> (text key -> value).
            val langMap: MutableMap<String, MutableMap<String, Any>> = ThingPanelI18nEntrance.getInstance().getI18nMap(param)
            // An empty result leaves both faultLanguage and the cache unchanged.
            if(langMap.isEmpty())return

            val jsonObject = JSONObject()
            for (key in langMap.keys) {
                val value = langMap.getValue(key)
                LogUtil.i(TAG, "showI18n lang: $key  value $value")
                val treeMap = HashMap<String, String>()
                for (item in value) {
                    val i18nKey = item.key
                    val i18nValue = item.value.toString()
                    LogUtil.i(TAG, "showI18n key: $i18nKey  i18nValue $i18nValue")
                    // Only keys containing "dp_fault_" are kept, so other panel texts are dropped
                    // from both the live table and the cache.
                    if (i18nKey.contains("dp_fault_")) {
                        //键是故障码，值是描述
                        treeMap[i18nKey] = i18nValue
                    }
                }
                jsonObject.put(key, JSONObject(treeMap))

                // The live table is updated only when the product still matches the current
                // device, since the callback can arrive after init has switched devices; the cache
                // below is still written for the requested product.
                if (productId == getProductId()) faultLanguage[key] = treeMap
            }
            // Stored as JSON shaped like {"en": {"dp_fault_x": "text"}}, which is the shape
            // initFaultLanguage reads back.
            SharedPre.getInstance().putString("faultLanguage_${productId}", jsonObject.toString())
        }catch (e: Exception){
            LogUtil.e(TAG, "showI18n err: ${e.message}")
        }
    }

    /**
     * Rebuilds faultLanguage from the cache for the current product. Clearing first stops texts of
     * an earlier product from lingering. Malformed JSON is logged and leaves whatever languages
     * were read before the error.
     */
    private fun initFaultLanguage() {
        try {
            faultLanguage.clear()
            val language = SharedPre.getInstance().getString("faultLanguage_${getProductId()}")
            if (!TextUtils.isEmpty(language)) {
                val jsonObject = JSONObject(language)
                val iterator: MutableIterator<String> = jsonObject.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val jsonObject02 = jsonObject.getJSONObject(key)
                    val treeMap = HashMap<String, String>()
                    val iterator02: MutableIterator<String> = jsonObject02.keys()
                    while (iterator02.hasNext()) {
                        val key02 = iterator02.next()
                        val value = jsonObject02.getString(key02)
                        treeMap[key02] = value
                    }
                    faultLanguage.put(key, treeMap)
                }
            }
        }catch (e: Exception){
            LogUtil.e(TAG, "initFaultLanguage err: ${e.message}")
        }
    }
}
