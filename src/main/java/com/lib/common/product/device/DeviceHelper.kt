/*
 * Wraps device SDK calls for renaming, removing, resetting, sharing, timers and record queries,
 * and reports each outcome by posting to LiveEventBus under a key for that operation instead of
 * returning a value. Callers take the shared instance from getInstance, subscribe to the matching
 * success or failed key, then call a method. The remove and reset paths differ: on failure they
 * hide the loading dialog and show a toast without posting, and on success they also store a
 * SharedPre flag. getRecordDetail is the only stateful path, paging through results while it keeps
 * rows in lastRecord and advances start, so one paging sequence should finish before the next one
 * begins.
 */
package com.lib.common.product.device

import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.CommonApp
import com.lib.common.bean.DeviceSharedList
import com.lib.common.bean.RecordDelitalList
import com.lib.common.family.HomeHelper
import com.lib.common.ui.dialog.ProgressUtil
import com.lib.common.util.LogUtil
import com.lib.common.util.SharedPre
import com.lib.common.util.ToastUtil
import com.lib.common.util.Utils
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.api.IRequestCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.TimerTask
import org.json.JSONException
import org.json.JSONObject

/**
 * File: DeviceHelper.kt <br>
 * Description: 家庭设备信息接口 <br>
 */
class DeviceHelper {

    /**
     * Paging cursor for getRecordDetail. It is empty on the first request, and it is reset
     * after a page reports hasNext false or a request fails.
     */
    private var start = ""
    /**
     * Rows gathered across the pages of one getRecordDetail sequence. It is created on the first
     * successful page and afterwards only cleared, never set back to null, so it is reused by
     * later sequences.
     */
    private var lastRecord: MutableList<String>? = null

    /**
     * A Kotlin object is initialised on first access, so the single DeviceHelper is built the
     * first time getInstance reads this holder.
     */
    object DeviceHolder {
        val deviceHelper = DeviceHelper()
    }

    /**
     * 根据设备ID，重命名设备
     *
     * @param name  新设备名称
     * @param devId 设备ID
     */
    fun renameDevice(name: String?, devId: String) {
        // newDeviceInstance is used with a safe call, so a null device skips the request and no
        // rename event is posted at all.
        val iThingDevice = ThingHomeSdk.newDeviceInstance(devId)
        iThingDevice?.renameDevice(name, object : IResultCallback {

            override fun onError(code: String, error: String) {
                LiveEventBus.get("rename_device_failed", String::class.java).post(error)
            }

            override fun onSuccess() {
                // Posts the requested name, which may be null because the parameter is nullable.
                LiveEventBus.get("rename_device_success", String::class.java).post(name)
            }
        })
    }

    /**
     * 移除分享的设备
     *
     * @param devId 设备ID
     */
    fun removeReceivedDevShare(devId: String) {
        // Failure here is not posted on the bus. Only the success key is posted, so listeners hear
        // nothing when removal fails and the toast is the sole feedback.
        ThingHomeSdk.getDeviceShareInstance().removeReceivedDevShare(devId, object : IResultCallback {
            override fun onError(code: String, error: String) {
                ProgressUtil.hideLoading()
                ToastUtil.showToast(CommonApp.appContext, error)
            }

            override fun onSuccess() {
                // The flag is stored as well as posted, so code that reads SharedPre can see the
                // removal even if it was not subscribed when the event fired.
                SharedPre.getInstance().putBoolean("remove_device_success", true)
                LiveEventBus.get("remove_device_success", String::class.java).post("")
            }
        })
    }

    /**
     * 移除设备
     *
     * @param devId 设备ID
     */
    fun removeDevice(devId: String) {
        // If newDeviceInstance returns null, nothing runs: no loading dialog is hidden and no
        // event or flag is set.
        val iThingDevice = ThingHomeSdk.newDeviceInstance(devId)
        iThingDevice?.removeDevice(object : IResultCallback {
            override fun onError(code: String, error: String) {
                ProgressUtil.hideLoading()
                ToastUtil.showToast(CommonApp.appContext, error)
            }

            override fun onSuccess() {
                SharedPre.getInstance().putBoolean("remove_device_success", true)
                LiveEventBus.get("remove_device_success", String::class.java).post("")
            }
        })
    }

