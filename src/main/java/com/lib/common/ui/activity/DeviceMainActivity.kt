/*
 * Runs a robot vacuum's main control screen: it shows live status, battery, clean time and area,
 * draws the device map with rooms, path, forbidden zones and virtual walls, and sends start,
 * pause, resume, charge and mode-specific clean commands. The shared LSweeper instance reports
 * device values through sweeperListener and map data through mapDataListener, and DeviceMapManager
 * opens the map stream with the same map listener. View work from those callbacks is posted to
 * mapView so it runs on the UI thread, while cached copies are kept on sweeper and in this class's
 * fields for later resume commands. The selected mode lives in selectCleanMode, and isClicking
 * arbitrates between the user's choice and modes derived from device reports. onCreate must bind
 * views before anything touches them, onResume and onPause start and stop a 10-second map refresh
 * timer, and onDestroy tears down the timer, presenter and managers.
 */
package com.lib.common.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.lib.common.R
import com.lib.common.bean.FirmwareBean
import com.lib.common.ui.mvvm.model.IBaseCallback as ICallback
import com.lib.common.map.DeviceMapManager
import com.lib.common.map.bean.DivideZone
import com.lib.common.map.bean.ForbiddenZone
import com.lib.common.map.bean.SweepMap
import com.lib.common.map.bean.SweepPath
import com.lib.common.map.bean.VirtualWall
import com.lib.common.map.interfaces.FocusListener
import com.lib.common.map.interfaces.MapDataListener
import com.lib.common.map.interfaces.OnRoomClickListener
import com.lib.common.map.interfaces.RectClickListener
import com.lib.common.map.util.MapDataUtil
import com.lib.common.map.util.Util
import com.lib.common.map.view.ArrowCircleView
import com.lib.common.map.view.DrawRelativeLayout
import com.lib.common.map.view.MapView
import com.lib.common.map.view.RectView
import com.lib.common.product.ProductInfo
import com.lib.common.product.command.CmdManager
import com.lib.common.product.command.Commander
import com.lib.common.product.device.DeviceManager
import com.lib.common.product.device.DpHelper
import com.lib.common.product.device.FirmwareUpdate
import com.lib.common.product.device.M200LGKDp
import com.lib.common.product.device.WorkStatusManager
import com.lib.common.product.interfaces.SweeperListener
import com.lib.common.product.sweeper.LSweeper
import com.lib.common.ui.activity.setting.SettingActivity
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.dialog.DialogManager
import com.lib.common.ui.dialog.FirmwareUpgradeDialog
import com.lib.common.ui.dialog.SuctionWaterDialog
import com.lib.common.ui.dialog.WarningDialog
import com.lib.common.ui.mvp.presenter.FirmwarePresenter
import com.lib.common.ui.mvp.view.IFirmwareView
import com.lib.common.util.ConfigUtil
import com.lib.common.util.LogUtil
import com.lib.common.util.ToastUtil

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

/**
 * Acts as its own click, long-click and RectView focus listener, and implements IFirmwareView so
 * that FirmwarePresenter(this) can report firmware info, progress and results back into the
 * dialogs below.
 */
