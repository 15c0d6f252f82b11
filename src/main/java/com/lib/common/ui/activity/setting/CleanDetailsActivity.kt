/*
 * Shows the details of one cleaning record: start time, area and duration come as string extras in
 * the launching intent. The bucket and file extras are handed to LSweeper to request the record's
 * map data, and the cloud file URL for the same pair is logged. The map contents then arrive
 * asynchronously as LiveEventBus events. The base map is applied to the MapView at once, while
 * path, forbidden zones and virtual walls are posted onto the view's queue with short delays.
 */
package com.lib.common.ui.activity.setting

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.R
import com.lib.common.map.bean.ForbiddenZone
import com.lib.common.map.bean.SweepMap
import com.lib.common.map.bean.SweepPath
import com.lib.common.map.bean.VirtualWall
import com.lib.common.map.view.MapView
import com.lib.common.product.sweeper.LSweeper
import com.lib.common.ui.base.CommonActivity
import com.lib.common.util.LogUtil
import com.calverex.smart.optimus.sdk.ThingOptimusSdk
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKitSdk

class CleanDetailsActivity : CommonActivity() {
    var tvCleanData: TextView? = null
    var tvCleanArea: TextView? = null
    var tvCleanTime: TextView? = null
    var tvLableArea: TextView? = null
    var tvLableTime: TextView? = null
    var mapView: MapView? = null
    private val TAG = "CleanDetailsActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.clean_detail))
        initView()
        initEvent()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_clean_details
    }

    private fun initView() {
        mapView = findViewById(R.id.mapview)
        tvCleanData = findViewById(R.id.tv_clean_data)
        tvCleanArea = findViewById(R.id.tv_clean_area)
        tvCleanTime = findViewById(R.id.tv_clean_time)
        tvLableArea = findViewById(R.id.tv_lable_area)
        tvLableTime = findViewById(R.id.tv_lable_time)
        tvLableArea!!.text = getString(R.string.clean_area)
        tvLableTime!!.text = getString(R.string.clean_time)

        // The extras are read with getStringExtra, so any missing key gives null and that field's
        // TextView is left empty.
        if (intent != null) {
            val cleanArea = intent.getStringExtra("AREA")
            val ctime = intent.getStringExtra("TIME")
            val bucket = intent.getStringExtra("BUCKET")
            val file = intent.getStringExtra("FILE")
            val startTime = intent.getStringExtra("STAR_TIME")
            tvCleanArea!!.text = cleanArea
            tvCleanTime!!.text = ctime
            tvCleanData!!.text = startTime
            // The data request and the URL lookup share one try block, so if getSweeperByteData
            // throws, the URL is never fetched and only the exception message is logged.
            try {
                LSweeper.getInstance().getSweeperByteData(bucket, file)
                val cloudFileUrl =
                    ThingOptimusSdk.getManager(IThingSweeperKitSdk::class.java).sweeperInstance.getCloudFileUrl(bucket, file)
                // The cloud URL is only logged; the map itself is expected through the events
                // observed in initEvent.
                LogUtil.i(TAG, "initView: data $cloudFileUrl")
            } catch (e: Exception) {
                LogUtil.i(TAG, "initView: ${e.localizedMessage}")
            }

        }

    }

    private fun initEvent() {
        // Map data is applied as soon as the event arrives, while the other layers below wait 100
        // or 200 ms before being set.
        LiveEventBus.get("ON_MAP_DATA_NOTICE", SweepMap::class.java).observe(this, Observer {
            mapView!!.setMapData(it)
        })
        LiveEventBus.get("ON_MAP_PATH_NOTICE", SweepPath::class.java).observe(
            this,
            Observer {
                if (mapView != null) {
                    // postDelayed runs the update on the UI thread after 100 ms; unlike the zone
                    // and wall callbacks, this lambda does not check mapView for null again.
                    mapView!!.postDelayed({
                        mapView!!.setPathData(it, true)
                    }, 100)
                }
            })
        LiveEventBus.get("ON_FORBIDDEN_ZONE_NOTICE", List::class.java)
            .observe(this, Observer {
                if (mapView != null) mapView!!.postDelayed({
                    // The bus type is only List::class.java, so the element type is not checked
                    // here and the cast to List<ForbiddenZone> is unchecked.
                    if (mapView != null) mapView!!.setForbidZone(it as List<ForbiddenZone>)
                }, 200)
            })
        LiveEventBus.get("ON_VIRTUAL_WALL_NOTICE", List::class.java)
            .observe(this, Observer {
                if (mapView != null) mapView!!.postDelayed({
                    // Virtual walls use the same 200 ms delay and null checks as forbidden zones.
                    if (mapView != null) mapView!!.setVirtualWall(it as List<VirtualWall>)
                }, 200)
            })
    }
}