    /**
     * 重置设备
     *
     * @param devId 设备ID
     */
    fun resetFactory(devId: String) {
        val iThingDevice = ThingHomeSdk.newDeviceInstance(devId)
        // Failure hides the loading dialog and shows a toast. Success leaves the dialog to the
        // listener of device_reset_success.
        iThingDevice?.resetFactory(object : IResultCallback {
            override fun onSuccess() {
                SharedPre.getInstance().putBoolean("device_reset_success", true)
                LiveEventBus.get("device_reset_success", String::class.java).post("")
            }

            override fun onError(errorCode: String, errorMsg: String) {
                ProgressUtil.hideLoading()
                ToastUtil.showToast(CommonApp.appContext, errorMsg)
            }
        })
    }

    /**
     * 获取设备共享成员列表
     *
     * @param devId 设备ID
     */
    fun getShareList(devId: String) {
        ThingHomeSdk.getDeviceShareInstance()
            .queryDevShareUserList(
                devId,
                object : IThingResultCallback<List<SharedUserInfoBean?>?> {

                    // The list and its elements may be null, and they are wrapped in
                    // DeviceSharedList as received.
                    override fun onSuccess(result: List<SharedUserInfoBean?>?) {
                        LiveEventBus.get("get_share_list_success", DeviceSharedList::class.java)
                            .post(DeviceSharedList(result))
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        LiveEventBus.get("get_share_list_failed", String::class.java)
                            .post(errorMessage)
                    }
                })
    }

    /**
     * 移除设备共享成员
     *
     * @param memberId 成员ID
     * @param devId    设备ID
     */
    fun removeShare(memberId: Long, devId: String) {
        // The SDK takes devId before memberId, which is the reverse of this method's parameter
        // order.
        ThingHomeSdk.getDeviceShareInstance().disableDevShare(devId, memberId, object : IResultCallback {

            override fun onError(code: String, error: String) {
                LiveEventBus.get("remove_share_failed", String::class.java).post(error)
            }

            override fun onSuccess() {
                LiveEventBus.get("remove_share_success", String::class.java).post("")
            }
        })
    }

    /**
     * 添加设备共享成员
     *
     * @param account 成员账号信息
     * @param devId   设备ID
     */
    fun shareTo(account: String, countryCode: String, devId: String) {
        // The SDK call takes a list of device ids, so the one device is wrapped in a
        // single-element list.
        val devIds: MutableList<String> = ArrayList()
        devIds.add(devId)
        // Sharing is scoped to the current home id from HomeHelper, and that id is logged with the
        // account and country code for tracing.
        val homeId: Long = HomeHelper.getInstance().homeId
        LogUtil.i(TAG, "shareTo: $countryCode $account $homeId")
        ThingHomeSdk.getDeviceShareInstance().addShareWithHomeId(homeId, countryCode, account, devIds,
            object : IThingResultCallback<SharedUserInfoBean> {
                override fun onSuccess(result: SharedUserInfoBean) {
                    LiveEventBus.get("share_device_success", SharedUserInfoBean::class.java)
                        .post(result)
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    LiveEventBus.get("share_device_failed", String::class.java).post(errorMessage)
                }
            })
    }

