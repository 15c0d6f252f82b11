/*
 * Shows the robot's device settings screen and routes each row tap to another screen or to a
 * device command. onCreate calls initView, initData and initEvent in that order. initView finds
 * the rows and switches, keeps the ones needed later in fields, and attaches the shared click
 * listener and the switch listeners. initData reads the device's current data points to choose
 * which rows are visible and how each switch starts. Most feature rows are shown only when
 * DpHelper.codeToDp returns a non-empty id for their code, so one layout serves devices with
 * different feature sets; switch flips and the work-mode dialog send commands straight from their
 * listeners.
 */
package com.lib.common.ui.activity.setting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.R
import com.lib.common.product.ProductInfo
import com.lib.common.product.command.CmdManager
import com.lib.common.product.device.DeviceManager
import com.lib.common.product.device.DpCodeConstants
import com.lib.common.product.device.DpHelper
import com.lib.common.product.device.WorkStatusManager
import com.lib.common.product.sweeper.LSweeper
import com.lib.common.ui.adapter.SelectionListDialogAdapter
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.dialog.DialogManager
import com.lib.common.ui.dialog.ProgressUtil
import com.lib.common.ui.dialog.SelectDialog
import com.lib.common.util.LogUtil
import com.lib.common.util.ToastUtil
import com.suke.widget.SwitchButton
import com.zcw.togglebutton.ToggleButton

/**
 * Settings screen for the device held by DeviceManager.instance; every value it shows is read from
 * that shared device bean or from the LSweeper singleton.
 */
