/*
 * Lets the user place, drag and delete rectangle markers on the robot map, then sends them to the
 * robot as forbidden zones and virtual walls. On start, initView binds three add buttons and,
 * through a posted Runnable, canvasForbiddenZone turns the zones and walls stored in LSweeper's
 * sweep map into RectView children. Every RectView lives both as a child of mapView and in
 * mRectViewList. setUpForbiddenZone reads that list, converts each view's corner points to world
 * coordinates and passes the result to Commander. The isSave flag tracks unsaved edits and decides
 * whether leaving the screen goes through a confirm dialog.
 */
package com.lib.common.ui.activity.setting

import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.lib.common.R
import com.lib.common.map.bean.ForbiddenZone
import com.lib.common.map.bean.VirtualWall
import com.lib.common.map.interfaces.FocusListener
import com.lib.common.map.interfaces.RectClickListener
import com.lib.common.map.util.Util
import com.lib.common.map.view.MapView
import com.lib.common.map.view.RectView
import com.lib.common.product.ProductInfo
import com.lib.common.product.command.Commander
import com.lib.common.product.sweeper.LSweeper
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.dialog.ConfirmDialog
import com.lib.common.util.LogUtil
import com.lib.common.util.ToastUtil
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Acts as the click, focus and long-click listener for every RectView it creates, so one set of
 * callbacks serves all markers.
 */