    /**
     * 根据定时器ID，更新设备智能设备定时
     *
     * @param timerId 定时任务ID
     * @param time    进行动作的时间
     * @param devId   设备ID
     */
    fun updateTimer(timerId: Long, time: String, loops: String?, isPush: Boolean, devId: String) {
        // The time is inserted verbatim into a JSON string. For time "08:30" the result is
        // {"time": "08:30", "dps": { "3": "smart"}}.
        val actions = "{\"time\": \"$time\", \"dps\": { \"3\": \"smart\"}}"
        // The timerId selects which existing timer is replaced. No task name is set here, unlike
        // in addTimer.
        val timerBuilder: ThingTimerBuilder = ThingTimerBuilder.Builder()
            .timerId(timerId) //修改的定时id
            .devId(devId) // 设备id
            .deviceType(TimerDeviceTypeEnum.DEVICE) //设备类型
            .actions(actions) //下发到设备的指令
            .loops(loops) //定时重复执行的频率
            .status(1)
            .appPush(isPush).build()
        ThingHomeSdk.getTimerInstance().updateTimer(timerBuilder, object : IResultCallback {
            override fun onSuccess() {
                LiveEventBus.get("update_timer_success", String::class.java).post("")
            }

            override fun onError(errorCode: String, errorMsg: String) {
                LiveEventBus.get("update_timer_failed", String::class.java).post(errorMsg)
            }
        })
    }

    /**
     * 根据设备ID，添加智能设备定时
     *
     * @param time  进行动作的时间
     * @param devId 设备ID
     */
    fun addTimer(time: String, loops: String?, isPush: Boolean, devId: String) {
        val actions = "{\"time\": \"$time\", \"dps\": { \"3\": \"smart\"}}"
        // The task name "TASK" matches the name that getTimerList queries, so timers added here
        // show up in that list.
        val timerBuilder: ThingTimerBuilder = ThingTimerBuilder.Builder()
            .taskName("TASK")
            .devId(devId) // 设备id
            .deviceType(TimerDeviceTypeEnum.DEVICE) //设备类型
            .actions(actions) //下发到设备的指令
            .loops(loops) //定时重复执行的频率
            .status(1)
            .appPush(isPush).build()
        ThingHomeSdk.getTimerInstance().addTimer(timerBuilder, object : IResultCallback {
            override fun onError(code: String, error: String) {
                LiveEventBus.get("add_timer_failed", String::class.java).post(error)
            }

            override fun onSuccess() {
                LiveEventBus.get("add_timer_success", String::class.java).post("")
            }
        })
    }

    /**
     * 根据定时器ID，编辑智能设备定时状态
     *
     * @param mTimerId 定时任务ID
     * @param operaye  操作类型
     * @param devId    设备ID
     */
    fun updateTimerStatus(mTimerId: String, operaye: TimerUpdateEnum?, devId: String) {
        // The SDK takes a list of timer ids, so the single id is wrapped. The operation enum is
        // passed through even when it is null.
        val timerIds: MutableList<String> = ArrayList()
        timerIds.add(mTimerId)
        ThingHomeSdk.getTimerInstance()
            .updateTimerStatus(devId, TimerDeviceTypeEnum.DEVICE, timerIds, operaye,
                object : IResultCallback {
                    override fun onError(code: String, error: String) {
                        LiveEventBus.get("update_timer_sta_failed", String::class.java).post(error)
                    }

                    override fun onSuccess() {
                        LiveEventBus.get("update_timer_sta_success", String::class.java).post("")
                    }
                })
    }

    /**
     * 根据设备ID，获取定时列表
     *
     * @param devId 设备ID
     */
    fun getTimerList(devId: String) {
        LogUtil.i(TAG, "getTimerList")
        // It queries the "TASK" group, the same task name addTimer uses.
        ThingHomeSdk.getTimerInstance().getTimerList("TASK", devId,
            TimerDeviceTypeEnum.DEVICE, object : IThingDataCallback<TimerTask> {

                override fun onSuccess(result: TimerTask) {
                    LiveEventBus.get("get_timers_success", TimerTask::class.java).post(result)
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    LiveEventBus.get("get_timers_failed", String::class.java).post(errorMessage)
                }
            })
    }

