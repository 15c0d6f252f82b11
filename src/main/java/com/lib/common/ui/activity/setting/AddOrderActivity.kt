/*
 * Screen for creating or editing one scheduled cleaning timer (a TimerBean). Without a "position"
 * extra it builds a new bean with defaults; with one, it edits the bean at that index in
 * LSweeper's shared timer setting in place, and takes a snapshot so the bean can be restored if
 * the screen closes without saving. The time picker, the selection dialogs and the room-range
 * result all write straight into currentTimerBean and refresh the matching label. Saving sends the
 * whole timer setting through Commander.setTimer and finishes; onDestroy undoes unsaved in-place
 * edits.
 */
package com.lib.common.ui.activity.setting

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker
import com.lib.common.R
import com.lib.common.map.bean.SweepMap
import com.lib.common.map.util.Util
import com.lib.common.product.ProductInfo
import com.lib.common.product.bean.TimerBean
import com.lib.common.product.bean.TimerSetting
import com.lib.common.product.command.Commander
import com.lib.common.product.device.DeviceManager
import com.lib.common.product.device.DpHelper
import com.lib.common.product.sweeper.LSweeper
import com.lib.common.ui.adapter.SelectionListDialogAdapter
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.dialog.SelectDialog
import com.lib.common.util.LogUtil
import com.lib.common.util.TimeUtils
import com.lib.common.util.ToastUtil
import com.lib.common.util.Utils

class AddOrderActivity : CommonActivity(), View.OnClickListener {
    private val TAG = "AddOrderActivity"

    private var timePicker: TimePicker? = null
    private var tvFre: TextView? = null
    /**
     * Day-order form of mLoops, produced by Util.setLoopsReverse; a '1' at character i pre-checks
     * weekList entry i (0 = Sunday) when the repeat dialog opens.
     */
    private var mLoosWeek: String = "00"
    /**
     * Binary string of the bean's week byte, as made by Integer.toBinaryString or by
     * Util.getLoopsReverse; it is parsed back with radix 2 to store the week.
     */
    private var mLoops: String = "0000000"
    private var rCleaningRange: RelativeLayout? = null
    private var tvCleanRange: TextView? = null
    private var tvSweeperCount: TextView? = null
    private var tvCleanMode: TextView? = null
    private var rSweeperSetting: RelativeLayout? = null
    private var rRepeat: RelativeLayout? = null

    private var mCountDialog: SelectDialog? = null
    private var mModelDialog: SelectDialog? = null
    private var cleanCountList = ArrayList<String?>()
    private var cleanModelList = ArrayList<String?>()
    private var cleanSuctionList = ArrayList<String?>()
    private var cleanWaterList=ArrayList<String?>()
    private var weekList = ArrayList<String?>()
    private var mWeekDialog: SelectDialog? = null

    private var mSuctionDialog: SelectDialog? = null


    private var mWaterDialog: SelectDialog? = null


    /**
     * -1 marks a new timer. It changes only when the intent has extras, and then defaults to 0 if
     * the "position" key is absent.
     */
    private var timerPosition = -1

