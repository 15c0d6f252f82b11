/*
 * Lets the user pick rooms on the current sweep map and returns the picked room ids to the caller.
 * The map is read from LSweeper 50 ms after start, and if the "position" extra is not -1, the
 * rooms of that timer entry are preselected. Each room the MapView reports as checked gets an
 * inflated, numbered arrow label added over the map. Unchecking removes that label and renumbers
 * the remaining ones in insertion order. The save menu returns the MapView's checked id list as
 * the "ids" extra with RESULT_OK and finishes.
 */
package com.lib.common.ui.activity.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.PointF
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
import com.lib.common.R
import com.lib.common.handler.HCallback
import com.lib.common.handler.MyHandler
import com.lib.common.map.interfaces.OnRoomClickListener
import com.lib.common.map.util.Util
import com.lib.common.map.view.ArrowCircleView
import com.lib.common.map.view.DrawRelativeLayout
import com.lib.common.map.view.MapView
import com.lib.common.product.sweeper.LSweeper
import com.lib.common.ui.base.CommonActivity
import com.lib.common.util.LogUtil
import java.util.WeakHashMap

class CleanRangeActivity : CommonActivity(), OnRoomClickListener {
    private var mapView: MapView? = null
    private val TAG = "CleanRangeActivity"

    /**
     * Stores the room name for every room click, whether it is a check or an uncheck, with weakly
     * held boxed-Integer keys.
     */
    private val selectZone = WeakHashMap<Int, String>()
    /**
     * Insertion order of arrowTextMap decides the serial numbers, and vMap keeps each room's
     * inflated label view so it can be removed on uncheck.
     */
    private val arrowTextMap = LinkedHashMap<Int, ArrowCircleView>()
    private val vMap = LinkedHashMap<Int, View>()

    /**
     * Index into the timer setting's timerBeans, where -1 means no preselection and a missing
     * extra gives 0.
     */
    private var position: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.clean_area_1))
        setRightTopMenuShow(true)
        setRightTopTitle(getString(R.string.save))
        initView()
        initData()
        initEvent()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_clean_range
    }

    private fun initView() {
        mapView = findViewById(R.id.mapview)
        mapView!!.setAreaClickable(true)
        mapView!!.setOnRoomClickListener(this)
    }

    private fun initEvent() {
        LiveEventBus.get("ON_MAP_UPDATE", String::class.java)
            .observe(this, Observer {
            })
    }

    private fun initData() {
        position = intent.getIntExtra("position", 0)
        // The map is read once after a 50 ms delay, and if getSweepMap returns null nothing is
        // drawn and the read is not retried.
        MyHandler<Any>(context).postDelayed(50, object : HCallback<Any> {
            override fun callback(msg: Any?) {
                val map = LSweeper.getInstance().getSweepMap()
                if (map != null) {
                    mapView!!.setMapData(map)
                    if (position == -1) return
                    // position must be a valid index into timerBeans or this lookup throws, and
                    // each stored id is converted with toInt before it is selected.
                    val ids =
                        LSweeper.getInstance().getTimerSetting().timerBeans[position]
                            .ids
                    for (i in ids.indices) {
                        mapView!!.setRoomSelected(ids[i].toInt())
                    }
                }
            }
        })
    }

    override fun onRightTopMenuClick() {
        val list = mapView!!.getZoneCheckedList()
        val resultIntent = Intent()
        resultIntent.putExtra("respond", "Hello,Alice!I'm Bob.")
        // The cast needs getZoneCheckedList to return an actual ArrayList; the result also carries
        // a fixed "respond" string next to the ids.
        resultIntent.putIntegerArrayListExtra("ids", list as ArrayList<Int?>)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun OnRoomClick(roomId: Int, roomName: String, isChecked: Boolean, centerPoint: PointF) {
        LogUtil.i(TAG, "OnRoomClick: roomId: $roomId     roomName: $roomName   isChecked: $isChecked")
        // The name is written before the branch, so unchecks also update selectZone.
        selectZone[roomId] = roomName
        if (isChecked) {
            // The room centre is shifted by the map's offsets to place the label in MapView
            // coordinates.
            val x: Float = centerPoint.x + mapView!!.mapOffsetX
            val y: Float = centerPoint.y + mapView!!.mapOffsetY
            @SuppressLint("InflateParams") val view: View = LayoutInflater.from(context).inflate(R.layout.sdk_arrow_text_view, null)

            val layout: DrawRelativeLayout = view.findViewById(R.id.drl_layout)
            val tvArrow: ArrowCircleView = view.findViewById(R.id.tv_arrow)
            val tvArrowName = view.findViewById<TextView>(R.id.tv_arrow_name)
            val ivArrow = view.findViewById<ImageView>(R.id.iv_triangle)


            layout.setPadding(5, 5, 5, 10)
            layout.setGravity(Gravity.START)
            if (TextUtils.isEmpty(roomName)) {
                tvArrowName.visibility = View.GONE
            } else {
                tvArrowName.visibility = View.VISIBLE
                tvArrowName.text = roomName
            }
            // The serial is the count before this room is added plus one, so with two labels shown
            // the new one reads "3".
            tvArrow.setSerial((arrowTextMap.size + 1).toString())
            layout.setX(x)
            // The label is raised by 15 sp, converted to pixels, above the offset room centre.
            layout.setY(y - Util.sp2px(context, 15f))

            // By default the triangle is centred under the label body, and the -2 top margin makes
            // it overlap the body by two pixels.
            var params: RelativeLayout.LayoutParams = ivArrow.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.topMargin = -2
            ivArrow.layoutParams = params
            layout.setTranslateListener(object : DrawRelativeLayout.TranslateListener {
                // When the layout reports a left shift with distance above 0, the triangle stops
                // centring and gets a start margin of distance plus half the body width, using
                // integer halving; for distance 20 and width 101 that gives 20 + 50 = 70.
                override fun translateLeft(distance: Float, bodyWidth: Int) {
                    if (distance > 0) {
                        params = ivArrow.layoutParams as RelativeLayout.LayoutParams
                        params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                        params.marginStart = (distance + bodyWidth / 2).toInt()
                        params.topMargin = -2
                        ivArrow.layoutParams = params
                    }
                }

                // A shift to the right leaves the triangle where it is.
                override fun translateRight(distance: Float, bodyWidth: Int) {}
            })

            mapView!!.addView(view)
            vMap[roomId] = view
            arrowTextMap[roomId] = tvArrow
        } else {
            // After one label is removed, the rest are renumbered from 1 in insertion order, so
            // labels 1, 2, 3 with 2 removed become 1, 2.
            mapView!!.removeView(vMap[roomId])
            arrowTextMap.remove(roomId)
            var j = 1
            for (circleView in arrowTextMap.values) {
                circleView.setSerial(j++.toString())
            }
        }
    }
}