class SettingActivity : CommonActivity() {
    /**
     * Log tag, used when the work-mode dialog reports a selection.
     */
    val TAG = "SettingActivity"
    /**
     * The row fields below are assigned in initView and later shown or hidden in initData, so they
     * must not be read before initView has run.
     */
    private var rYMop: RelativeLayout? = null
    private var rChildLock: RelativeLayout? = null
    private var rBreakClean: RelativeLayout? = null
    private var rWorkMode: RelativeLayout? = null
    private var rManuals: RelativeLayout? = null
    private var rCarpetClean: RelativeLayout? = null
    private var rMopClean: RelativeLayout? = null
    private var rCustomizeMode: RelativeLayout? = null
    private var rAutoEnhance: RelativeLayout? = null
    private var rDustCollector: RelativeLayout? = null
    /**
     * Switch fields are also set in initView; initData writes their starting state with non-null
     * assertions, which relies on that order.
     */
    private var sbYMop: SwitchButton? = null
    private var sbChildLock: SwitchButton? = null
    private var sbBreakClean: SwitchButton? = null
    private var sbCustomizeMode: SwitchButton? = null
    private var sbAutoEnhance: SwitchButton? = null
    private var tvDeviceName: TextView? = null
    /**
     * Stays null when the device has no work_mode data point, because initCleanModelDialog is only
     * called in that case; every use goes through a safe call.
     */
    private var mModelDialog: SelectDialog? = null
    /**
     * Holds three labels whose positions (0, 1, 2) are the indexes the work-mode dialog reports
     * and that DpHelper.getWorkMode converts into a mode value.
     */
    private var cleanModelList = ArrayList<String>()
    override fun setLayoutId() = R.layout.activity_sdk_setting
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.device_setting))
        // Order matters: initData dereferences views that initView looks up, and the work-mode
        // dialog needs a context that exists once the activity is created.
        initView()
        initData()
        initEvent()
    }

    /**
     * Sets up each optional row from the device's current data: for a feature code, an empty id
     * from DpHelper.codeToDp hides the row, and otherwise the row is shown and its switch, if any,
     * is loaded from the dp map under that id.
     */
    private fun initData() {
        val devInfo = DeviceManager.instance.deviceBean
        // The value is read as a Boolean under this key. A missing key or a non-Boolean
        // value leaves the switch off.
        val autoEnhanceValue = devInfo.dps["45"] as? Boolean ?: false
        sbAutoEnhance!!.isChecked = autoEnhanceValue

        // The carpet row and the auto-enhance row are mutually exclusive: a device that maps
        // carpet_clean_prefer gets the carpet screen, and any other device gets the auto-enhance
        // switch.
        if (TextUtils.isEmpty(DpHelper.codeToDp("carpet_clean_prefer"))) {
            rCarpetClean?.visibility = View.GONE
            rAutoEnhance?.visibility = View.VISIBLE
        } else {
            rCarpetClean?.visibility = View.VISIBLE
            rAutoEnhance?.visibility = View.GONE
        }



        if (TextUtils.isEmpty(DpHelper.codeToDp("work_mode")))
            rWorkMode?.visibility = View.GONE
        else {
            rWorkMode?.visibility = View.VISIBLE
            // The add order here fixes which label sits at each dialog position, and
            // getWorkModeIndex and getWorkMode are used with these positions.
            cleanModelList.add(getString(R.string.sweep_mop))
            cleanModelList.add(getString(R.string.only_sweep))
            cleanModelList.add(getString(R.string.ony_mop))
            initCleanModelDialog()
        }

        val breakClean = DpHelper.codeToDp("break_clean")
        if (TextUtils.isEmpty(breakClean))
            rBreakClean?.visibility = View.GONE
        else {
            rBreakClean?.visibility = View.VISIBLE
            // Precondition: once break_clean maps to an id, that dp must hold a Boolean, because a
            // plain cast is used here, unlike the safe cast for key 45 above.
            val breakCleanSwValue = devInfo.dps[breakClean] as Boolean
            sbBreakClean!!.isChecked = breakCleanSwValue
        }

        val customizeMode = DpHelper.codeToDp("customize_mode_switch")
        if (TextUtils.isEmpty(customizeMode)) {
            rCustomizeMode?.visibility = View.GONE
        } else {
            rCustomizeMode?.visibility = View.VISIBLE
            val customizeModeValue = devInfo.dps[customizeMode] as Boolean
            sbCustomizeMode!!.isChecked = customizeModeValue
        }
        // Whatever the branch above chose, this line leaves the customize-mode row hidden; the
        // switch state is still loaded.
        rCustomizeMode?.visibility = View.GONE

        val childLock = DpHelper.codeToDp("child_lock")
        if (TextUtils.isEmpty(childLock))
            rChildLock?.visibility = View.GONE
        else {
            rChildLock?.visibility = View.VISIBLE
            val childLockValue = devInfo.dps[childLock] as Boolean
            sbChildLock!!.isChecked = childLockValue
        }
        val yMop = DpHelper.codeToDp("y_mop")
        if (TextUtils.isEmpty(yMop))
            rYMop?.visibility = View.GONE
        else {
            rYMop?.visibility = View.VISIBLE
            val yMopValue = devInfo.dps[yMop] as Boolean
            sbYMop!!.isChecked = yMopValue
        }
        if (TextUtils.isEmpty(DpHelper.codeToDp(DpCodeConstants.DUST_COLLECTION_NUM_ARRAY))){
            rDustCollector?.visibility = View.GONE
        }else {
            rDustCollector?.visibility = View.VISIBLE
        }
        // The mop-clean row stays visible if at least one of the three self-clean codes is mapped;
        // it is hidden only when all three are missing.
        val hasSelfClean = !TextUtils.isEmpty(DpHelper.codeToDp(DpCodeConstants.SELF_CLEAN_ARRAY))
        val hasSelfCleanFrequency = !TextUtils.isEmpty(DpHelper.codeToDp(DpCodeConstants.SELF_CLEAN_FREQUENCY_ARRAY))
        val hasSelfCleanStrength = !TextUtils.isEmpty(DpHelper.codeToDp(DpCodeConstants.SELF_CLEAN_STRENGTH_ARRAY))
        if (!hasSelfClean && !hasSelfCleanFrequency && !hasSelfCleanStrength){
            rMopClean?.visibility = View.GONE
        }else {
            rMopClean?.visibility = View.VISIBLE
        }
        // Manuals visibility depends on the product id rather than on a data point.
        if (ProductInfo.isShowManuals(devInfo.productId)){
            rManuals?.visibility = View.VISIBLE
        }else
            rManuals?.visibility = View.GONE


    }

    /**
     * Both bus keys carry the new device name as a String and update the same label; observe(this)
     * ties each observer to this activity's lifecycle.
     */
    private fun initEvent() {
        LiveEventBus.get("rename_device_success", String::class.java).observe(this) { name ->
            tvDeviceName?.text = name
        }
        LiveEventBus.get("UPDATE_DEVICE_INFO", String::class.java).observe(this) { name ->
            tvDeviceName?.text = name
        }
    }


    /**
     * One listener for every tappable row and button in the screen; it first passes the view to
     * the base class onClick and then branches on the view id. Each navigation pairs startActivity
     * with a slide-in-from-right transition.
     */
    private val mClickListener = View.OnClickListener {
        super.onClick(it)
        when (it.id) {
            //我的地图
            R.id.r_my_map -> {
                startActivity(Intent(this, MyMapActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            //免打扰模式
            R.id.r_not_disturb_mode -> {
                startActivity(Intent(this, NotDisturbModeActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            //设备详情
            R.id.r_device_details -> {
                startActivity(Intent(this, DeviceDetailActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            //重置设备
            R.id.tv_reset -> {
                (DeviceManager.instance).showResetDeviceDialog(getContext()!!)
            }
            //预约
            R.id.r_order -> {
                startActivity(Intent(this, TimersActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            //语音
            R.id.r_volume -> {
                startActivity(Intent(this, DeviceVolumeActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            //删除设备
            R.id.btn_del_dev -> {
                (DeviceManager.instance).showRemoveDeviceDialog(getContext()!!)
            }
            //清扫记录
            R.id.r_record -> {
                startActivity(Intent(this, CleanRecordListActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            R.id.r_consumables_detail -> {
                startActivity(Intent(this, ConsumableActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            R.id.r_remote_control -> {
                // While the robot is cleaning, the user must first confirm the stop-clean prompt;
                // the confirm callback calls LSweeper.Clean() and only then opens remote control.
                // When the robot is not cleaning, the screen opens at once.
                if (WorkStatusManager.isCleaning(LSweeper.getInstance().workSta)) {
                    DialogManager.getInstance().showDialog(getContext()?.getString(R.string.stop_clean_tip), getContext()) {
                        LSweeper.getInstance().Clean()
                        startActivity(Intent(getContext(), RemoteControlActivity::class.java))
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                } else {
                    startActivity(Intent(this, RemoteControlActivity::class.java))
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
            R.id.r_device_name -> {   //设备名称
                startActivity(Intent(this, DeviceNameActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            R.id.r_share -> {   //分享列表
                startActivity(Intent(this, ShareListActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            R.id.r_check_firmware_upgrades -> {   //固件升级
                startActivity(Intent(this, FirmwareActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            R.id.r_reset_map -> {   //重置地图
                (DeviceManager.instance).showResetMapDialog(getContext()!!)

            }
            //查找我
            R.id.r_device_find,
            R.id.btn_device_find -> {
                LSweeper.getInstance().findRobot()
            }

            R.id.r_virtual_wall_and_restricted_area -> {
                // Checked in order: with no map the user only gets a toast, even while cleaning;
                // while cleaning, confirming pauses the clean before the zone editor opens;
                // otherwise the editor opens directly.
                when {
                    !LSweeper.getInstance().isHasMap -> ToastUtil.showToast(getContext(), getString(R.string.no_map_tip))
                    WorkStatusManager.isCleaning(LSweeper.getInstance().workSta) -> {
                        DialogManager.getInstance().showDialog(getContext()?.getString(R.string.stop_clean_tip), getContext()) {
                            CmdManager.getInstance().pauseClean(true)
                            startActivity(Intent(getContext(), ForbidZoneSettingActivity::class.java))
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                        }
                    }
                    else -> {
                        startActivity(Intent(getContext(), ForbidZoneSettingActivity::class.java))
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                }
            }
            //集尘
            R.id.r_dust_collector -> {
                startActivity(Intent(this, DustBoxActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            R.id.r_mop_clean -> { startActivity(Intent(this, MopCleanActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            R.id.r_carpet_clean -> { startActivity(Intent(this, CarpetCleanActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }





            // Reads the current work_mode value from the device as text, turns it into a dialog
            // position with getWorkModeIndex, and marks that one position as checked before
            // showing the dialog. For example, a value that maps to index 1 preselects the second
            // label. A missing dp turns into the text "null" through toString().
            R.id.r_work_mode -> {
                val deviceBean = DeviceManager.instance.deviceBean
                val workMode = deviceBean.dps[DpHelper.codeToDp("work_mode")].toString()
                val operatingIndex = DpHelper.getWorkModeIndex(workMode)
                ArrayList<Int>().run {
                    add(operatingIndex)
                    mModelDialog?.setCheck(this)
                }
                mModelDialog?.show()
            }
            R.id.r_customize_mode ->{
                // Same gating as the virtual-wall row: a map is required, and an active clean must
                // be paused after confirmation before custom mode opens.
                if (!LSweeper.getInstance().isHasMap) {
                    ToastUtil.showToast(getContext(), getString(R.string.no_map_tip))
                } else if (WorkStatusManager.isCleaning(LSweeper.getInstance().workSta)) {
                    DialogManager.getInstance().showDialog(getContext()?.getString(R.string.stop_clean_tip), getContext()) {
                        CmdManager.getInstance().pauseClean(true)
                        startActivity(Intent(getContext(), CustomModeActivity::class.java))
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                } else {
                    startActivity(Intent(this, CustomModeActivity::class.java))
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
            R.id.r_manuals->{
                startActivity(Intent(this, ManualActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }

    }

    /**
     * Builds the single-choice work-mode dialog over cleanModelList. On Done, the adapter's
     * checked index goes through DpHelper.getWorkMode and is sent as a command. An index of -1
     * means nothing was chosen, so no command is sent.
     */
    private fun initCleanModelDialog() {
        mModelDialog = SelectDialog(getContext()!!)
        mModelDialog?.setTitle(getString(R.string.operating_mode))
        mModelDialog?.setData(cleanModelList)
        mModelDialog?.setOnSelectListener(object : SelectDialog.OnSelectListener {
            override fun onDone(adapter: SelectionListDialogAdapter) {
                val curPosition = adapter.checkIndex
                LogUtil.i(TAG, "initCleanModelDialog: $curPosition")
                if (curPosition == -1) return
                CmdManager.getInstance().setWorkMode(DpHelper.getWorkMode(curPosition))
            }
        })
    }

    /**
     * 初始化动作
     */
    private fun initView() {
        // The cleaning state is read once, when the view is built. The toggle logic below uses
        // this snapshot and does not follow later status changes.
        val status = LSweeper.getInstance().workSta
        val mIsCleaning = WorkStatusManager.isCleaning(status)

        val rOrder = findViewById<RelativeLayout>(R.id.r_order)
        val rMyMap = findViewById<RelativeLayout>(R.id.r_my_map)
        val rRemoteControl = findViewById<RelativeLayout>(R.id.r_remote_control)
        val rVirtuakWall = findViewById<RelativeLayout>(R.id.r_virtual_wall_and_restricted_area)
        val rVolume = findViewById<RelativeLayout>(R.id.r_volume)
        val rNotDisturbMode = findViewById<RelativeLayout>(R.id.r_not_disturb_mode)
        val rShare = findViewById<RelativeLayout>(R.id.r_share)
        rDustCollector = findViewById<RelativeLayout>(R.id.r_dust_collector)
        val rResetMap = findViewById<RelativeLayout>(R.id.r_reset_map)
        val rRecord = findViewById<RelativeLayout>(R.id.r_record)
        val rConsumablesDetail = findViewById<RelativeLayout>(R.id.r_consumables_detail)
        val rDeviceName = findViewById<RelativeLayout>(R.id.r_device_name)
        val rDeviceDetails = findViewById<RelativeLayout>(R.id.r_device_details)
         rCustomizeMode = findViewById<RelativeLayout>(R.id.r_customize_mode)
        val rCheckFirmwareUpgrades = findViewById<RelativeLayout>(R.id.r_check_firmware_upgrades)
        // Shared devices lose the firmware row. The details row takes the bottom-rounded
        // background instead, which suggests it becomes the last visible row of its group.
        if (DeviceManager.instance.isShare()) {
            rCheckFirmwareUpgrades.visibility = View.GONE
            rDeviceDetails.setBackgroundResource(R.drawable.sdk_bottom_round_layout)
        }


        // These two are bound by id only and not kept in fields, because nothing else touches
        // them.
        findViewById<View>(R.id.r_device_find).setOnClickListener(mClickListener)
        findViewById<View>(R.id.tv_reset).setOnClickListener(mClickListener)

        val device_find = findViewById<Button>(R.id.btn_device_find)
        val del_dev = findViewById<Button>(R.id.btn_del_dev)
        val deep_cleaning_switch = findViewById<ToggleButton>(R.id.btn_deep_cleaning_switch)
        val edge_cleaning_switch = findViewById<ToggleButton>(R.id.btn_edge_cleaning_switch)
        val mop_switch = findViewById<ToggleButton>(R.id.btn_mop_switch)
        val light_switch = findViewById<ToggleButton>(R.id.btn_light_switch)
        rAutoEnhance = findViewById(R.id.r_auto_enhance)
        rManuals = findViewById(R.id.r_manuals)
        rManuals?.setOnClickListener(mClickListener)
        sbAutoEnhance = findViewById(R.id.switch_auto_enhance)
        rCarpetClean = findViewById(R.id.r_carpet_clean)
        rCarpetClean?.setOnClickListener(mClickListener)
        rMopClean = findViewById(R.id.r_mop_clean)
        rMopClean?.setOnClickListener(mClickListener)
        rWorkMode = findViewById(R.id.r_work_mode)
        rWorkMode?.setOnClickListener(mClickListener)
        rBreakClean = findViewById(R.id.r_break_clean)
        rChildLock = findViewById(R.id.r_child_lock)
        rYMop = findViewById(R.id.r_y_mop)
        sbBreakClean = findViewById(R.id.switch_break_clean)
        sbCustomizeMode = findViewById(R.id.switch_customize_mode)
        sbChildLock = findViewById(R.id.switch_child_lock)
        sbYMop = findViewById(R.id.switch_y_mop)
        rOrder.setOnClickListener(mClickListener)
        rMyMap.setOnClickListener(mClickListener)
        rRemoteControl.setOnClickListener(mClickListener)
        rVirtuakWall.setOnClickListener(mClickListener)
        rVolume.setOnClickListener(mClickListener)
        rNotDisturbMode.setOnClickListener(mClickListener)
        rDustCollector?.setOnClickListener(mClickListener)
        rShare.setOnClickListener(mClickListener)
        rResetMap.setOnClickListener(mClickListener)
        rRecord.setOnClickListener(mClickListener)
        rConsumablesDetail.setOnClickListener(mClickListener)
        rDeviceName.setOnClickListener(mClickListener)
        rDeviceDetails.setOnClickListener(mClickListener)
        rCustomizeMode?.setOnClickListener(mClickListener)
        rCheckFirmwareUpgrades.setOnClickListener(mClickListener)
        device_find.setOnClickListener(mClickListener)
        del_dev.setOnClickListener(mClickListener)


        // The deep-cleaning toggle is enabled only when the snapshot says the robot is cleaning.
        // Its handler shows a toast in that case, and otherwise shows a loading indicator and
        // forces the toggle back on.
        deep_cleaning_switch.setEnabled(mIsCleaning)
        deep_cleaning_switch.setOnToggleChanged { on ->
            when {
                mIsCleaning -> ToastUtil.showToast(getString(R.string.robot_cleaning))
                else -> {
                    ProgressUtil.showLoading(getContext())
                    deep_cleaning_switch.setToggleOn()
                }
            }

        }

        // Each switch sends its new state to the device as soon as it changes; no confirmation
        // step or rollback on failure happens here.
        sbAutoEnhance?.setOnCheckedChangeListener { view, isChecked -> LSweeper.getInstance().setAutoBoost(isChecked) }

        sbBreakClean?.setOnCheckedChangeListener { view, isChecked ->
            CmdManager.getInstance().setBreakClean(isChecked)
        }
        sbCustomizeMode?.setOnCheckedChangeListener { view, isChecked ->
            CmdManager.getInstance().setCustomizeMode(isChecked)
        }
        sbChildLock?.setOnCheckedChangeListener { view, isChecked ->
            CmdManager.getInstance().setChildLock(isChecked)
        }
        sbYMop?.setOnCheckedChangeListener { view, isChecked ->
            CmdManager.getInstance().setYMop(isChecked)
        }

        // The share row is hidden for shared devices, matching the firmware-row rule above.
        rShare.visibility = if (DeviceManager.instance.isShare()) View.GONE else View.VISIBLE
        // The starting name comes from DeviceManager, and later changes arrive through the bus
        // observers set up in initEvent.
        tvDeviceName = findViewById(R.id.tv_device_name)
        tvDeviceName?.text = DeviceManager.instance.deviceName
    }
}