class ForbidZoneSettingActivity : CommonActivity(), RectClickListener, FocusListener,
    View.OnLongClickListener {

    private var mapView: MapView? = null
    private var rAddForbidWall: RelativeLayout? = null
    private var rAddSweep: RelativeLayout? = null
    private var rAddForbidMop: RelativeLayout? = null

    //禁区列表
    private val mRectViewList: ArrayList<RectView> = ArrayList()
    /**
     * True when no marker has been added or deleted since the screen opened or since the last
     * save. Adding or deleting a marker clears it, and saving sets it again.
     */
    private var isSave = true
    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_forbid_zone_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.forbid_zone_setting))
        setRightTopTitle(getString(R.string.save))
        setRightTopMenuShow(true)
        initView()
    }

    /**
     * The top-right save sends every marker to the robot and closes the screen without a prompt.
     */
    override fun onRightTopMenuClick() {
        super.onRightTopMenuClick()
        setUpForbiddenZone()
        isSave = true
        this.finish()
    }

    /**
     * Leaves only when nothing is unsaved. Otherwise tipSave shows the dialog, and the dialog
     * buttons decide whether to leave.
     */
    override fun onBackClick() {
        tipSave()
        if (isSave) {
            super.onBackClick()
        }
    }
    /**
     * Applies the same check as onBackClick to the system back key.
     */
    override fun onBackPressed() {
        tipSave()
        if (isSave) {
            super.onBackPressed()
        }
    }

    /**
     * Does nothing when isSave is true. Otherwise it shows the dialog and returns at once, so the
     * caller's isSave check still fails and the screen stays open until a button is chosen.
     */
    private fun tipSave() {
        if (!isSave) {
            var confirmDialog = ConfirmDialog(context!!)
            confirmDialog.setTitle(getString(R.string.timer_save_tip))
            confirmDialog.setOkBtnText(getString(R.string.save))
            confirmDialog.setCancelBtnText(getString(R.string.cancel))
            confirmDialog.setOnDialogClickListener(object : ConfirmDialog.OnDialogClickListener {
                override fun onOKClick() {
                    setUpForbiddenZone()
                    isSave = true
                    confirmDialog.dismiss()
                    // This second pass finds isSave true and leaves through the normal back path,
                    // even when the dialog came from the system back key.
                    onBackClick()
                }

                override fun onCancelClick() {
                    confirmDialog.dismiss()
                    // Cancel discards edits by finishing directly, without going through the
                    // isSave check.
                    finish()
                }

            })
            confirmDialog.show()
        }
    }

    private fun initView() {
        mapView = findViewById(R.id.mapview1)
        rAddForbidWall = findViewById<RelativeLayout>(R.id.r_add_forbid_wall)
        // Each add button creates one marker type. The third argument selects style and colour and
        // matches the mode numbers used in canvasForbiddenZone and setUpForbiddenZone (1 sweep, 2
        // mop, 3 virtual wall).
        rAddForbidWall?.setOnClickListener {
            addRectView(
                "virtual_wall",
                "",
                3
            )
        }
        rAddSweep = findViewById<RelativeLayout>(R.id.r_add_forbid_sweep)
        rAddSweep?.setOnClickListener {
            addRectView(
                "sweep",
                "",
                1
            )
        }
        rAddForbidMop = findViewById<RelativeLayout>(R.id.r_add_forbid_mop)
        rAddForbidMop?.setOnClickListener {
            addRectView(
                "mop",
                "",
                2
            )
        }
        // Loading is deferred with post, so it runs on the UI thread after onCreate. Map and path
        // data are set before the stored zones are drawn on top.
        mapView?.post(Runnable {
            mapView?.setMapData(LSweeper.getInstance().sweepMap)
            mapView?.setRobotData(LSweeper.getInstance().sweepPath)

            canvasForbiddenZone()
        })


    }

    /**
     * Adds a new marker at a fixed spot, 50 sp converted to pixels on each side. The cap of 10
     * counts every entry in mRectViewList, including markers loaded from the robot, so with 10
     * present the toast is shown and nothing changes.
     */
    private fun addRectView(forbidType: String, forbidName: String, mode: Int) {
        if (mRectViewList.size == 10) {
            ToastUtil.showToast(getString(R.string.forbid_zone_setting_tip1))
            return
        }
        isSave = false
        val rectView = RectView(
            this@ForbidZoneSettingActivity,
            500,
            500,
            Util.sp2px(context, 50F),
            Util.sp2px(context, 50F)
        )
        rectView.mForbidType = forbidType
        // Unknown mode values fall back to the virtual wall colour.
        rectView.setColor(
            when (mode) {
                2 -> "#99F76900"
                1 -> "#99CB2121"
                3 -> "#339CBA1A"
                else -> {
                    "#339CBA1A"
                }
            }
        )
        rectView.mForbidName = forbidName
        rectView.setStyle(mode)
        rectView.setOnRectClickListener(this)
        rectView.setOnLongClickListener(this)
        rectView.setOnFocusListener(this)
        mapView?.addView(rectView)
        // The view is added to both mapView and mRectViewList. OnLTClick undoes both, and saving
        // reads only the list.
        mRectViewList.add(rectView)
    }

    /**
     * Rebuilds markers from the sweep map. Stored coordinates are divided by 10 with integer
     * division before conversion, so 1234 becomes 123 and the remainder is lost.
     * setUpForbiddenZone multiplies by 10 on the way back.
     */
    private fun canvasForbiddenZone() {
        LogUtil.i(TAG, "canvasForbiddenZone")
        val forbiddenZones: List<ForbiddenZone> =
            LSweeper.getInstance().sweepMap.getForbiddenZones()
        val size = forbiddenZones.size
        for (i in 0 until size) {
            val sweepZone = forbiddenZones[i]
            val x0: Double = (sweepZone.x0 / 10).toDouble()
            val y0: Double = (sweepZone.y0 / 10).toDouble()
            val x1: Double = (sweepZone.x1 / 10).toDouble()
            val y1: Double = (sweepZone.y1 / 10).toDouble()
            val x2: Int = sweepZone.x2 / 10
            val y2: Int = sweepZone.y2 / 10
            val x3: Int = sweepZone.x3 / 10
            val y3: Int = sweepZone.y3 / 10
            val p0: PointF =
                PointF((sweepZone.x0 / 10).toFloat(), (sweepZone.y0 / 10).toFloat())
            val p1: PointF =
                PointF((sweepZone.x1 / 10).toFloat(), (sweepZone.y1 / 10).toFloat())
            val p2: PointF = PointF(
                (sweepZone.x2 / 10).toFloat(),
                (sweepZone.y2 / 10).toFloat()
            )
            val p3: PointF =
                PointF((sweepZone.x3 / 10).toFloat(), (sweepZone.y3 / 10).toFloat())
            val list: MutableList<PointF> = ArrayList()
            list.add(p0)
            list.add(p1)
            list.add(p2)
            list.add(p3)
            // The marker is centred on the point Util computes from the four corners, converted to
            // map coordinates.
            val centerOfGravityPoint: PointF = Util.getCenterOfGravityPoint(list)
            val cx: Double =
                mapView!!.coordinateWorld2MapX(centerOfGravityPoint.x.toDouble())
            val cy: Double =
                mapView!!.coordinateWorld2MapY(centerOfGravityPoint.y.toDouble())
            val mX0: Double = mapView!!.coordinateWorld2MapX(x0)
            val mY0: Double = mapView!!.coordinateWorld2MapY(y0)
            val mX1: Double = mapView!!.coordinateWorld2MapX(x1)
            val mY1: Double = mapView!!.coordinateWorld2MapY(y1)
            val mX2: Double = mapView!!.coordinateWorld2MapX(x2.toDouble())
            val mY2: Double = mapView!!.coordinateWorld2MapY(y2.toDouble())
            val mX3: Double = mapView!!.coordinateWorld2MapX(x3.toDouble())
            val mY3: Double = mapView!!.coordinateWorld2MapY(y3.toDouble())
            // Width is the p0–p1 edge and height the p1–p2 edge, both measured in map coordinates.
            // For corners at (100,100), (160,100) and (160,140) this gives l1 = 60 and l2 = 40,
            // truncated to Int.
            val l1 =
                sqrt(
                    (mX0 - mX1).pow(2.toDouble()) + (mY0 - mY1).pow(2.toDouble())
                )
                    .toInt() //w
            val l2 =
                sqrt(
                    (mX1 - mX2).pow(2.toDouble()) + (mY1 - mY2).pow(2.toDouble())
                )
                    .toInt() //h
            // Rotation comes from the slope of the p0–p1 edge. atan keeps it within -π/2..π/2, so
            // a rectangle and the same one turned by 180 degrees get the same angle. When mX0
            // equals mX1, the Double division yields an infinity and atan returns ±π/2.
            val angle = Util.radianToDegree(atan((mY0 - mY1) / (mX0 - mX1)))
            val rectView = RectView(
                context,
                cx.toInt(),
                cy.toInt(),
                l1,
                l2
            )
            // Modes other than 1, 2 or 3 skip all three setters.
            when (sweepZone.mode.toInt()) {
                1 -> {
                    rectView.setStyle(1)
                    rectView.setColor("#99CB2121")
                    rectView.mForbidType = "sweep"
                }
                2 -> {
                    rectView.setStyle(2)
                    rectView.setColor("#99F76900")
                    rectView.mForbidType = "mop"
                }
                3 -> {
                    rectView.setStyle(3)
                    rectView.setColor("#339CBA1A")
                    rectView.mForbidType = "virtual_wall"
                }
            }
            rectView.setImageDegree(angle.toFloat())
            rectView.setOnRectClickListener(this@ForbidZoneSettingActivity)
            rectView.setOnFocusListener(this@ForbidZoneSettingActivity)
            rectView.setOnLongClickListener(this@ForbidZoneSettingActivity)
            mRectViewList.add(rectView)
            mapView?.addView(rectView)
        }
        // Virtual walls are stored as a single segment, so each one becomes a thin rectangle
        // centred on the segment's midpoint.
        val virtualWalls: List<VirtualWall> =
            LSweeper.getInstance().sweepMap.virtualWalls
        for (sweepZone in virtualWalls) {
            val x0: Double = (sweepZone.x0 / 10).toDouble()
            val y0: Double = (sweepZone.y0 / 10).toDouble()
            val x1: Double = (sweepZone.x1 / 10).toDouble()
            val y1: Double = (sweepZone.y1 / 10).toDouble()
            val cx = (
                    mapView!!.coordinateWorld2MapX((x0 + x1) / 2)
                    )
            val cy = (
                    mapView!!.coordinateWorld2MapY((y0 + y1) / 2)
                    )
            val mX0: Double = mapView!!.coordinateWorld2MapX(x0)
            val mY0: Double = mapView!!.coordinateWorld2MapY(y0)
            val mX1: Double = mapView!!.coordinateWorld2MapX(x1)
            val mY1: Double = mapView!!.coordinateWorld2MapY(y1)
            // Thickness is fixed at 50 sp converted to pixels, while l2 is the segment length. For
            // map ends (100,100) and (200,100), l2 is 100.
            val l1 = Util.sp2px(context, 50F)
            val l2 =
                sqrt(
                    abs((mX0 - mX1) * (mX0 - mX1) + (mY0 - mY1) * (mY0 - mY1))
                ).toInt()
            // The +90 turns the rectangle so its long side, l2, lies along the segment rather than
            // across it.
            val angle = Util.radianToDegree(atan((mY1 - mY0) / (mX1 - mX0))) + 90
            val rectView = RectView(
                context,
                cx.toInt(),
                cy.toInt(),
                l1,
                l2
            )
            rectView.setStyle(3)
            rectView.setColor("#339CBA1A")
            rectView.mForbidType = "virtual_wall"
            rectView.setImageDegree(angle.toFloat())
            rectView.setOnRectClickListener(this@ForbidZoneSettingActivity)
            rectView.setOnFocusListener(this@ForbidZoneSettingActivity)
            rectView.setOnLongClickListener(this@ForbidZoneSettingActivity)
            mRectViewList.add(rectView)
            mapView?.addView(rectView)
        }
    }

    /**
     * Turns every marker in mRectViewList into zone or wall data and sends it. Each getViewPoint
     * result is shifted by the view's offset, converted from map to world coordinates and
     * multiplied by 10, which reverses the division in canvasForbiddenZone.
     */
    private fun setUpForbiddenZone() {
        val sweepZones: MutableList<ForbiddenZone> = ArrayList()
        val virtualWall: MutableList<VirtualWall> = ArrayList()
        var rectView: RectView
        for (i in mRectViewList.indices) {
            rectView = mRectViewList[i]
            // Mode numbers mirror those in canvasForbiddenZone. Any other mForbidType is sent as a
            // zone with mode 0.
            val mode: Int = when (rectView.mForbidType) {
                "sweep" -> 1
                "mop" -> 2
                "virtual_wall" -> 3
                else -> 0
            }
            val offsetX: Int = rectView.getOffsetX()
            val offsetY: Int = rectView.getOffsetY()
            if ("virtual_wall" != rectView.mForbidType) {
                val sweepZone = ForbiddenZone(mode.toByte())
                // View points 1, 4, 3 and 2 are stored in that order as corners 0 to 3. toShort
                // narrows the Double, so each world value times 10 has to stay within the Short
                // range.
                sweepZone.x0 =
                    (mapView!!.coordinateMap2WorldX((rectView.getViewPoint(1).x + offsetX)) * 10)
                        .toShort()
                sweepZone.y0 =
                    (mapView!!.coordinateMap2WorldY(
                        (rectView.getViewPoint(1).y + offsetY)
                    )
                        * 10).toShort()
                sweepZone.x1 =
                    (mapView!!.coordinateMap2WorldX((rectView.getViewPoint(4).x + offsetX))
                        * 10).toShort()
                sweepZone.y1 =
                    (mapView!!.coordinateMap2WorldY((rectView.getViewPoint(4).y + offsetY))
                        * 10).toShort()
                sweepZone.x2 =
                    (mapView!!.coordinateMap2WorldX((rectView.getViewPoint(3).x + offsetX))
                        * 10).toShort()
                sweepZone.y2 =
                    (mapView!!.coordinateMap2WorldY((rectView.getViewPoint(3).y + offsetY))
                        * 10).toShort()
                sweepZone.x3 =
                    (mapView!!.coordinateMap2WorldX((rectView.getViewPoint(2).x + offsetX))
                        * 10).toShort()
                sweepZone.y3 =
                    (mapView!!.coordinateMap2WorldY((rectView.getViewPoint(2).y + offsetY))
                        * 10).toShort()
                sweepZones.add(sweepZone)
            } else {
                // A wall is reduced to its centre line: its corners are computed as for a zone,
                // then paired.
                val wall = VirtualWall()
                val x0: Short =
                    (mapView!!.coordinateMap2WorldX(rectView.getViewPoint(1).x + offsetX) * 10)
                        .toShort()
                val y0: Short =
                    (mapView!!.coordinateMap2WorldY(rectView.getViewPoint(1).y + offsetY) * 10)
                        .toShort()
                val x1: Short =
                    (mapView!!.coordinateMap2WorldX(rectView.getViewPoint(4).x + offsetX) * 10)
                        .toShort()
                val y1: Short =
                    (mapView!!.coordinateMap2WorldY(
                        rectView.getViewPoint(4).y + offsetY
                    ) * 10).toShort()
                val x2: Short =
                    (mapView!!.coordinateMap2WorldX(
                        rectView.getViewPoint(3).x + offsetX
                    ) * 10).toShort()
                val y2: Short =
                    (mapView!!.coordinateMap2WorldY(
                        rectView.getViewPoint(3).y + offsetY
                    ) * 10).toShort()
                val x3: Short =
                    (mapView!!.coordinateMap2WorldX(rectView.getViewPoint(2).x + offsetX) * 10)
                        .toShort()
                val y3: Short =
                    (mapView!!.coordinateMap2WorldY(rectView.getViewPoint(2).y + offsetY) * 10)
                        .toShort()
                // The end points are the midpoints of corners 0–1 and 2–3. In Kotlin, Short plus
                // Short gives an Int, so the sum cannot overflow before halving. Integer division
                // truncates: 101 and 104 give 102.
                wall.x0 = ((x0 + x1) / 2).toShort()
                wall.y0 = ((y0 + y1) / 2).toShort()
                wall.x1 = ((x2 + x3) / 2).toShort()
                wall.y1 = ((y2 + y3) / 2).toShort()
                virtualWall.add(wall)
            }
        }
        LogUtil.i(
            TAG,
            "setUpForbiddenZone Zone=" + sweepZones.size + ",walls=" + virtualWall.size
        )
        // The isM300LProduct branch sends zones and walls as two separate commands. Every other
        // product, including the two checked first, gets one combined command.
        if (ProductInfo.isM200LGKProduct() || ProductInfo.isM200LEVProduct()) {
            Commander.getInstance().setForbidZoneAndVirtualWall(sweepZones, virtualWall)
        } else if (ProductInfo.isM300LProduct()) {
            Commander.getInstance().setForbidZone(sweepZones)
            Commander.getInstance().setVirtualWall(virtualWall)
        } else {
            Commander.getInstance().setForbidZoneAndVirtualWall(sweepZones, virtualWall)
        }
    }

    /**
     * Tapping the left-top corner deletes the marker from both the list and the map, and marks the
     * screen unsaved.
     */
    override fun OnLTClick(pickerView: RectView?) {
        mRectViewList.remove(pickerView)
        mapView!!.removeView(pickerView)
        isSave = false
    }

    override fun OnLBClick(pickerView: RectView?) {}
    override fun OnRTClick(pickerView: RectView?) {}
    override fun OnRBClick(pickerView: RectView?) {}

    /**
     * Brings the touched marker above the others. The parent check skips views already removed
     * from mapView.
     */
    override fun OnFocus(pickerView: RectView) {
        if (mapView != null && pickerView.parent != null) {
            mapView?.clearAnimation()
            mapView?.bringChildToFront(pickerView)
            mapView?.updateViewLayout(pickerView, pickerView.layoutParams)
            mapView?.invalidate()
        }
    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    override fun onLongClick(v: View): Boolean {
        val rectView: RectView = v as RectView
        LogUtil.i(TAG, "onLongClick: rectView  " + rectView.mForbidName)
        return false
    }

    companion object {
        const val TAG = "ForbidZoneSettingActivity"
    }
}