class DeviceMainActivity : CommonActivity(), View.OnClickListener, View.OnLongClickListener, FocusListener,
    IFirmwareView {
    private val TAG = "DeviceMainActivity"

    //智能清扫
    private val MODE_SMART_CLEAN = 0

    //选择房间清扫
    private val MODE_SELECT_ROOM_CLEAN = 1

    //重点清扫
    private val MODE_POSE_CLEAN = 2

    //分区清扫
    private val MODE_ZONE_CLEAN = 3

    // mode 清扫模式 smart智能清扫 selectroom选择房间清扫 pose重点清扫 zone分区清扫
    private var selectCleanMode = MODE_SMART_CLEAN
    /**
     * Zone rectangles the user has added in zone mode, kept in insertion order; zoneClean converts
     * each one into a DivideZone. Several paths clear this list when the map's child views are
     * removed, so it does not keep pointing at detached rectangles.
     */
    private var mRectViewList: ArrayList<RectView> = ArrayList()

    /**
     * Last spot point reported by the device through OnAppoint, held in the same units that
     * appointClean takes, so the point is resent unchanged when a paused pose clean is resumed.
     */
    private var poseX: Short = 0
    private var poseY: Short = 0
    /**
     * Pass count chosen with the count button. It cycles 1, 2, 1 and is sent with room and zone
     * cleans, and it is reset to 1 when the current mode is tapped again.
     */
    private var selectCleanCount: Int = 1
    /**
     * Room id mapped to the numbered badge of each tapped room. LinkedHashMap keeps tap order,
     * which lets the badges be renumbered 1..n after a room is removed.
     */
    private var arrowTextMap: MutableMap<Int, ArrowCircleView> = LinkedHashMap()
    /**
     * Room id mapped to the inflated arrow view added to mapView, so that deselecting a room
     * removes exactly that view.
     */
    private var vMap: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Room ids and pass count from the last OnSelectRooms report; both are resent when a paused
     * room clean is resumed.
     */
    private var selectRoomCleanCount: Int = 0
    private var selectRooms: ByteArray? = null
    /**
     * Zones and pass count from the last OnDivideZone that arrived while zone mode was selected;
     * both are resent before a paused zone clean is resumed.
     */
    private var currentDivideZones: Array<DivideZone>? = null
    private var zoneCleanCount: Int = 0
    /**
     * Assigned in initSweeper and set to null in onDestroy. Many handlers dereference it with !!,
     * so they rely on running between those two points.
     */
    private var sweeper: LSweeper? = null
    /**
     * Counts map reports with a usable size. A count of 1 triggers the one-time replay of the
     * cached path, zones and walls, and a count of 0 keeps the refresh timer from requesting maps.
     */
    private var loadMapCount = 0
    /**
     * Set to true when the user picks a non-smart mode, and cleared when that mode is toggled off
     * or a clean is started from it. While it is true, cleanStatusHandle does not re-derive the
     * mode and pushCleanMode ignores a reported smart mode.
     */
    private var isClicking = false //正在操作，等待结果

    //拖拽拉伸区域监听
    private val rectClickListener: RectClickListener = object : RectClickListener {
        override fun OnLTClick(pickerView: RectView) {
        }

        // The top-right handle deletes the rectangle. It is dropped from mRectViewList as well as
        // from mapView, so zoneClean no longer sends it. The other three corner callbacks do
        // nothing.
        override fun OnRTClick(rectView: RectView) {
            mRectViewList.remove(rectView)
            mapView.removeView(rectView)
        }

        override fun OnLBClick(pickerView: RectView) {
        }

        override fun OnRBClick(pickerView: RectView) {
        }
    }

    //状态监听
    private val sweeperListener: SweeperListener = object : SweeperListener {
        // Only logs the mode; the mode is read on demand from sweeper.workMode instead of being
        // kept here.
        override fun onMode(workMode: String) {
            LogUtil.i(TAG, "OnMode: $workMode", true)
        }

        override fun onStatus(workSta: String) {
            // An empty status while DpHelper still has battery at -1 is treated as no data from
            // the device. isFinishActivity makes the warning dialog's OK button close this screen.
            // An empty status with a known battery value is ignored.
            if (TextUtils.isEmpty(workSta)) {
                // 状态为空且电量未上报时，提示并退出界面
                if (DpHelper.dpBattery == -1) {
                    isFinishActivity = true
                    warningDialog?.setContent(getString(R.string.finish_activity))
                    warningDialog?.show()
                }
                return
            }
            //更新工作状态
            val workStatusTextId: Int = WorkStatusManager.getInstance().getWorkStatusText(workSta)
            // WorkStatusManager returns a string resource id for a known status. An unknown status
            // returns 0, and then the raw status string is shown as it is.
            val workStatusText: String = if (workStatusTextId == 0) {
                // WorkStatusManager未找到这个状态时，显示原始字符串
                workSta
            } else {
                getString(workStatusTextId)
            }
            tvDeviceStatus.text = workStatusText
            LogUtil.i(TAG, "OnStatus: $workSta", true)
            // 设置清扫按钮状态
            cleanStatusHandle(workSta)
        }

        // The power text is shown exactly as reported, with no formatting here.
        override fun onPower(power: String) {
            LogUtil.i(TAG, "onPower: $power", true)
            tvBattery.text = power
        }

        override fun onCleanTime(time: String) {
            LogUtil.i(TAG, "onCleanTime: $time", true)
            tvCleanTime.text = time
        }

        override fun onCleanArea(area: String) {
            tvCleanArea.text = area
        }

        override fun onMop(mopSta: String) {
            onMopInstalled(mopSta)
        }

        override fun onSuction(suction: String) {
            showSuctionLevel(suction)
        }

        // The water level is shown first and then replaced by the mop-not-installed text when the
        // cached mop status says the mop is off, so with no mop the text wins over the level.
        override fun onCistern(cistern: String) {
            LogUtil.i(TAG, "onCistern: $cistern", true)
            // 水量
            mSuctionWaterDialog?.showWaterLevel(DpHelper.waterToLevel(cistern))
            if (DpHelper.uninstalledMop(sweeper!!.mMopStatus)) {
                mSuctionWaterDialog?.setWaterValue(getString(R.string.mop_not_installed))
            }
        }

        // Uses the new mop value from the argument together with the water value cached on
        // sweeper. A mop change therefore refreshes the water row without waiting for a new water
        // report.
        override fun onMopInstalled(mopInstalled: String) {
            // 拖布变化时，水量按钮状态也变化
            LogUtil.i(TAG, "onMopInstalled: $mopInstalled", true)
            if (DpHelper.uninstalledMop(mopInstalled)) {
                mSuctionWaterDialog?.setWaterValue(getString(R.string.mop_not_installed))
            } else {
                mSuctionWaterDialog?.showWaterLevel(DpHelper.waterToLevel(sweeper!!.mWater))
            }
        }

        // Ignores the argument and reads the fault codes from DpHelper, following the same path as
        // the "fault" bus event.
        override fun onFault(faultCode: String) {
            showWarning()
        }
    }

    /**
     * Receives map, path, zone, wall and per-mode reports from DeviceMapManager and through
     * sweeper, and onResume replays the cached map into it. View changes are posted to mapView so
     * they run on the UI thread, while the caches on sweeper are updated directly on the calling
     * thread.
     */
    private val mapDataListener: MapDataListener = object : MapDataListener {
        override fun OnMapData(map: SweepMap) {

            if (MapDataUtil.isErrMapData(map)) {
                //解析Map发生错误，不做下一步处理
                return
            }

            LogUtil.i(
                TAG,
                "OnMapData: mapWidth:${map.mapInfo.mapWidth.toInt()},mapHeight:${map.mapInfo.mapHeight.toInt()},mapId:${map.mapInfo.mapId.toInt()},version:${map.mapInfo.version.toInt()},type:${map.mapInfo.type.toInt()}",
                true
            )

            //无地图显示逻辑
            if (map.mapInfo.mapWidth < 10 || map.mapInfo.mapHeight < 10) {
                // A map narrower or shorter than 10 on either side counts as no map. For example,
                // a 0x0 map shows the placeholder and wipes the cached forbidden zones and virtual
                // walls on sweeper, on its SweepMap and in mapView, so old overlays are not
                // replayed onto a later map.
                ivNoMap.visibility = View.VISIBLE
                tvNoMapTip.visibility = View.VISIBLE
                mapView.visibility = View.GONE
                LogUtil.i(TAG, "OnMapData: mapWidth < 10 || mapHeight < 10 ", true)
                //无地图时清除分区，禁区，虚拟墙数据
                mRectViewList.clear()
                sweeper?.setForbiddenZones(null)
                sweeper?.setVirtualWalls(null)
                sweeper?.sweepMap?.setForbiddenZones(mutableListOf())
                sweeper?.sweepMap?.setVirtualWalls(mutableListOf())
                //清除禁区
                mapView?.forbidZoneList?.clear()
                //清除虚拟墙
                mapView?.virtualWallList?.clear();
            } else {
                ivNoMap.visibility = View.GONE
                tvNoMapTip.visibility = View.GONE
                mapView.visibility = View.VISIBLE
                // Only real maps are counted, so the first real map, at count 1, gets the cached
                // overlays replayed in the posted block below. A replay from onResume counts
                // again, and so it skips that replay.
                loadMapCount++
            }

            //缓存地图
            sweeper?.sweepMap = map

            //发布地图更新通知
            val observable2: Observable<String> =
                LiveEventBus.get("ON_MAP_UPDATE", String::class.java)
            // Listeners on ON_MAP_UPDATE only receive the notification that the cached map
            // changed; the string payload carries nothing they read here.
            observable2.post("")

            LogUtil.i(TAG, "OnMapData: 0000000 ", true)
            //在UI线程更新地图
            mapView?.post {
                // Setting new map data resets the room selection and removes every child view,
                // including arrows, the spot marker and rectangles. arrowTextMap and vMap are
                // cleared to match the now-empty map.
                mapView?.setMapData(map)
                mapView?.reSetRoomSelectStatus()
                mapView?.removeAllViewsInLayout()
                arrowTextMap.clear()
                vMap.clear()
                // 第一次加载地图时显示缓存的路径、禁区和虚拟墙
                if (loadMapCount == 1) {
                    // On the first real map only, the path, forbidden zones and virtual walls
                    // cached on sweeper are drawn again. The zones and walls are also copied onto
                    // the SweepMap cached just above.
                    sweeper?.getSweepPath()?.let { mapView?.setPathData(it) }
                    // 设置禁区
                    val forbiddenZones = sweeper?.getForbiddenZones()
                    if (forbiddenZones != null) {
                        mapView?.setForbidZone(forbiddenZones)
                        sweeper?.sweepMap?.setForbiddenZones(forbiddenZones)
                    }
                    // 设置虚拟墙
                    val virtualWalls = sweeper?.getVirtualWalls()
                    if (virtualWalls != null) {
                        mapView?.setVirtualWall(virtualWalls)
                        sweeper?.sweepMap?.setVirtualWalls(virtualWalls)
                    }
                }
            }
        }

        //实时路径数据
        override fun OnPathData(path: SweepPath) {
            // 设置路径
            mapView?.post {
                // The path is drawn on the UI thread and also cached on sweeper, which is what the
                // first-map replay reads back.
                mapView?.setPathData(path)
            }
            sweeper?.setSweepPath(path)
        }

        //禁区
        override fun OnForbidZone(list: List<ForbiddenZone>) {
            //设置禁区
            mapView?.post {
                // Same pattern as the path: drawing is posted to the UI thread, and the list is
                // cached on sweeper for the first-map replay.
                mapView?.setForbidZone(list)
            }
            sweeper?.setForbiddenZones(list)
        }

        //虚拟墙
        override fun OnVirtualWall(list: List<VirtualWall>) {
            //设置虚拟墙
            mapView?.post {
                // Drawn on the UI thread and cached on sweeper, the same way as forbidden zones.
                mapView?.setVirtualWall(list)
            }
            sweeper?.setVirtualWalls(list)
        }

        //分区数据
        override fun OnDivideZone(divideZones: Array<DivideZone>, cleanCount: Int) {
            // Every per-mode report first re-derives the mode from sweeper state and pushes it to
            // the buttons. Zones are stored and drawn only if the resulting selectCleanMode is
            // zone; a zone report that arrives while the derived mode is smart leaves them unused.
            val cleanMode = getCleanMode()
            pushCleanMode(cleanMode)
            LogUtil.i(TAG, "OnDivideZone: ${divideZones.size}  cleanMode $cleanMode")
            mapView?.setResetRoomSelect(true)
            // 设置地图分区
            if (selectCleanMode == MODE_ZONE_CLEAN) {
                currentDivideZones = divideZones
                zoneCleanCount = cleanCount
                // 更新设置到Ui上
                mapView?.post {
                    mapView?.setDivideZone(divideZones, cleanCount)
                }
            }
        }

        //重点清扫数据
        override fun OnAppoint(x: Short, y: Short) {
            // Unlike OnDivideZone, this checks the freshly derived cleanMode rather than
            // selectCleanMode. The two differ only when pushCleanMode ignored a smart mode because
            // isClicking was true.
            val cleanMode = getCleanMode()
            pushCleanMode(cleanMode)
            LogUtil.i(TAG, "OnAppoint: $x $y  cleanMode $cleanMode")
            mapView?.setResetRoomSelect(true)
            //单点清扫
            if (cleanMode == MODE_POSE_CLEAN) {
                mapView?.apply {
                    post {
                        mapView?.setAppoint(x, y)
                    }
                }
                // 缓存重点清扫
                poseX = x
                poseY = y
            }
        }

        //选区房间可能多选，所以用数组接收
        override fun OnSelectRooms(ids: ByteArray, cleanCount: Int) {
            // Rooms and pass count are stored, and the rooms are marked selected, whatever the
            // derived mode is.
            val cleanMode = getCleanMode()
            pushCleanMode(cleanMode)
            //选区房间
            //更新状态
            LogUtil.i(TAG, "OnSelectRooms: size:${ids.size} ,cleanMode:$cleanMode")
            selectRooms = ids
            selectRoomCleanCount = cleanCount
            mapView?.setResetRoomSelect(false)

            //更新房间选中状态
            for (id in ids) {
                // Byte.toInt keeps the sign, so an id byte of 0x80 or above reaches
                // setRoomSelectedUi as a negative int.
                mapView?.setRoomSelectedUi(id.toInt())
            }
        }
    }

    //房间点击时在地图上添加或删除箭头和文字
    private val roomClickListener: OnRoomClickListener =
        OnRoomClickListener { id, name, show, location ->
            if (show) {
                // The label is placed at the room location plus the map's current offset and
                // raised by 15sp. For example, location (100, 200), offset (20, 30) and 15sp equal
                // to 45px give x = 120 and y = 185.
                val x = location.x + mapView.mapOffsetX
                val y = location.y + mapView.mapOffsetY
                val view: View =
                    LayoutInflater.from(context).inflate(R.layout.sdk_arrow_text_view, null)
                val layout: DrawRelativeLayout = view.findViewById(R.id.drl_layout)
                val tv_arrow_name: TextView = view.findViewById(R.id.tv_arrow_name)
                val iv_triangle: ImageView = view.findViewById(R.id.iv_triangle)
                val tv_arrow: ArrowCircleView = view.findViewById(R.id.tv_arrow)
                layout.setPadding(5, 5, 5, 10)
                layout.setGravity(Gravity.START)
                if (TextUtils.isEmpty(name)) {
                    tv_arrow_name.visibility = View.GONE
                } else {
                    tv_arrow_name.visibility = View.VISIBLE
                    tv_arrow_name.text = name
                }
                // The new badge number is the count before adding plus one, so the third room
                // tapped shows 3.
                tv_arrow.setSerial((arrowTextMap.size + 1).toString())
                layout.x = x
                layout.y = y - Util.sp2px(context, 15f)
                val imgLayout: RelativeLayout.LayoutParams =
                    iv_triangle.layoutParams as RelativeLayout.LayoutParams

                // The triangle is centred horizontally under the bubble and pulled up 2px so that
                // it overlaps the bubble; the layout's translate listener is given the triangle.
                imgLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                imgLayout.topMargin = -2

                iv_triangle.layoutParams = imgLayout
                layout.setTranslateListener(RoomClickTranslateListener(iv_triangle))
                mapView.addView(view)
                // Both maps are keyed by room id. Putting an id that is already present keeps its
                // original position in LinkedHashMap order.
                vMap[id] = view
                arrowTextMap[id] = tv_arrow
            } else {
                //删除对应箭头
                mapView.removeView(vMap[id])
                // The remaining badges are renumbered in tap order. For example, rooms A, B and C
                // shown as 1, 2, 3 become A = 1 and C = 2 after B is removed.
                arrowTextMap.remove(id)

                //重新给序号，保证显示的是按写入的顺序
                var serial = 0
                for (arrowCircleView in arrowTextMap.values) {
                    serial++
                    arrowCircleView.setSerial(serial.toString())
                }
            }
        }


    /**
     * Binds every lateinit view and sets this activity as the click listener. It must run before
     * setSelectCleanMode and before any listener reads those fields, because an unassigned
     * lateinit field throws when read.
     */
    private fun initView() {
        //获取mapView
        mapView = findViewById(R.id.mapview)
        mapView?.setOnRoomClickListener(roomClickListener)
        mapView?.setShowCustom(false)

        rClean = findViewById(R.id.r_clean)
        ivCharge = findViewById(R.id.iv_charge)
        tvCharge = findViewById(R.id.tv_charge)
        ivClean = findViewById(R.id.iv_clean)
        tvClean = findViewById(R.id.tv_clean)
        rClean.setOnClickListener(this)

        rCharge = findViewById(R.id.r_charge)
        rCharge.setOnClickListener(this)

        tvDeviceStatus = findViewById(R.id.tv_device_status)
        tvCleanArea = findViewById(R.id.tv_clean_area)
        tvBattery = findViewById(R.id.tv_battery)
        tvCleanTime = findViewById(R.id.tv_clean_time)

        rAreaClean = findViewById(R.id.r_area_clean)
        tvAreaClean = findViewById(R.id.tv_area_clean)
        rAppointClean = findViewById(R.id.r_appoint_clean)
        tvAppointClean = findViewById(R.id.tv_appoint_clean)
        rZoneClean = findViewById(R.id.r_zone_Clean)
        tvZoneClean = findViewById(R.id.tv_zone_clean)

        ivAreaClean = findViewById(R.id.iv_area_clean)
        ivAppointClean = findViewById(R.id.iv_appoint_clean)
        ivZoneClean = findViewById(R.id.iv_zone_clean)

        rAppointClean.setOnClickListener(this)
        rZoneClean.setOnClickListener(this)
        rAreaClean.setOnClickListener(this)

        ivCleanCount = findViewById(R.id.iv_clean_count)
        rlCleanCount = findViewById(R.id.rl_clean_count)
        ivAddZone = findViewById(R.id.iv_add_zone)
        rlAddZone = findViewById(R.id.rl_add_zone)
        ivMapEdit = findViewById(R.id.iv_map_edit)
        rlMapEdit = findViewById(R.id.rl_map_edit)

        ivCleanCount.setOnClickListener(this)

        ivAddZone.setOnClickListener(this)
        ivMapEdit.setOnClickListener(this)

        ivNoMap = findViewById(R.id.iv_no_map)
        tvNoMapTip = findViewById(R.id.tv_no_map_tip)

        ivSuckWater = findViewById(R.id.iv_suck_water)
        ivSuckWater.setOnClickListener(this)

        rWarning = findViewById(R.id.r_warning)
        ivWarningClose = findViewById(R.id.iv_warning_close)
        tvWarningTitle = findViewById(R.id.tv_warning_title)
        tvWarningMsg = findViewById(R.id.tv_warning_msg)
        ivWarningClose.setOnClickListener(this)
        // The warning bar starts hidden until showWarning finds a non-zero fault code.
        rWarning.setVisibility(View.GONE)
    }

    /**
     * Layout resource the base CommonActivity inflates for this screen.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_device_main
    }

    /**
     * Order matters here. The presenter is created before onResume asks it for firmware info.
     * Views are bound before setSelectCleanMode. The dialogs are built before initSweeper
     * registers listeners whose callbacks use warningDialog and mSuctionWaterDialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIvRightIconTint(R.mipmap.device_setting)
        setRightTopMenuShow(true)
        mFirmwarePresenter = FirmwarePresenter(this)

        initView()

        // selectCleanMode already starts as smart, so this call takes the same-mode branch. It
        // resets the button styles, disables room and spot picking, sets the count to 1 and leaves
        // isClicking false.
        setSelectCleanMode(MODE_SMART_CLEAN)

        initWarningDialog()
        initFirmwareUpgradeDialog()
        initSuckDialog()

        initEvent()

        initSweeper()
    }

    /**
     * Sets the title from DeviceManager, then replays the cached map so the view is rebuilt after
     * returning from another screen. It also requests firmware info, re-reads the device bean and
     * restarts the refresh timer stopped in onPause. The map stream is reopened only when
     * DeviceMapManager reports it disconnected.
     */
    override fun onResume() {
        super.onResume()

        //显示设备名称
        setActivityTitle(DeviceManager.getInstance().deviceName)
        // Each replay of a real map increments loadMapCount, so the cached-overlay replay inside
        // OnMapData runs only for the first map.
        sweeper?.sweepMap?.let { mapDataListener.OnMapData(it) }
        //获取固件信息
        mFirmwarePresenter?.getFirmwareInfo()
        sweeper?.init(DeviceManager.getInstance().deviceBean)
        //开始请求地图
        starTimerTask()
        if (DeviceMapManager.getInstance().isDisconnect) {
            LogUtil.i(TAG, "onResume getDeviceMap", true)
            DeviceMapManager.getInstance().getDeviceMap(mapDataListener)
        }
    }

    /**
     * Cancels only the scheduled task; the Timer thread survives until stopTimer runs in
     * onDestroy.
     */
    override fun onPause() {
        super.onPause()

        //停止地图定时器
        stopTimerTask()
    }

    /**
     * Opens settings with a slide-in-from-right transition.
     */
    override fun onRightTopMenuClick() {
        super.onRightTopMenuClick()
        val intent = Intent(this, SettingActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /*订阅监听*/
    private fun initEvent() {
        //设备故障报文
        val observable: Observable<String> = LiveEventBus.get("fault", String::class.java)
        // Each observer is tied to this activity's lifecycle through observe(this, ...), so it
        // stops receiving events after the activity is destroyed.
        observable.observe(this, Observer {
            showWarning()
        })

        //重命名设备名称通知
        val observable1: Observable<String> =
            LiveEventBus.get("rename_device_success", String::class.java)
        // Both the rename event and UPDATE_DEVICE_INFO take the new name from the payload and put
        // it in the title.
        observable1.observe(this, Observer { name ->
            setActivityTitle(name)
        })

        //更新设备名称
        val observable5: Observable<String> =
            LiveEventBus.get("UPDATE_DEVICE_INFO", String::class.java)
        observable5.observe(this, Observer { name ->
            setActivityTitle(name)
        })

        //请求地图数据
        val observable2: Observable<String> =
            LiveEventBus.get("REQUEST_MAP_DATA", String::class.java)
        // A REQUEST_MAP_DATA post from any screen asks the device for a fresh map.
        observable2.observe(this, Observer {
            Commander.getInstance().requestMapData()
        })

        //刷新设备状态通知
        val observable3: Observable<String> =
            LiveEventBus.get("UPDATE_DEVICE_DATA", String::class.java)
        // Re-initialises sweeper from the current device bean after a device data update.
        observable3.observe(this, Observer {
            LogUtil.i(TAG, "initEvent UPDATE_DEVICE_DATA", true)
            sweeper?.init(DeviceManager.getInstance().deviceBean)
        })
    }

    /**
     * The fault code takes priority over the extended code. A non-zero fault code uses the fault
     * texts, a zero fault code with a non-zero extended code uses the extended texts, and both
     * codes at "0" hide the bar.
     */
    private fun showWarning() {
        val faultCode: String = DpHelper.dpFaultCode
        val faultExtendCode: String = DpHelper.dpFaultExtendCode
        LogUtil.i(TAG, "showWarning faultCode：$faultCode faultExtendCode：$faultExtendCode", true)
        if (faultCode == "0" && faultExtendCode == "0") {
            rWarning.visibility = View.GONE
            return
        }
        var faultTitle: String
        var faultTip: String
        if (faultCode != "0") {
            // 故障码
            faultTitle = M200LGKDp.getFaultTitle(faultCode)
            faultTip = M200LGKDp.getFaultTip(faultCode)
        } else {
            // 扩展故障码
            faultTitle = M200LGKDp.getFaultExtendTitle(faultExtendCode)
            faultTip = M200LGKDp.getFaultExtendTip(faultExtendCode)
        }
        LogUtil.i(TAG, "showWarning faultTitle $faultTitle faultTip $faultTip", true)

        rWarning.visibility = View.VISIBLE
        tvWarningTitle.text = faultTitle
        tvWarningMsg.text = faultTip

        //故障标题为空时不显示警告栏
        if (TextUtils.isEmpty(faultTitle)) {
            // The bar is shown first and hidden again when no title was found, so an empty title
            // always hides it.
            rWarning.visibility = View.GONE
        }

        //故障标题和故障内容相同时，只显示故障标题
        if (TextUtils.isEmpty(faultTip)) {
            // The message row is hidden when the tip is empty or identical to the title, so the
            // same text never appears twice.
            tvWarningMsg.visibility = View.GONE
        } else {
            tvWarningMsg.visibility = if (TextUtils.equals(faultTitle, faultTip)) View.GONE else View.VISIBLE
        }
    }

    /*设置选择的清扫模式*/
    private fun setSelectCleanMode(selectCleanMode: Int) {
        // Works as a toggle. Choosing the current mode again drops back to smart with a count of 1
        // and clears isClicking. Choosing another mode sets isClicking so device reports do not
        // undo the choice. For example, tapping zone twice sets zone with isClicking true and then
        // smart with isClicking false.
        LogUtil.i(TAG, "setSelectCleanMode mode $selectCleanMode isClicking $isClicking")

        //初始化按键和样式
        selectCleanModeDefault()
        //禁止状态
        mapView.setAreaClickable(false)
        // Both map pick modes are turned off first, and only the branch below for the new mode
        // turns its own pick back on.
        mapView.setSpotable(false)

        //再次选择同一模式时恢复智能清扫
        if (this.selectCleanMode == selectCleanMode) {
            isClicking = false
            this.selectCleanMode = MODE_SMART_CLEAN
            selectCleanCount = 1
            ivCleanCount.setImageResource(R.mipmap.sdk_icon_clean_count_1)
            return
        }

        isClicking = true
        this.selectCleanMode = selectCleanMode

        //更新按键样式
        selectedCleanMode(selectCleanMode)


        //设置新的清扫模式和样式
        if (this.selectCleanMode == MODE_SELECT_ROOM_CLEAN) {
            // Room mode shows the pass-count and map-edit rows and makes rooms tappable.
            rlCleanCount.visibility = View.VISIBLE
            rlMapEdit.visibility = View.VISIBLE

            //选区房间
            mapView.setAreaClickable(true)
        } else if (this.selectCleanMode == MODE_POSE_CLEAN) {
            //重点清扫

            //打开重点清扫
            mapView.setSpotable(true)
        } else if (this.selectCleanMode == MODE_ZONE_CLEAN) {
            //分区清扫

            rlAddZone.visibility = View.VISIBLE
            // Zone mode shows the add-zone and pass-count rows; spot and room picking stay off.
            rlCleanCount.visibility = View.VISIBLE
        }
    }

    /*按键默认状态*/
    private fun selectCleanModeDefault() {
        //更新按键样式
        tvAreaClean.setTextColor(getColor(R.color.nav_text_color))
        // Resets all three mode buttons to unselected and hides the count, add-zone and map-edit
        // rows; callers then highlight one mode.
        tvAppointClean.setTextColor(getColor(R.color.nav_text_color))
        tvZoneClean.setTextColor(getColor(R.color.nav_text_color))
        ivAreaClean.setImageResource(R.mipmap.sdk_icon_area_clean)
        ivAppointClean.setImageResource(R.mipmap.sdk_icon_appoint_clean)
        ivZoneClean.setImageResource(R.mipmap.sdk_icon_zone_clean)

        rlAddZone.visibility = View.GONE
        rlCleanCount.visibility = View.GONE
        rlMapEdit.visibility = View.GONE
    }

    /*选中清扫方式*/
    private fun selectedCleanMode(selectCleanMode: Int) {
        //更新按键样式
        if (selectCleanMode == MODE_SELECT_ROOM_CLEAN) {
            // Each branch highlights one button and clears the map state of the other modes. Zone
            // mode keeps the map's child views, so existing rectangles survive. Room mode keeps
            // the room selection. The pose and smart branches remove every child and empty
            // mRectViewList.
            ivAreaClean.setImageResource(R.mipmap.sdk_icon_area_clean_h)
            tvAreaClean.setTextColor(getColor(R.color.app_color))

            //关闭重点清扫
            mapView.setSpotable(false)
            //清除分区的状态
            mapView.reSetDivideZone()
            //清除绘制的点，比如重点清扫
            mapView.removeAllViewsInLayout()
            mRectViewList.clear()
        } else if (selectCleanMode == MODE_POSE_CLEAN) {
            //重点清扫
            ivAppointClean.setImageResource(R.mipmap.sdk_icon_appoint_clean_h)
            tvAppointClean.setTextColor(getColor(R.color.app_color))

            //关闭房间选择
            mapView.setAreaClickable(false)
            //清除分区的状态
            mapView.reSetDivideZone()
            //清除绘制的点，比如重点清扫
            mapView.removeAllViewsInLayout()
            //清除选择房间
            mapView.reSetRoomSelectStatus()
            mRectViewList.clear()
        } else if (selectCleanMode == MODE_ZONE_CLEAN) {
            //分区清扫
            ivZoneClean.setImageResource(R.mipmap.sdk_icon_zone_clean_h)
            tvZoneClean.setTextColor(getColor(R.color.app_color))

            //关闭重点清扫
            mapView.setSpotable(false)
            //关闭房间选择
            mapView.setAreaClickable(false)
            //清除选择房间
            mapView.reSetRoomSelectStatus()
        } else {
            //智能清扫
            //关闭重点清扫
            mapView.setSpotable(false)
            //关闭房间选择
            mapView.setAreaClickable(false)
            //清除分区的状态
            mapView.reSetDivideZone()
            //清除绘制的点，比如重点清扫
            mapView.removeAllViewsInLayout()
            //清除选择房间
            mapView.reSetRoomSelectStatus()
            mRectViewList.clear()
        }
    }

    /*更新清扫模式*/
    private fun pushCleanMode(cleanMode: Int) {
        // Applies a mode derived from a device report to the buttons. While isClicking is true,
        // only a smart report is ignored, and a report for another mode still overrides the user's
        // choice; for example, choosing zone and then receiving a report that derives pose
        // switches the buttons to pose.
        LogUtil.i(TAG, "pushCleanMode mode $cleanMode isClicking $isClicking")
        // 正在操作时忽略上报的智能清扫模式
        if (cleanMode == MODE_SMART_CLEAN && isClicking) {
            return
        }

        //初始化按键和样式
        selectCleanModeDefault()

        selectCleanMode = cleanMode

        //更新按键样式
        selectedCleanMode(cleanMode)
    }

    /*初始化扫地机*/
    private fun initSweeper() {
        // Registers both listeners on the shared LSweeper and loads device data. It then marks the
        // map stream as connected before opening it with the same map listener, which keeps
        // onResume from opening it a second time, and finally runs checkMain.
        sweeper = LSweeper.getInstance()
        sweeper?.setOnStatusListener(sweeperListener)
        sweeper?.init(DeviceManager.getInstance().deviceBean)
        //设置地图
        sweeper?.setMapDataListener(mapDataListener)

        //获取地图
        DeviceMapManager.getInstance().isDisconnect = false
        DeviceMapManager.getInstance().getDeviceMap(mapDataListener)

        checkMain()
    }

    /**
     * Asks ConfigUtil whether this screen should close. A true result finishes the activity; a
     * failure callback or an exception thrown while starting the request leaves the screen open.
     */
    private fun checkMain() {
       try {

           ConfigUtil.getMzMain(object : ICallback {
               override fun onSuccess(obj: Any?) {
                   if (obj as Boolean) {
                       finish()
                   }
               }

               override fun onFailed(code: String, msg: String) {
               }
           })
       }catch (_:Exception){

       }

    }

    /**
     * v!! requires a non-null view. The three clean-mode buttons share one handler, which decides
     * whether a mode change is allowed.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.r_charge -> {
                chargeGoHandle()
            }

            R.id.r_clean -> {
                // The start button acts on the work status cached on sweeper at the moment of the
                // tap.
                val states: String = sweeper!!.workSta
                starCleanHandle(states)
            }

            R.id.r_appoint_clean, R.id.r_zone_Clean, R.id.r_area_clean -> {
                cleanModeClickHandle(v)
            }

            R.id.iv_clean_count -> {
                // The count cycles 1, 2, 1, and every zone rectangle already on the map is updated
                // to show the new count.
                selectCleanCount++
                if (selectCleanCount > 2) {
                    selectCleanCount = 1
                }
                ivCleanCount.setImageResource(
                    if (selectCleanCount == 1) R.mipmap.sdk_icon_clean_count_1 else R.mipmap.sdk_icon_clean_count_2
                )
                //更新区域的清扫次数显示
                for (rectView in mRectViewList) {
                    rectView.reverseActive(selectCleanCount)
                }
            }

            R.id.iv_add_zone -> {
                // The new rectangle is built from mapView's half width and half height and an 80sp
                // size. It starts with the current pass count and is tracked in mRectViewList as
                // well as added to the map, so zoneClean includes it.
                val size: Int = Util.sp2px(context, 80f)
                val radX: Int = mapView.width / 2
                val radY: Int = mapView.height / 2
                val pickerView: RectView =
                    RectView(context, radX, radY, size, size)
                pickerView.setStyle(0)
                pickerView.setOnRectClickListener(rectClickListener)
                // onLongClick returns false, so long presses on a rectangle are not consumed here.
                pickerView.setOnLongClickListener(this)
                pickerView.setOnFocusListener(this)
                //更新区域的清扫次数显示
                pickerView.reverseActive(selectCleanCount)
                mRectViewList.add(pickerView)
                mapView.addView(pickerView)
            }

            R.id.iv_warning_close -> {
                rWarning.visibility = View.GONE
            }

            R.id.iv_map_edit -> {
                // Opens the area editor with the same slide transition used for settings.
                val intent = Intent(context, AreaEditActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            R.id.iv_suck_water -> {
                // The dialog was built once in initSweeper's predecessor initSuckDialog and only
                // shown here; its levels are kept current by the sweeper callbacks.
                mSuctionWaterDialog?.show()
            }

            else -> {}
        }
    }


    private lateinit var mSuctionWaterDialog: SuctionWaterDialog
    /**
     * Dialog level changes are converted to device values by DpHelper and sent through sweeper. A
     * water change is refused with a toast while the cached mop status says no mop is installed.
     */
    private fun initSuckDialog() {
        mSuctionWaterDialog = SuctionWaterDialog(context)
        mSuctionWaterDialog.setOnSuctionWaterListener(object : SuctionWaterDialog.OnSuctionWaterListener {
            override fun onSuctionLevel(level: Int) {
                sweeper?.setSuction(DpHelper.levelToSuction(level))
            }

            override fun onWaterLevel(level: Int) {
                if (DpHelper.uninstalledMop(sweeper!!.mMopStatus)) {
                    ToastUtil.showToast(context, getString(R.string.mop_not_installed))
                } else {
                    sweeper?.setWater(DpHelper.levelToWater(level))

                }

            }

        })

        // Mop and custom setting sections of the dialog are hidden on this screen.
        mSuctionWaterDialog?.showMopSetting(false)
        mSuctionWaterDialog?.showCustomSetting(false)
    }

    /**
     * All of these fields are assigned in initView, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvDeviceStatus: TextView
    private lateinit var tvWarningTitle: TextView
    private lateinit var tvWarningMsg: TextView
    private lateinit var tvBattery: TextView
    private lateinit var tvCleanTime: TextView
    private lateinit var tvCleanArea: TextView
    private lateinit var mapView: MapView
    private lateinit var rClean: RelativeLayout
    private lateinit var ivClean: ImageView
    private lateinit var tvClean: TextView
    private lateinit var rCharge: RelativeLayout
    private lateinit var ivCharge: ImageView
    private lateinit var tvCharge: TextView
    private lateinit var rAreaClean: RelativeLayout
    private lateinit var rAppointClean: RelativeLayout
    private lateinit var rZoneClean: RelativeLayout
    private lateinit var ivAreaClean: ImageView
    private lateinit var ivAppointClean: ImageView
    private lateinit var ivZoneClean: ImageView
    private lateinit var ivCleanCount: ImageView
    private lateinit var ivAddZone: ImageView
    private lateinit var ivMapEdit: ImageView
    private lateinit var ivSuckWater: ImageView
    private lateinit var tvAreaClean: TextView
    private lateinit var tvAppointClean: TextView
    private lateinit var tvZoneClean: TextView
    private lateinit var rlCleanCount: RelativeLayout
    private lateinit var rlAddZone: RelativeLayout
    private lateinit var rlMapEdit: RelativeLayout
    private lateinit var ivWarningClose: ImageView

    private lateinit var rWarning: RelativeLayout
    private lateinit var ivNoMap: ImageView
    private lateinit var tvNoMapTip: TextView

    /**
     * Converts the reported suction value to a dialog level with DpHelper before showing it.
     */
    private fun showSuctionLevel(suction: String) {
        val suctionToLevel = DpHelper.suctionToLevel(suction)
        mSuctionWaterDialog?.showSuctionLevel(suctionToLevel)
    }

    /*开始清扫*/

    private fun starClean() {
        // Sends the command for the current mode, then clears all drawn overlays and local picks,
        // so after a start the map shows none of the user's selections. The smart branch needs no
        // isClicking reset because only the other modes set it.
        if (selectCleanMode == MODE_SMART_CLEAN) {
            //智能清扫
            CmdManager.getInstance().starClean()
        } else if (selectCleanMode == MODE_SELECT_ROOM_CLEAN) {
            //选择房间
            selectRoomClean(selectCleanCount)
        } else if (selectCleanMode == MODE_POSE_CLEAN) {
            //重点清扫
            poseClean()
        } else if (selectCleanMode == MODE_ZONE_CLEAN) {
            //分区清扫
            zoneClean(selectCleanCount)
        }
        //清除绘制的点，比如重点清扫
        mapView.removeAllViewsInLayout()
        mapView.reSetRoomSelectStatus()
        mRectViewList.clear()
        arrowTextMap.clear()
        vMap.clear()
    }

    /*工作状态处理*/
    fun cleanStatusHandle(workStatus: String) {
        // Maps the status to the start button's text and icon (pause while cleaning, continue
        // while paused, start otherwise) and to the charge button's state. For example,
        // "goto_charge" shows stop-charging, and "charging" or "charge_done" show the charging
        // label. isCleaning and isPause also take workMode into account.
        val cleanMode = sweeper!!.workMode
        LogUtil.i(TAG, "cleanStatusHandle cleanStatus $workStatus workMode $cleanMode", true)
        if (WorkStatusManager.isCleaning(workStatus, cleanMode)) {
            tvClean.text = getString(R.string.clean_pause)
            tvClean.setTextColor(getColor(R.color.app_color))
            ivClean.setImageResource(R.mipmap.icon_clean_pause)
        } else if (WorkStatusManager.isPause(workStatus, cleanMode)) {
            tvClean.text = getString(R.string.clean_continue)
            tvClean.setTextColor(getColor(R.color.app_color))
            ivClean.setImageResource(R.mipmap.icon_clean_start)
        } else {
            tvClean.text = getString(R.string.clean_start)
            tvClean.setTextColor(getColor(R.color.nav_text_color))
            ivClean.setImageResource(R.mipmap.icon_clean_start)
        }
        if (arrayOf("charging", "charge_done").contains(workStatus)) {
            tvCharge.text = getString(R.string.dp_robot_state_chargring)
            tvCharge.setTextColor(getColor(R.color.app_color))
            ivCharge.setImageResource(R.mipmap.icon_go_charge_pause)
        } else if (workStatus == "goto_charge") {
            tvCharge.text = getString(R.string.stop_go_charge)
            tvCharge.setTextColor(getColor(R.color.app_color))
            ivCharge.setImageResource(R.mipmap.icon_go_charge_pause)
        } else if (workStatus == "seek_dust_bucket") {
            tvCharge.text = getString(R.string.dp_seek_dust_bucket)
            tvCharge.setTextColor(getColor(R.color.app_color))
            ivCharge.setImageResource(R.mipmap.icon_collecting_dust)
        } else if (workStatus == "collecting_dust") {
            tvCharge.text = getString(R.string.dp_collecting_dust)
            tvCharge.setTextColor(getColor(R.color.app_color))
            ivCharge.setImageResource(R.mipmap.icon_collecting_dust)
        } else {
            tvCharge.text = getString(R.string.go_charge)
            tvCharge.setTextColor(getColor(R.color.nav_text_color))
            ivCharge.setImageResource(R.mipmap.icon_go_charge)
        }
        // A status report resets the mode buttons to the mode derived from the device state,
        // except while the user is picking a mode (pushCleanMode skips only a reported smart mode).
        if (!isClicking) {
            selectCleanModeDefault()

            // 初始化选择模式
            this.selectCleanMode = getCleanMode()
            selectedCleanMode(selectCleanMode)
        }
    }

    /*扫地方式选择处理*/
    private fun cleanModeClickHandle(p0: View) {
        // Mode buttons work only while the status is in UNWORK_STATUS_ARRAY; otherwise a
        // confirm-to-stop dialog appears. Any mode needs a map, and room mode also needs room
        // data. After a mode change, including the toggle back to smart, every overlay and local
        // pick is cleared, while the early returns leave the map unchanged.
        if (WorkStatusManager.UNWORK_STATUS_ARRAY.contains(sweeper!!.workSta)) {
            // 没有地图时不支持其他清扫模式
            if (!sweeper!!.isHasMap) {
                ToastUtil.showToast(context, getString(R.string.no_map_tip))
                return
            }
            when (p0.id) {
                R.id.r_appoint_clean -> {
                    //重点清扫
                    setSelectCleanMode(MODE_POSE_CLEAN)
                }

                R.id.r_zone_Clean -> {
                    //分区清扫
                    setSelectCleanMode(MODE_ZONE_CLEAN)
                }

                R.id.r_area_clean -> {
                    // 没有房间信息时不支持选区房间
                    if (!sweeper!!.isHasRoom) {
                        ToastUtil.showToast(context, getString(R.string.no_room_info_tip))
                        return
                    }
                    //选区房间
                    setSelectCleanMode(MODE_SELECT_ROOM_CLEAN)
                }

                else -> {}
            }
            mapView.removeAllViewsInLayout()
            mapView.reSetRoomSelectStatus()
            arrowTextMap.clear()
            vMap.clear()
            mRectViewList.clear()
        } else {
            showStopCleanDialog()
        }
    }

    /*按键开始清扫处理*/
    private fun starCleanHandle(states: String) {
        // The start button's action depends on the status. Cleaning pauses. Idle and charging
        // statuses start the selected mode. Paused, mapping-done, trouble and fault statuses
        // resume according to workMode. Dust-collection statuses show a toast. Any other status
        // does nothing.
        val cleanMode = sweeper!!.workMode
        LogUtil.i(TAG, "starCleanHandle cleanStatus $states workMode $cleanMode", true)
        if (WorkStatusManager.isCleaning(states, cleanMode)) {
            CmdManager.getInstance().pauseClean(true)
            LogUtil.i(TAG, "starCleanHandle cleanPause")
        } else if (arrayOf(
                "standby",
                "sleep",
                "charging",
                "charge_done",
                "goto_charge"
            ).contains(states)
        ) {
            //开始新的清扫
            starClean()
            LogUtil.i(TAG, "starCleanHandle starClean")
        } else if (arrayOf(
                "paused",
                "mapping_done",
                "in_trouble",
                "fault"
            ).contains(states)
        ) {
            // For a pause during charge return, a new clean is started. M300L products resume
            // directly, and that check comes before the zone, pose and room checks. Zone and pose
            // resend their cached data before resuming, room clean resends after resuming, smart
            // starts a fresh clean, and any other workMode does nothing.
            LogUtil.i(TAG, "starCleanHandle workMode $cleanMode")
            //整机暂停状态按下开始清扫
            if (cleanMode == "chargego" || cleanMode == "goto_charge") {
                //1.回充暂停时 重新开始清扫
                starClean()
            } else if (ProductInfo.isM300LProduct()) {
                CmdManager.getInstance().pauseClean(false)
            } else if (cleanMode == "zone") {
                //2.分区暂停时 重新下发分区
                Commander.getInstance().setDivideZone(zoneCleanCount.toByte(), currentDivideZones)
                //继续之前清扫模式
                CmdManager.getInstance().pauseClean(false)
            } else if (cleanMode == "pose") {
                //3.重点清扫暂停时 重新下发重点清扫
                Commander.getInstance().appointClean(poseX, poseY)
                //继续之前清扫模式
                CmdManager.getInstance().pauseClean(false)
            } else if (arrayOf(
                    "select_room",
                    "selectroom"
                ).contains(cleanMode)
            ) {
                //选区房间
                //继续之前清扫模式
                CmdManager.getInstance().pauseClean(false)
                //重新下发选中的房间
                Commander.getInstance().setRoomClean(selectRooms, selectRoomCleanCount)
            } else if (cleanMode == "smart") {
                //智能清扫，属于暂停清扫状态改为下发智能清扫
                starClean()
            }
        } else if (arrayOf(
                "seek_dust_bucket",
                "collecting_dust"
            ).contains(states)
        ) {
            ToastUtil.showToast(this, getString(R.string.dp_collecting_dust))
        }
    }

    /*回充处理*/
    private fun chargeGoHandle() {
        // Example: "standby" or "in_trouble" starts charging, "goto_charge" cancels it, and a
        // cleaning, "paused" or "direction_control" status asks first. Any status not listed also
        // starts charging directly.
        val workStatus = sweeper!!.workSta
        if (workStatus == "charging") {
            ToastUtil.showToast(this, getString(R.string.isChageing))
        } else if (workStatus == "charge_done") {
            ToastUtil.showToast(this, getString(R.string.charge_done))
        } else if (workStatus == "goto_charge") {
            //停止回充
            CmdManager.getInstance().setChargeGo(false)
        } else if (arrayOf("standby", "in_trouble").contains(workStatus)) {
            //开始回充
            CmdManager.getInstance().setChargeGo(true)
        } else if (arrayOf(
                "seek_dust_bucket",
                "collecting_dust"
            ).contains(workStatus)
        ) {
            ToastUtil.showToast(this, getString(R.string.dp_collecting_dust))
        } else if (WorkStatusManager.isCleaning(workStatus)
            || arrayOf("paused", "direction_control").contains(workStatus)
        ) {
            //清扫中或者暂停或者遥控中 询问是否要执行回充
            showChargeDialog()
        } else {
            //直接执行回充
            CmdManager.getInstance().setChargeGo(true)
        }
    }

    /**
     * Takes the marker position from the map and multiplies it by 10 before narrowing to Short;
     * for example, (1.25, -3.4) becomes (12, -34) because toInt truncates toward zero. With no
     * marker it returns without sending anything, but isClicking has already been cleared.
     */
    private fun poseClean() {
        isClicking = false
        val pointF = mapView.getLocationPoint() ?: return
        val x: Float = pointF.x * 10
        val y: Float = pointF.y * 10
        Commander.getInstance().appointClean(x.toInt().toShort(), y.toInt().toShort())
    }

    /**
     * Each checked room id is narrowed to a byte, so ids above 127 wrap; for example, 200 becomes
     * -56. An empty selection still sends an empty array.
     */
    private fun selectRoomClean(selectCount: Int) {
        isClicking = false
        val selectedRoomList = mapView.getZoneCheckedList()
        val ids = ByteArray(selectedRoomList.size)
        for (i in selectedRoomList.indices) {
            ids[i] = selectedRoomList[i].toByte()
        }

        Commander.getInstance().setRoomClean(ids, selectCount)
    }

    /*分区清扫*/
    private fun zoneClean(selectCount: Int) {
        // An empty rectangle list shows a tip and sends nothing. For each rectangle, points 1, 4,
        // 3 and 2 from getViewPoint, shifted by the rectangle's drag offset, become corners 0 to
        // 3. Each corner is converted to world coordinates and multiplied by 10, so a world x of
        // 1.57 becomes 15.
        isClicking = false
        if (mRectViewList.size == 0) {
            ToastUtil.showToast(context, getString(R.string.zone_clean_tip))
            return
        }


        //设置分区
        val zones: MutableList<DivideZone> = ArrayList()
        for (i in mRectViewList.indices) {
            val rectView = mRectViewList[i]
            val offsetX = rectView.offsetX
            val offsetY = rectView.offsetY
            val zone: DivideZone = DivideZone()
            var point = rectView.getViewPoint(1)
            zone.x0 = (mapView.coordinateMap2WorldX(point.x + offsetX) * 10).toShort()
            zone.y0 = (mapView.coordinateMap2WorldY(point.y + offsetY) * 10).toShort()
            point = rectView.getViewPoint(4)
            zone.x1 = (mapView.coordinateMap2WorldX(point.x + offsetX) * 10).toShort()
            zone.y1 = (mapView.coordinateMap2WorldY(point.y + offsetY) * 10).toShort()
            point = rectView.getViewPoint(3)
            zone.x2 = (mapView.coordinateMap2WorldX(point.x + offsetX) * 10).toShort()
            zone.y2 = (mapView.coordinateMap2WorldY(point.y + offsetY) * 10).toShort()
            point = rectView.getViewPoint(2)
            zone.x3 = (mapView.coordinateMap2WorldX(point.x + offsetX) * 10).toShort()
            zone.y3 = (mapView.coordinateMap2WorldY(point.y + offsetY) * 10).toShort()
            LogUtil.i(TAG, "zoneClean $zone")
            zones.add(zone)
        }

        Commander.getInstance().setDivideZone(selectCount.toByte(), zones)
    }

    /*获取清扫模式*/
    private fun getCleanMode(): Int {
        // Derives the mode from workSta first and falls back to workMode only for statuses in
        // START_CLEAN_STATUS_ARRAY. For example, "zone_clean" gives zone, a cleaning status with
        // workMode "pose" gives pose, and anything unmatched gives smart. As a side effect, idle
        // and charging statuses clear the map's room selection.
        val workMode = sweeper!!.workMode
        val workSta = sweeper!!.workSta
        LogUtil.i(TAG, "getCleanMode: states $workSta  cleanMode $workMode", true)
        if (arrayOf(
                "standby",
                "sleep",
                "charging",
                "charge_done",
                "goto_charge"
            ).contains(workSta)
        ) {
            if (mapView?.isResetRoomSelect == false) {
                mapView?.setResetRoomSelect(true)
            }
            //清除房间选择状态
            mapView?.reSetRoomSelectStatus()
        }
        return if (workSta == "select_room") {
            //选区房间
            MODE_SELECT_ROOM_CLEAN
        } else if (arrayOf(
                "pose_clean",
                "goto_pos"
            ).contains(workSta)
        ) {
            //重点清扫
            MODE_POSE_CLEAN
        } else if (workSta == "zone_clean") {
            //分区清扫
            MODE_ZONE_CLEAN
        } else if (arrayOf(
                "smart",
                "standby",
                "sleep"
            ).contains(workSta)
        ) {
            //智能清扫
            MODE_SMART_CLEAN
        } else if (WorkStatusManager.START_CLEAN_STATUS_ARRAY.contains(workSta)) {
            // 清扫状态下通过清扫方式确定模式
            when (workMode) {
                //选区房间
                "select_room", "selectroom" -> return MODE_SELECT_ROOM_CLEAN
                //重点清扫
                "pose" -> return MODE_POSE_CLEAN
                //分区清扫
                "zone" -> return MODE_ZONE_CLEAN
                //智能清扫
                "chargego", "goto_charge", "smart" -> return MODE_SMART_CLEAN
                else -> return MODE_SMART_CLEAN
            }
        } else {
            MODE_SMART_CLEAN
        }
    }


    /**
     * 定时刷新地图数据
     */
    private var timerTask: TimerTask? = null
    /**
     * Runs on the Timer's background thread. It skips until a real map has loaded and while the
     * device is in a non-working status; otherwise it asks the device for a fresh map.
     */
    private fun initTimerTask() {
        timerTask = object : TimerTask() {
            override fun run() {
                //地图还没加载时不调用
                if (loadMapCount == 0) {
                    return
                }
                //非清扫状态下不调用，清扫状态和清扫暂停状态调用
                if (WorkStatusManager.UNWORK_STATUS_ARRAY.contains(sweeper?.workSta)) {
                    return
                }
                //10s重新获取一次地图
                Commander.getInstance().requestMapData()
            }
        }

    }


    /**
     * 定时器
     */
    private var timer: Timer? = null
    /**
     * Each start cancels the old task and builds a new one, because a cancelled TimerTask cannot
     * be scheduled again. The Timer itself is a daemon thread reused across pause and resume. The
     * first run is immediate, and later runs follow every 10,000 ms.
     */
    private fun starTimerTask() {
        stopTimerTask()
        initTimerTask()
        if (timer == null) {
            timer = Timer(true)
        }
        timer?.schedule(timerTask, 0, (10 * 1000).toLong())
    }

    /**
     * Cancels and drops only the task, so starTimerTask can schedule a fresh one on the same
     * Timer.
     */
    private fun stopTimerTask() {
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
    }

    /**
     * Also cancels the Timer thread; only onDestroy calls this.
     */
    private fun stopTimer() {
        stopTimerTask()
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    /*回充提示*/
    private fun showChargeDialog() {
        // On confirm, the stop command is sent before charge-go, so charging is requested only
        // after the current clean is ended.
        val message: String? = context?.getString(R.string.start_charge_tip)
        DialogManager.getInstance().showDialog(message, context) {
            //1.停止清扫 2.开始回充
            CmdManager.getInstance().stopClean()
            CmdManager.getInstance().setChargeGo(true)
        }
    }

    /*结束清扫提示*/
    private fun showStopCleanDialog() {
        // Shown when a mode button is tapped while the robot is working; confirming sends only the
        // stop command.
        val message: String? = context?.getString(R.string.stop_clean_tip)
        DialogManager.getInstance().showDialog(message, context) {
            //停止清扫
            CmdManager.getInstance().stopClean()
        }
    }

    private var mFirmwarePresenter: FirmwarePresenter? = null

    //警告框
    private lateinit var warningDialog: WarningDialog

    /**
     * One dialog serves the no-data exit and the firmware results. OK closes the screen only when
     * a forced upgrade is pending or isFinishActivity is set. setCancelable(false) keeps the back
     * key from dismissing it without a button press.
     */
    private fun initWarningDialog() {
        warningDialog = WarningDialog(context)
        warningDialog.setOnDialogClickListener(object : WarningDialog.OnDialogClickListener {
            override fun onOKClick() {
                // 点击确定执行操作
                warningDialog?.dismiss()
                if (isForceUpgrade || isFinishActivity) {
                    finish()
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                }
            }

            override fun onCancelClick() {

                // 点击取消执行操作
                warningDialog?.dismiss()
            }
        })
        warningDialog.setCancelable(false)
    }


    /**
     * Both flags make the warning dialog's OK button finish the activity; isForceUpgrade also
     * makes cancelling the upgrade dialog close the screen.
     */
    private var isFinishActivity: Boolean = false
    private var isForceUpgrade: Boolean = false
    private lateinit var mFirmwareUpgradeDialog: FirmwareUpgradeDialog
    /**
     * onUpgrade does nothing unless FirmwareUpdate allows an upgrade now; otherwise the presenter
     * starts the upgrade and the dialog switches to its upgrading state. Cancelling a forced
     * upgrade dismisses the dialog and closes this screen.
     */
    private fun initFirmwareUpgradeDialog() {
        mFirmwareUpgradeDialog = FirmwareUpgradeDialog(context)
        mFirmwareUpgradeDialog.setOnFirmwareUpgradeListener(object : FirmwareUpgradeDialog.OnFirmwareUpgradeListener {
            //执行升级
            override fun onUpgrade() {
                //判断当前是否可以升级
                if (!FirmwareUpdate.getInstance().isUpdateFirmware(context)) {
                    return
                }

                mFirmwarePresenter?.startUpgrade()

                mFirmwareUpgradeDialog?.startUpgrade()
            }

            //取消升级
            override fun onCancel() {
                if (isForceUpgrade) {
                    mFirmwareUpgradeDialog?.dismiss()
                    finish()
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                } else {
                    mFirmwareUpgradeDialog?.dismiss()
                }
            }

        })
    }

    /**
     * Posted to the UI thread, this moves the touched rectangle to the end of its parent's child
     * order so it draws above overlapping rectangles, then relays out the map.
     */
    override fun OnFocus(rectView: RectView) {
        mapView?.post {
            mapView?.clearAnimation()
            val childParent = rectView.parent
            childParent.bringChildToFront(rectView)
            mapView?.updateViewLayout(rectView, rectView.layoutParams)
            mapView?.requestLayout()
        }
    }

    /**
     * Stops the timer thread, destroys the sweeper and presenter and nulls both fields, then
     * closes the map and device managers.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
        sweeper?.destroy()
        sweeper = null

        mFirmwarePresenter?.destroy()
        mFirmwarePresenter = null

        //关闭地图
        DeviceMapManager.getInstance().close()
        DeviceManager.getInstance().destroy()
    }

    /**
     * Returning false lets a long press on a rectangle continue to normal touch handling.
     */
    override fun onLongClick(v: View?): Boolean {

        return false
    }

    /*****************固件***********************/
    override fun onFirmwareInfo(firmwareBean: FirmwareBean?) {
        // Upgrade status 2 shows the dialog already in its upgrading state. Status 1 offers the
        // upgrade: type 0 can be dismissed by touching outside, and type 2 cannot and also sets
        // isForceUpgrade. A null bean or any other status does nothing.
        if (firmwareBean != null) {
            LogUtil.i(TAG, "onFirmwareInfo: upgradeStatus ${firmwareBean.upgradeStatus}", true)
            when (firmwareBean.upgradeStatus) {
                2 -> {
                    mFirmwareUpgradeDialog?.apply {
                        setUpgradeContent(firmwareBean)
                    }
                    //直接开始升级
                    mFirmwareUpgradeDialog?.startUpgrade()
                    mFirmwareUpgradeDialog?.show()
                }

                1 -> {
                    mFirmwareUpgradeDialog?.apply {
                        setUpgradeContent(firmwareBean)
                    }
                    if (firmwareBean.upgradeType == 0) {
                        //可选升级
                        mFirmwareUpgradeDialog?.setCanceledOnTouchOutside(true)
                    } else if (firmwareBean.upgradeType == 2) {
                        //强制升级
                        isForceUpgrade = true
                        mFirmwareUpgradeDialog?.setCanceledOnTouchOutside(false)
                    }
                    mFirmwareUpgradeDialog?.show()
                }
            }
        }
    }

    override fun onProgress(progress: Int) {
        // Progress values are forwarded unchanged to the upgrade dialog.
        mFirmwareUpgradeDialog?.upgradeProgress(progress)
    }

    override fun onSuccess() {
        // Each result closes the upgrade dialog and reports through warningDialog; OK then
        // finishes the screen only if isForceUpgrade or isFinishActivity was set.
        mFirmwareUpgradeDialog?.dismiss()
        warningDialog?.setContent(getString(R.string.firmware_upgrade_success))
        warningDialog?.show()
    }

    override fun onFailure() {
        mFirmwareUpgradeDialog?.dismiss()
        warningDialog?.setContent(getString(R.string.firmware_upgrade_failed))
        warningDialog?.show()
    }

    override fun onTimeout() {
        mFirmwareUpgradeDialog?.dismiss()
        warningDialog?.setContent(getString(R.string.firmware_upgrade_timeout))
        warningDialog?.show()
    }
}
