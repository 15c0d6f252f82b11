/*
 * Lets the user pick a room on the map, set its suction, water level and clean count in a dialog,
 * and send all room settings to the device. A room tap opens the dialog through
 * updateSuctionWater, which loads the room's stored values. The dialog listeners edit the shared
 * fields suction, water and cleanNum. Save in the dialog writes those fields into roomInfo and
 * redraws the map. The top-right menu then sends every fully set room through Commander, and the
 * screen closes when the SET_ROOM_PROPERTIES event arrives.
 */
package com.lib.common.ui.activity.setting

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.R
import com.lib.common.map.bean.RoomCustom
import com.lib.common.map.bean.RoomInfo
import com.lib.common.map.interfaces.OnRoomClickListener
import com.lib.common.map.view.MapView
import com.lib.common.product.command.Commander
import com.lib.common.product.sweeper.LSweeper
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.dialog.ProgressUtil
import com.lib.common.ui.dialog.SuctionWaterDialog
import com.lib.common.util.LogUtil
import com.lib.common.util.ToastUtil

class CustomModeActivity : CommonActivity() {

    private val TAG = "CustomModeActivity"

    private var ivClearMode: ImageView? = null
    private var mapView: MapView? = null
    private var mSuctionWaterDialog: SuctionWaterDialog? = null

    private var roomInfo: RoomInfo? = null
    private var cleanRoomId: Int = 0
    private var suction: Int = 0
    private var water: Int = 0
    private var cleanNum: Int = 0
    /**
     * Only selection events act here; a tap that deselects a room leaves the pending values
     * untouched.
     */
    private val roomClickListener =
        OnRoomClickListener { roomId, roomName, isSelected, zoomRate ->
            if (isSelected) {
                cleanRoomId = roomId
                updateSuctionWater(roomId)
            }
        }