    private var tvSuction: TextView? = null
    private var tvWaterSweep:TextView?=null
    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_add_order
    }

    private var currentTimerBean: TimerBean? = null
    /**
     * Non-null only while an existing bean is being edited and not yet saved. onDestroy invokes it
     * to write back the values captured before editing.
     */
    private var restoreTimer: (() -> Unit)? = null
    /**
     * Call order matters: initView reads timerPosition, initData fills the lists before the
     * dialogs are built from them, and initTimer runs last because it needs both the picker and
     * timerPosition.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.add_order))
        setRightTopMenuShow(true)
        setRightTopTitle(getString(R.string.save))
        initView()
        initData()
        initCleanCountDialog()
        initCleanModelDialog()
        initCleanSuctionDialog()
        initCleanWaterDialog()
        initCleanWeekDialog()
        initTimer()
    }

    private fun initView() {
        timePicker = findViewById(R.id.timePicker)
        timePicker!!.setIs24HourView(false)
        // Writes each picker change straight into the bean. initTimer assigns currentTimerBean
        // before it sets the picker's hour and minute, so the changes that call triggers find a
        // bean to write to.
        timePicker!!.setOnTimeChangedListener(TimePicker.OnTimeChangedListener { view, hour, minute ->
            currentTimerBean!!.hour = hour.toByte()
            currentTimerBean!!.minute = minute.toByte()
        })
        rRepeat = findViewById(R.id.r_repeat)
        rRepeat!!.setOnClickListener(this)
        tvFre = findViewById(R.id.tv_fre)

        rSweeperSetting = findViewById(R.id.r_sweeper_setting)
        rSweeperSetting!!.setOnClickListener(this)
        tvSweeperCount = findViewById(R.id.tv_sweeper_count)
        tvCleanMode = findViewById(R.id.tv_clean_mode)
        tvSuction = findViewById(R.id.tv_suction)
        tvWaterSweep=findViewById(R.id.tv_water_sweep)
        rCleaningRange = findViewById(R.id.r_cleaning_range)
        rCleaningRange!!.setOnClickListener(this)
        tvCleanRange = findViewById(R.id.tv_clean_range)
        val rl_clean_mode = findViewById<RelativeLayout>(R.id.r_clean_mode)
        rl_clean_mode.setOnClickListener(this)
        // The clean-mode row is hidden entirely for R5 products.
        if (ProductInfo.isR5Product()) {
            rl_clean_mode.setVisibility(View.GONE)
        }
        findViewById<RelativeLayout>(R.id.r_suction).setOnClickListener(this)

        val rWater = findViewById<RelativeLayout>(R.id.r_water_sweep)
        rWater.setOnClickListener(this)
        // The water row is shown only when the device supports water; initTimer likewise zeroes
        // water_level for a new timer in that case.
        if (DpHelper.supportWater()) {
            rWater.setVisibility(View.VISIBLE)
        } else {
            rWater.setVisibility(View.GONE)
        }



        val intent = intent
        if (intent.extras == null) {
            return
        }
        timerPosition = intent.getIntExtra("position", 0)
    }

    private fun initTimer() {
        if (timerPosition == -1) {
            // Defaults for a new timer: week 0 (shown as one-time), one pass, clean_mode 0,
            // fan_level 1 (the first suction entry), water_level 1. The hour and minute are taken
            // from the picker's current value.
            val timerBean = TimerBean(0)
            currentTimerBean = timerBean
            timerBean.effectivenss = 1
            timerBean.week = 0
            timerBean.sweepCount = 1
            timerBean.hour = timePicker!!.getHour().toByte()
            timerBean.minute = timePicker!!.getMinute().toByte()
            timerBean.clean_mode = 0
            timerBean.fan_level = 1
            timerBean.water_level = 1

            val isSupportWater = DpHelper.supportWater()
            if (!isSupportWater) {
                timerBean.water_level = 0
            }
        } else {
            // The shared bean is edited directly, so every dialog change is visible to LSweeper at
            // once. The snapshot is taken before effectivenss is forced to 1, so a restore also
            // brings back the old effectivenss.
            currentTimerBean = LSweeper.getInstance().timerSetting.timerBeans[timerPosition]
            restoreTimer = snapshotOf(currentTimerBean!!)
            currentTimerBean?.effectivenss = 1
        }

        val timerBean1 = currentTimerBean!!
        val hour = timerBean1.hour
        val minute = timerBean1.minute
        // setHour/setMinute exist from API 23; older devices use the
        // setCurrentHour/setCurrentMinute variants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker?.setHour(hour.toInt())
            timePicker?.setMinute(minute.toInt())
        } else {
            timePicker?.setCurrentHour(hour.toInt())
            timePicker?.setCurrentMinute(minute.toInt())
        }
        val roomNum = currentTimerBean?.roomNum?.toInt()
        // A roomNum of 0 means whole-area (auto) cleaning; any other count shows the room-cleaning
        // label.
        if (roomNum == 0) {
            tvCleanRange?.setText(getString(R.string.auto_mode))
        } else {
            tvCleanRange?.setText(getString(R.string.room_clean))
        }
        // For example, week 5 gives "101". A week of 0 gives "0", which selects the one-time text
        // instead of a day list.
        val week = Integer.toBinaryString(currentTimerBean!!.week.toInt())
        var s = ""
        if (TextUtils.isEmpty(week) || "0" == week) {
            s = getString(R.string.order_one_time)
        } else {
            s = Utils.getLoopText(this, Util.setLoopsReverse(week))
        }
        tvFre?.setText(s)
        // A sweepCount of 1 shows the single-pass label; any other value shows the two-pass label.
        tvSweeperCount?.setText(if (currentTimerBean!!.sweepCount == 1.toByte()) getString(R.string.cleaning_num_1) else getString(R.string.cleaning_num_2))
        if (ProductInfo.isShowManuals(DeviceManager.getInstance().getDeviceBean().getProductId())) {
            // Products where isShowManuals is true always use mode 0, and the r_clean_mode click
            // is ignored for them.
            currentTimerBean!!.clean_mode = 0
        }
        when (currentTimerBean!!.clean_mode.toInt()) {
            0 -> tvCleanMode?.setText(getString(R.string.sweep_mop))
            1 -> tvCleanMode?.setText(getString(R.string.only_sweep))
            2 -> tvCleanMode?.setText(getString(R.string.ony_mop))
        }

        // Levels outside 0..4 leave the label unchanged. Level 0 reuses the water_close text,
        // although the suction dialog itself only offers levels 1..4.
        when(currentTimerBean?.fan_level?.toInt()){
            0->tvSuction?.setText(getString(R.string.water_close))
            1->tvSuction?.setText(getString(R.string.suck_1))
            2->tvSuction?.setText(getString(R.string.suck_2))
            3->tvSuction?.setText(getString(R.string.suck_3))
            4->tvSuction?.setText(getString(R.string.suction_max))
        }

        when(currentTimerBean?.water_level?.toInt()){
            0->tvWaterSweep?.setText(getString(R.string.water_close))
            1->tvWaterSweep?.setText(getString(R.string.water_level1))
            2->tvWaterSweep?.setText(getString(R.string.water_level2))
            3->tvWaterSweep?.setText(getString(R.string.water_level3))
        }



        // Seeds the repeat state from the bean, so the week dialog opens with the bean's current
        // days checked.
        val loops = Integer.toBinaryString(currentTimerBean!!.week.toInt())
        mLoops = loops
        mLoosWeek=Util.setLoopsReverse(mLoops)
    }

    /**
     * Captures the current field values and returns a closure that writes them back onto the same
     * bean. ids is captured by reference, which still holds the old values because
     * onActivityResult assigns a new array instead of changing the old one.
     */
    private fun snapshotOf(bean: TimerBean): () -> Unit {
        val effectivenss = bean.effectivenss
        val week = bean.week
        val sweepCount = bean.sweepCount
        val hour = bean.hour
        val minute = bean.minute
        val cleanMode = bean.clean_mode
        val fanLevel = bean.fan_level
        val waterLevel = bean.water_level
        val roomNum = bean.roomNum
        val ids = bean.ids
        return {
            bean.effectivenss = effectivenss
            bean.week = week
            bean.sweepCount = sweepCount
            bean.hour = hour
            bean.minute = minute
            bean.clean_mode = cleanMode
            bean.fan_level = fanLevel
            bean.water_level = waterLevel
            bean.roomNum = roomNum
            bean.ids = ids
        }
    }

    /**
     * The order of each list fixes the index-to-value mapping in the dialogs: count and suction
     * store index + 1, mode stores the index itself, water stores index + 1, and week indices run
     * from Sunday (0) to Saturday (6).
     */
    private fun initData() {
        cleanCountList.add(getString(R.string.cleaning_num_1))
        cleanCountList.add(getString(R.string.cleaning_num_2))

        cleanModelList.add(getString(R.string.sweep_mop))
        cleanModelList.add(getString(R.string.only_sweep))
        cleanModelList.add(getString(R.string.ony_mop))

        cleanSuctionList.add(getString(R.string.suck_1))
        cleanSuctionList.add(getString(R.string.suck_2))
        cleanSuctionList.add(getString(R.string.suck_3))
        cleanSuctionList.add(getString(R.string.suction_max))

        cleanWaterList.add(getString(R.string.water_level1))
        cleanWaterList.add(getString(R.string.water_level2))
        cleanWaterList.add(getString(R.string.water_level3))


        weekList.add(getString(R.string.sun))
        weekList.add(getString(R.string.mon))
        weekList.add(getString(R.string.tue))
        weekList.add(getString(R.string.wed))
        weekList.add(getString(R.string.thur))
        weekList.add(getString(R.string.fri))
        weekList.add(getString(R.string.sat))
    }

    private fun initCleanCountDialog() {
        mCountDialog = SelectDialog(context!!)
        mCountDialog?.setTitle(getString(R.string.clean_times))
        mCountDialog?.setData(cleanCountList)
        mCountDialog?.setOnSelectListener(object : SelectDialog.OnSelectListener {
            override fun onDone(adapter: SelectionListDialogAdapter) {
                var index = adapter.checkIndex
                LogUtil.i(TAG, "initCleanCountDialog: $index")
                // -1 means nothing is checked; the bean and the label stay as they were.
                if (index == -1) {
                    return
                }
                tvSweeperCount?.text = cleanCountList[index]
                // Index 0 stores sweepCount 1 and index 1 stores 2. The r_sweeper_setting click
                // subtracts 1 to pre-check the matching row.
                currentTimerBean?.sweepCount = (++index).toByte()
            }
        })
    }

    private fun initCleanModelDialog() {
        mModelDialog = SelectDialog(context!!)
        mModelDialog?.setTitle(getString(R.string.clean_mode))
        mModelDialog?.setData(cleanModelList)
        mModelDialog?.setOnSelectListener(object : SelectDialog.OnSelectListener {
            override fun onDone(adapter: SelectionListDialogAdapter) {
                val index = adapter.checkIndex
                LogUtil.i(TAG, "initCleanModelDialog: $index")
                if (index == -1) {
                    return
                }
                tvCleanMode?.text = cleanModelList[index]
                // The index is stored as-is: 0 is sweep-and-mop, 1 is sweep only, 2 is mop only,
                // matching the labels chosen in initTimer.
                currentTimerBean?.clean_mode = index.toByte()
            }
        })
    }

    private fun initCleanSuctionDialog() {
        mSuctionDialog = SelectDialog(context!!)
        mSuctionDialog?.setTitle(getString(R.string.clean_mode))
        mSuctionDialog?.setData(cleanSuctionList)
        mSuctionDialog?.setOnSelectListener(object : SelectDialog.OnSelectListener {
            override fun onDone(adapter: SelectionListDialogAdapter) {
                var index = adapter.checkIndex
                LogUtil.i(TAG, "initCleanModelDialog: $index")
                if (index == -1) {
                    return
                }
                tvSuction?.text = cleanSuctionList[index]
                // For example, index 3 (the max entry) stores fan_level 4; r_suction subtracts 1
                // again when it pre-checks the dialog.
                currentTimerBean?.fan_level = (++index).toByte()
            }
        })
    }

    private fun initCleanWaterDialog() {
        mWaterDialog = SelectDialog(context!!)
        mWaterDialog?.setTitle(getString(R.string.clean_mode))
        mWaterDialog?.setData(cleanWaterList)
        mWaterDialog?.setOnSelectListener(object : SelectDialog.OnSelectListener {
            override fun onDone(adapter: SelectionListDialogAdapter) {
                var index = adapter.checkIndex
                LogUtil.i(TAG, "initCleanModelDialog: $index")
                if (index == -1) {
                    return
                }
                tvWaterSweep?.text = cleanWaterList[index]
                // Index 0..2 stores water_level 1..3. A bean with water_level 0 opens this dialog
                // pre-checked at -1.
                currentTimerBean?.water_level = (++index).toByte()
            }
        })
    }

    private fun initCleanWeekDialog() {
        mWeekDialog = SelectDialog(context!!)
        mWeekDialog?.setTitle(getString(R.string.order_repeat))
        mWeekDialog?.setData(weekList)
        mWeekDialog?.setOnSelectListener(object : SelectDialog.OnSelectListener {
            override fun onDone(adapter: SelectionListDialogAdapter) {
                // Example: checking Sunday and Tuesday gives indices [0, 2], so r is "02".
                // Util.getLoopsReverse turns r into the binary mLoops, which is shown through
                // mLoosWeek and stored as the week byte via parseInt(mLoops, 2).
                val list = adapter.checkListIndex
                val r = getWeekCheckList(list)
                mLoops = Util.getLoopsReverse(r)
                mLoosWeek = Util.setLoopsReverse(mLoops)
                LogUtil.i(TAG, "initWeekDialog:" + "  mLoosWeek: " + mLoosWeek + "    mLoops: " + mLoops + "  r: " + r)
                tvFre!!.text = Utils.getLoopText(getContext()!!, mLoosWeek)
                currentTimerBean!!.week =  Integer.parseInt(mLoops,2).toByte()
            }
        })
    }

    /**
     * Joins the checked indices as decimal digits. Indices 0..6 are one digit each, so each
     * checked day adds one character; an empty list gives "".
     */
    private fun getWeekCheckList(list: List<Int?>): String {
        var r = ""
        for (i in list.indices) {
            r += list[i]!!
        }
        return r
    }

    /**
     * Save. For a new timer, the setting's array grows by one and the new bean is appended. For an
     * edit, the shared setting already holds the changes, so it is sent as it stands.
     */
    override fun onRightTopMenuClick() {
        super.onRightTopMenuClick()
        if (timerPosition == -1) {
            var timerSetting: TimerSetting? = null
            timerSetting = LSweeper.getInstance().timerSetting
            if (timerSetting == null) {
                var timeZone = TimeUtils.getTimeZone()
                // negative offsets are wrapped into the unsigned byte range
                if(timeZone < 0)
                    timeZone += 256
                // A fresh setting starts with zero timers; the increment below makes the new bean
                // its first entry.
                timerSetting = TimerSetting(timeZone, 0)
            }
            // For example, number 2 becomes 3: a three-slot array is allocated, slots 0 and 1 are
            // copied, and slot 2 gets the new bean.
            timerSetting.number++
            val temp = arrayOfNulls<TimerBean>(timerSetting.number.toInt())
            for (i in timerSetting.timerBeans.indices) {
                temp[i] = timerSetting.timerBeans[i]
            }
            temp[timerSetting.number - 1] = currentTimerBean
            timerSetting.timerBeans = temp
            Commander.getInstance().setTimer(timerSetting)
        } else {
            // Cleared before finish() so that onDestroy does not roll back the edits being saved.
            restoreTimer = null
            Commander.getInstance().setTimer(LSweeper.getInstance().timerSetting)
        }
        finish()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.r_sweeper_setting -> {
                val listIndex: MutableList<Int?> = ArrayList()
                // sweepCount 1 or 2 maps back to dialog row 0 or 1.
                listIndex.add(currentTimerBean!!.sweepCount - 1)
                mCountDialog?.setCheck(listIndex)
                mCountDialog?.show()
            }

            R.id.r_repeat -> {
                val list: MutableList<Int?> = ArrayList()
                // Each '1' character adds its index, so the multi-select dialog opens with those
                // days checked.
                for (i in mLoosWeek.indices) {
                    if ("1" == mLoosWeek[i].toString()) {
                        list.add(i)
                    }
                }
                mWeekDialog?.setCheck(list)
                mWeekDialog?.setMultipleOptions(true)
                mWeekDialog?.show()
            }

            R.id.r_cleaning_range -> {
                val sweepMap: SweepMap? = LSweeper.getInstance().getSweepMap()
                // A room range can only be chosen when the current map has at least one room
                // entry; otherwise a toast is shown and nothing opens.
                if (sweepMap == null || sweepMap.getLoomPropertyList() == null || sweepMap.getLoomPropertyList().size == 0) {
                    ToastUtil.showToast(context, getString(R.string.no_room_info_tip))
                    return
                }
                val intent = Intent(context, CleanRangeActivity::class.java)
                // timerPosition (-1 for a new timer) is passed on, and request code 1 is what
                // onActivityResult checks for.
                intent.putExtra("position", timerPosition)
                startActivityForResult(intent, 1)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            R.id.r_clean_mode -> {
                if (!ProductInfo.isShowManuals(DeviceManager.getInstance().getDeviceBean().getProductId())) {
                    val listIndex = ArrayList<Int?>()
                    listIndex.add(currentTimerBean!!.clean_mode.toInt())
                    mModelDialog?.setCheck(listIndex)
                    mModelDialog?.show()
                }
            }

            R.id.r_suction -> {
                val list = ArrayList<Int?>()
                list.add(currentTimerBean!!.fan_level.toInt().minus(1))
                mSuctionDialog?.setCheck(list)
                mSuctionDialog?.show()
            }

            R.id.r_water_sweep ->{
                val list = ArrayList<Int?>()
                list.add(currentTimerBean!!.water_level.toInt().minus(1))
                mWaterDialog?.setCheck(list)
                mWaterDialog?.show()
            }
        }
    }

    override fun onDestroy() {
        // isFinishing is true only when the screen is really closing, not on a
        // configuration-change recreation. An edit that was not saved is then rolled back on the
        // shared bean.
        if (isFinishing) {
            restoreTimer?.invoke()
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or unrelated result leaves the room selection unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val arrayList = data!!.getIntegerArrayListExtra("ids")
            LogUtil.i(TAG, "onActivityResult:   listSize: " + arrayList!!.size)
            // roomNum is the number of returned ids, so an empty list means 0, which shows the
            // auto-mode label below. Each id is narrowed to a byte.
            currentTimerBean!!.roomNum = arrayList.size.toByte()
            val ids = ByteArray(arrayList.size)
            currentTimerBean!!.ids = ids
            for (i in arrayList.indices) {
                val id = arrayList[i]
                currentTimerBean!!.ids[i] = id!!.toByte()
            }
            if (currentTimerBean!!.roomNum.toInt() == 0) {
                tvCleanRange!!.text = getString(R.string.auto_mode)
            } else {
                tvCleanRange!!.text = getString(R.string.room_clean)
            }
        }
    }
}