    /**
     * 根据记录ID，分页获取记录详情
     *
     * @param id    记录ID
     * @param devId 设备ID
     */
    fun getRecordDetail(id: String, devId: String) {
        // Each page request sends the current cursor from start and asks for up to 500 rows. The
        // first call sends an empty start.
        val map: MutableMap<String, Any> = HashMap()
        map["devId"] = devId
        map["subRecordId"] = id
        map["start"] = start
        map["size"] = 500
        ThingHomeSdk.getRequestInstance().requestWithApiName(
            "tuya.m.device.media.detail",
            "2.0",
            map,
            object : IRequestCallback {
                override fun onSuccess(result: Any) {
                    var obj: JSONObject? = null
                    try {
                        // The response is read from its string form. A missing dataList, hasNext
                        // or startRow key throws JSONException, which is routed to onFailure below
                        // so the paging state is reset and a failure is posted.
                        obj = JSONObject(result.toString())
                        val dataList = obj.getString("dataList")
                        if (lastRecord == null) {
                            lastRecord = ArrayList()
                        }
                        // The entries that Utils.stringToList produces from the dataList string
                        // are appended to rows from earlier pages.
                        lastRecord!!.addAll(Utils.stringToList(dataList))
                        val hasNext = obj.getBoolean("hasNext")
                        if (hasNext) {
                            // The cursor advances to the server's startRow. For example, a first
                            // page returning hasNext true and startRow "500" makes the next
                            // request send start "500" with the same id and devId.
                            start = obj.getString("startRow")
                            // It calls itself for the next page. The success event is posted only
                            // once, after the last page, and carries all collected rows.
                            getRecordDetail(id, devId)
                        } else {
                            LiveEventBus.get("get_record_detail_success", RecordDelitalList::class.java)
                                .post(RecordDelitalList(lastRecord))
                            // The list is cleared and start reset on the final page, so the
                            // next getRecordDetail begins from the first row.
                            lastRecord!!.clear()
                            start = ""
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        onFailure("", e.toString())
                    }
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    // A safe call is used because a failure on the very first page happens before
                    // lastRecord has been created.
                    lastRecord?.clear()
                    // Resetting the cursor here means a retry starts again from the first row, not
                    // from the page that failed.
                    start = ""
                    LiveEventBus.get("get_record_detail_failed", String::class.java).post(errorMsg)
                }
            })
    }

    /**
     * 获取清洁记录
     *
     * @param devId 设备ID
     */
    fun getCleanRecord(devId: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["devId"] = devId
        map["dpIds"] = ""
        // It always asks for offset 0 and limit 20, so only the first 20 entries are fetched and
        // there is no paging. dpIds is sent empty.
        map["offset"] = 0
        map["limit"] = 20
        ThingHomeSdk.getRequestInstance().requestWithApiName(
            "m.smart.scale.history.get.list",
            "1.0",
            map,
            object : IRequestCallback {
                override fun onSuccess(result: Any) {
                    // The raw SDK result is posted as Any, and parsing it is left to the listener.
                    LiveEventBus.get("get_record_success", Any::class.java).post(result)
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    LiveEventBus.get("get_record_failed", String::class.java).post(errorMsg)
                }
            })
    }

    /**
     * 根据记录ID列表，删除记录
     *
     * @param delList 记录ID列表
     * @param devId   设备ID
     */
    fun delCleanRecord(delList: List<String?>, devId: String) {
        val size: Int = delList.size
        var uuid = ""
        // The ids are joined with a comma after each one, so ["a","b"] becomes "a,b,". A null
        // entry is concatenated as the text "null", and an empty list sends an empty uuid.
        for (i in 0 until size) {
            uuid = uuid + delList[i] + ","
        }
        val map: MutableMap<String, Any> = HashMap()
        map["devId"] = devId
        map["uuid"] = uuid
        ThingHomeSdk.getRequestInstance().requestWithApiName(
            "m.smart.scale.history.delete",
            "1.0",
            map,
            object : IRequestCallback {
                override fun onSuccess(result: Any) {
                    LiveEventBus.get("del_record_success", Any::class.java).post(result)
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    LiveEventBus.get("del_record_failed", String::class.java).post(errorMsg)
                }
            })
    }

    companion object {

        /**
         * Log tag used by the LogUtil calls in shareTo and getTimerList.
         */
        private const val TAG = "DeviceHelper"

        @JvmStatic
        fun getInstance(): DeviceHelper {
            // Every call returns the same holder instance, so the paging fields of getRecordDetail
            // are shared by all callers.
            return DeviceHolder.deviceHelper
        }
    }
}