    override fun setLayoutId(): Int = R.layout.activity_custom_mode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.custom_mode))
        setRightTopMenuShow(true)
        setRightTopTitle(getString(R.string.save))
        initView()
        initSuckDialog()
        initEvent()
    }

    private fun initView() {
        ivClearMode = findViewById(R.id.iv_clear_mode)
        ivClearMode?.setOnClickListener {
        }
        mapView = findViewById(R.id.mapview)
        mapView?.setOnRoomClickListener(roomClickListener)
        mapView?.setShowCustom(true)
        mapView?.setAreaClickable(true)
        mapView?.visibility = View.VISIBLE
        // Map and path data are set inside post, so they are applied after the view is attached
        // rather than during onCreate.
        mapView?.post {
            mapView?.setMapData(LSweeper.getInstance().getSweepMap())
            mapView?.setRobotData(LSweeper.getInstance().getSweepPath())
        }
    }

    private fun initSuckDialog() {
        // The dialog is built once and reused for every room tap. Its listeners write only to the
        // activity fields, so nothing reaches the room's RoomInfo until Save is pressed.
        mSuctionWaterDialog = SuctionWaterDialog(getContext()!!)
        mSuctionWaterDialog?.setOnSuctionWaterListener(object :
            SuctionWaterDialog.OnSuctionWaterListener {
            override fun onSuctionLevel(level: Int) {
                suction = level
                mSuctionWaterDialog?.showSuctionLevel(level)
            }

            override fun onWaterLevel(level: Int) {
                water = level
                mSuctionWaterDialog?.showWaterLevel(level)
            }
        })
        mSuctionWaterDialog?.setOnButtonCheckedListener(object :
            SuctionWaterDialog.OnButtonCheckedListener {
            // Copies the three pending values into the RoomInfo object the map returned for the
            // selected room, then asks the map to redraw it. If roomInfo is null, the copies are
            // skipped but setRoomInfoUi still receives null.
            override fun onButtonSaveChecked() {
                mSuctionWaterDialog?.dismiss()
                LogUtil.i(TAG, "onButtonSaveChecked roomInfo: $roomInfo")
                roomInfo?.cleanNum = cleanNum
                roomInfo?.suction = suction
                roomInfo?.water = water
                mapView?.setRoomInfoUi(roomInfo)
            }


            override fun onButtonCleanChecked(status: Boolean) {
                // Checked means two passes and unchecked means one, the same mapping
                // updateSuctionWater uses to set the button back.
                cleanNum = if (status) {
                    2
                } else {
                    1
                }
            }

            override fun onButtonMopChecked(status: Boolean) {
            }

            override fun onButtonCustomChecked(status: Boolean) {

            }
        })
        // Every dismissal, including the one after Save, clears the room selection on the map.
        mSuctionWaterDialog?.setOnDismissListener {
            mapView?.reSetRoomSelectStatus()
        }
        mSuctionWaterDialog?.setTitle(getString(R.string.custom_mode))
        mSuctionWaterDialog?.showMopSetting(false)
        mSuctionWaterDialog?.showCustomSetting(false)
        mSuctionWaterDialog?.showCleanNum(true)
        mSuctionWaterDialog?.showBtnSave(true)
    }

    private fun initEvent() {
        // This event carries the reply to setRoomProperties. Its payload is ignored: the loading
        // started in onRightTopMenuClick is hidden and the screen closes. The observer is bound to
        // this activity's lifecycle.
        LiveEventBus.get("SET_ROOM_PROPERTIES", String::class.java)
            .observe(this, Observer { msg: String? ->
                ProgressUtil.hideLoading()
                ToastUtil.showToast(getString(R.string.set_success))
                finish()
            })
    }

    /**
     * Loads the room's stored settings and replaces -1 in any of them with 1 before showing the
     * dialog. For example, a room with cleanNum -1, suction 3 and water -1 opens with a single
     * pass, suction 3 and water 1. If the map has no info for the id, the dialog does not open.
     */
    private fun updateSuctionWater(roomId: Int) {
        roomInfo = mapView?.getRoomInfo(roomId)
        LogUtil.i(TAG, "updateSuctionWater roomInfo: $roomInfo")
        if (null == roomInfo) {
            return
        }
        cleanNum = roomInfo!!.cleanNum
        if (cleanNum == -1) {
            cleanNum = 1
        }
        // A cleanNum other than 1 or 2 leaves the clean button in its previous state.
        when (cleanNum) {
            1 -> mSuctionWaterDialog?.setButtonCleanChecked(false)
            2 -> mSuctionWaterDialog?.setButtonCleanChecked(true)
        }
        suction = roomInfo!!.suction
        if (suction == -1) {
            suction = 1
        }
        mSuctionWaterDialog?.showSuctionLevel(suction)
        water = roomInfo!!.water
        if (water == -1) {
            water = 1
        }
        mSuctionWaterDialog?.showWaterLevel(water)
        mSuctionWaterDialog?.show()
    }

    /**
     * Builds one RoomCustom for each room whose suction, water and cleanNum are all set, that is,
     * not -1. Rooms never saved through the dialog are left out. The list is sent even when it is
     * empty.
     */
    override fun onRightTopMenuClick() {
        super.onRightTopMenuClick()
        if (mapView == null) {
            return
        }
        val customs = ArrayList<RoomCustom>()
        for (roomInfo in mapView!!.roomInfos) {
            if (roomInfo.suction != -1 && roomInfo.water != -1 && roomInfo.cleanNum != -1) {
                val custom = RoomCustom()
                // toByte keeps only the low 8 bits, so an id or level above 127 becomes negative.
                custom.id = roomInfo.roomId.toByte()
                custom.fan_level = roomInfo.suction.toByte()
                custom.water_level = roomInfo.water.toByte()
                custom.Y_mop = 0
                custom.sweep_count = roomInfo.cleanNum.toByte()
                customs.add(custom)
            }
        }
        // This loading stays up until the SET_ROOM_PROPERTIES observer in initEvent hides it.
        ProgressUtil.showLoading(getContext())
        Commander.getInstance().setRoomProperties(customs)
    }
}
