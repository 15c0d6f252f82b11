/*
 * Shows and edits a sweeper's do-not-disturb window, which is an on/off switch plus a start time
 * and an end time. On creation it loads the stored window and switch state from DpHelper, then
 * keeps the screen in step with LiveEventBus events on the "notDisturb" and "notDisturb_raw" keys.
 * Incoming times arrive as hex byte strings, which updateTime decodes into the two TextViews.
 * Outgoing times are read back from those same TextViews by composeData, so the displayed text is
 * what gets sent. Turning the switch on, or confirming a new time while it is on, makes sendCmd
 * wrap that payload and hand it to LSweeper.
 */
package com.lib.common.ui.activity.setting

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.R
import com.lib.common.product.device.DpHelper
import com.lib.common.product.sweeper.LSweeper
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.dialog.WheelDateDialog
import com.lib.common.util.BytesUtils
import com.lib.common.util.LogUtil
import com.lib.common.util.TimeUtils
import com.lib.common.util.TuyaLaserSweeperRawCmd
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zcw.togglebutton.ToggleButton

class NotDisturbModeActivity : CommonActivity() {
    private var ivNoTimer: ImageView? = null
    private var tvNoSchedule: TextView? = null
    private var btnNotDisturbMode: ToggleButton? = null
    private var linNotDisturb: LinearLayout? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var tvStartTime: TextView? = null
    private var tvEndTime: TextView? = null

    private val TAG = "NotDisturbModeActivity"
    /**
     * Mirrors the switch state. The toggle listener, the Boolean event and initData write it, and
     * the time dialogs read it to decide whether a change is sent at once.
     */
    var toggle: Boolean = false
    /**
     * Two hex digits appended after each hour and minute pair in composeData.
     */
    private val SET_DATE: String = "00"

    /**
     * initView must run before initEvent and initData, because their handlers and initData use the
     * views through !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.no_disturb_mode))
        initView()
        initEvent()
        initData()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_not_disturb_mode
    }

    private fun initView() {
        linNotDisturb = findViewById(R.id.lin_not_disturb)

        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout?.setEnableHeaderTranslationContent(true)
        // Pull-to-refresh reloads the stored values through initData, which also ends the refresh
        // indicator.
        refreshLayout?.setOnRefreshListener { initData() }
        ivNoTimer = findViewById(R.id.iv_no_timer)
        tvNoSchedule = findViewById(R.id.tv_no_schedule)
        btnNotDisturbMode = findViewById(R.id.btn_not_disturb_mode_switch)
        val rStartTime = findViewById<RelativeLayout>(R.id.r_start_time)
        val rEndTime = findViewById<RelativeLayout>(R.id.r_end_time)
        tvStartTime = findViewById(R.id.tv_start_time)
        tvEndTime = findViewById(R.id.tv_end_time)
        rStartTime.setOnClickListener(this)
        rEndTime.setOnClickListener(this)

        // Stores the new state and passes it to LSweeper. The time payload is sent only when
        // switching on, so switching off sends only setDoNotDisturb(false).
        btnNotDisturbMode!!.setOnToggleChanged { on ->
            toggle = on
            LSweeper.getInstance().setDoNotDisturb(on)
            if (on) {
                sendCmd()
            }
        }
    }

    private fun initEvent() {
        // A sticky observer also receives the last value posted before this activity subscribed,
        // so a window reported earlier is still shown.
        LiveEventBus.get("notDisturb", String::class.java)
            .observeSticky(this) { result ->
                updateTime(result)
            }
        // Updates the toggle field and the switch view to the pushed state.
        LiveEventBus.get("notDisturb", Boolean::class.java)
            .observe(this) { result ->
                toggle = result
                if (result) {
                    btnNotDisturbMode!!.setToggleOn()
                } else {
                    btnNotDisturbMode!!.setToggleOff()
                }
            }

        // Raw strings go through the same decoder as the sticky ones, but they arrive only while
        // this observer is registered.
        LiveEventBus.get("notDisturb_raw", String::class.java)
            .observe(this) { mString ->
                updateTime(mString)
            }
    }

    /**
     * Forces the window layout visible and hides the empty-state image and text, then loads the
     * stored time and switch state.
     */
    private fun initData() {
        refreshLayout!!.finishRefresh()
        linNotDisturb!!.visibility = View.VISIBLE
        ivNoTimer!!.visibility = View.GONE
        tvNoSchedule!!.visibility = View.GONE
        updateTime(DpHelper.getDpDisturbTime())
        toggle = DpHelper.getDpNotDisturb()
        LogUtil.i(TAG, "initData: on $toggle")
        if (toggle) {
            btnNotDisturbMode!!.setToggleOn()
        } else {
            btnNotDisturbMode!!.setToggleOff()
        }
        btnNotDisturbMode!!.setAnimate(true)
    }

    /**
     * getDpHexString wraps the composeData payload with the header, version and repose_dnd_time
     * fields. When composeData fails it returns "", and that empty payload is still wrapped and
     * sent.
     */
    fun sendCmd() {
        val dpHexString = TuyaLaserSweeperRawCmd.getDpHexString(
            TuyaLaserSweeperRawCmd.header_standard,
            TuyaLaserSweeperRawCmd.version,
            TuyaLaserSweeperRawCmd.repose_dnd_time,
            composeData()
        )
        LogUtil.i(TAG, "initView: dpHexString $dpHexString")
        LSweeper.getInstance().sendDoNotDisturb(dpHexString)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Both branches are identical. The dialog title and the TextView written are chosen from
        // v.id inside each branch, so the start row gets the start-time title and writes
        // tvStartTime. A null view throws at v!!.
        when (v!!.id) {
            R.id.r_start_time -> {
                WheelDateDialog(this).apply {
                    setTitle(if (v.id == R.id.r_start_time) getString(R.string.start_time) else getString(R.string.end_time))
                    setGravity(Gravity.BOTTOM)
                    setOnDialogClickListener(object : WheelDateDialog.OnDialogClickListener {
                        override fun onOKClick() {
                            if (v.id == R.id.r_end_time) {
                                // composeData later splits this text on ':' and parses both parts
                                // as integers, so the dialog's date string must keep that form.
                                tvEndTime!!.text = getDate()
                            } else if (v.id == R.id.r_start_time) {
                                tvStartTime!!.text = getDate()
                            }
                            // While the mode is off, a changed time stays only on screen until the
                            // switch is turned on, and then it is sent.
                            if (toggle) {
                                sendCmd()
                            }
                        }

                        override fun onCancelClick() {
                            LogUtil.i(TAG, "onCancelClick: ")
                        }
                    })
                    setCancelable(true)
                    show()
                }
            }
            R.id.r_end_time -> {
                WheelDateDialog(this).apply {
                    setTitle(if (v.id == R.id.r_start_time) getString(R.string.start_time) else getString(R.string.end_time))
                    setGravity(Gravity.BOTTOM)
                    setOnDialogClickListener(object : WheelDateDialog.OnDialogClickListener {
                        override fun onOKClick() {
                            if (v.id == R.id.r_end_time) {
                                tvEndTime!!.text = getDate()
                            } else if (v.id == R.id.r_start_time) {
                                tvStartTime!!.text = getDate()
                            }
                            if (toggle) {
                                sendCmd()
                            }
                        }

                        override fun onCancelClick() {
                            LogUtil.i(TAG, "onCancelClick: ")
                        }
                    })
                    setCancelable(true)
                    show()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Decodes the hex string to bytes and reads the four time fields counted from the end. For a
     * 9-byte array, start hour and minute are at indexes 2 and 3, and end hour and minute are at
     * indexes 5 and 6. If any step throws, the error is logged and both TextViews keep their text.
     */
    private fun updateTime(data: String?) {
        try {
            LogUtil.i(TAG, "updateTime: data $data")
            val mData = BytesUtils.hexStrToByteArray(data)
            // Arrays of 8 bytes or fewer are ignored without any message.
            if (mData.size > 8) {
                // start hour/minute and end hour/minute sit at fixed offsets from the end
                val startHour = mData[mData.size - 7].toInt()
                val startMinute = mData[mData.size - 6].toInt()
                val endHour = mData[mData.size - 4].toInt()
                val endMinute = mData[mData.size - 3].toInt()
                var hm1 = startHour.toString()
                var hm2 = startMinute.toString()
                var hm3 = endHour.toString()
                var hm4 = endMinute.toString()
                // Pads single digits, so an hour of 9 becomes "09". Two-digit values stay
                // unchanged.
                if (hm1.length == 1) {
                    hm1 = "0$hm1"
                }
                if (hm2.length == 1) {
                    hm2 = "0$hm2"
                }
                if (hm3.length == 1) {
                    hm3 = "0$hm3"
                }
                if (hm4.length == 1) {
                    hm4 = "0$hm4"
                }
                tvStartTime!!.text = "$hm1:$hm2"
                tvEndTime!!.text = "$hm3:$hm4"
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "VOICE_DATA: " + e.localizedMessage)
        }
    }

    /**
     * Builds the payload as timezone hex, then start hour, start minute and SET_DATE, then the
     * same three for the end time. For a start of "22:30" the start part is intToHexStr(22) +
     * intToHexStr(30) + "00".
     */
    private fun composeData(): String {
        try {
            //取得时区数据
            val mTZ = BytesUtils.intToHexStr(TimeUtils.getTimeZone())
            // 获取开始 小时 分钟
            val start = tvStartTime!!.text.toString().trim { it <= ' ' }
            // 获取结束 小时 分钟
            val end = tvEndTime!!.text.toString().trim { it <= ' ' }
            LogUtil.i(TAG, "getDpHexString: start $start")
            LogUtil.i(TAG, "getDpHexString: end $end")
            // Text without a ':' or with a non-numeric part throws here, and the method then
            // returns "".
            val s = start.split(":".toRegex()).toTypedArray()
            val startTime =
                BytesUtils.intToHexStr(s[0].toInt()) + BytesUtils.intToHexStr(s[1].toInt()) + SET_DATE
            LogUtil.i(TAG, "getDpHexString: startTimeHex $startTime")

            val e = end.split(":".toRegex()).toTypedArray()
            val endTime =
                BytesUtils.intToHexStr(e[0].toInt()) + BytesUtils.intToHexStr(e[1].toInt()) + SET_DATE
            LogUtil.i(TAG, "getDpHexString: endTimeHex $endTime")

            // 组装成新的命令
            val dataHex = mTZ + startTime + endTime

            LogUtil.i(TAG, "getDpHexString: dataHex $dataHex")

            return dataHex
        } catch (e: Exception) {
            LogUtil.e(TAG, "composeData: " + e.localizedMessage)
        }
        return ""
    }
}
