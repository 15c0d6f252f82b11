/*
 * Shows how much life is left on five consumables (filter, edge brush, roll brush, sensor and
 * mop), one row each, and opens a reset screen when a row is tapped. onCreate gets the
 * ConsumableViewModel, binds the row views and registers one observer per LiveData. Every observer
 * hands its bean to updateConsumableUI, which picks the row by the bean's type. Data requests go
 * out in onResume, so the values are read again each time the screen comes back to the foreground,
 * for example after returning from ConsumableResetActivity.
 */
package com.lib.common.ui.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lib.common.R
import com.lib.common.bean.ConsumableBean
import com.lib.common.product.device.DeviceManager
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.mvvm.viewmodel.ConsumableViewModel
import com.lib.common.util.LogUtil

class ConsumableActivity : CommonActivity() {
    /**
     * Assigned in onCreate; every later use goes through a safe call, so nothing is requested or
     * observed while it is still null.
     */
    private var consumableViewModel: ConsumableViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setActivityTitle(getString(R.string.consumable))
        // ViewModelProvider(this) scopes the view model to this activity, so the same instance
        // survives configuration changes.
        consumableViewModel =
            ViewModelProvider(this).get(ConsumableViewModel::class.java)
        // Binds the views before the observers are registered, because updateConsumableUI reads
        // these fields.
        initView()
        subscribe()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_consumable
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once, so a value changed on the reset screen is fetched
        // again when the user returns.
        initData()
    }

    /**
     * Each consumable has a clickable row, a percentage text and a text for the replacement tip;
     * the row is what gets hidden or shown.
     */
    private var rFilter: RelativeLayout? = null
    private var tvFilter: TextView? = null
    private var tvFilterLeft: TextView? = null

    private var rEdgeBrush: RelativeLayout? = null
    private var tvEdgeBrush: TextView? = null
    private var tvEdgeBrushLeft: TextView? = null

    private var rRollBrush: RelativeLayout? = null
    private var tvRollBrush: TextView? = null
    private var tvRollBrushLeft: TextView? = null

    private var rSensor: RelativeLayout? = null
    private var tvSensor: TextView? = null
    private var tvSensorLeft: TextView? = null

    private var rMop: RelativeLayout? = null
    private var tvMop: TextView? = null
    private var tvMopLeft: TextView? = null

    /**
     * There are only four images, and none for the mop row; they are swapped only for the matching
     * product id below.
     */
    private var ivFilter: ImageView? = null
    private var ivBBrush: ImageView? = null
    private var ivGBrush: ImageView? = null
    private var ivSensor: ImageView? = null

    private val TAG = "ConsumableActivity"
    private fun initView() {
        rFilter = findViewById(R.id.r_filter)
        tvFilter = findViewById(R.id.tv_filter)
        tvFilterLeft = findViewById(R.id.tv_filter_left)
        // The activity itself is the click listener; onClick tells the rows apart by view id.
        rFilter?.setOnClickListener(this)

        rEdgeBrush = findViewById(R.id.r_edge_brush)
        tvEdgeBrush = findViewById(R.id.tv_edge_brush)
        tvEdgeBrushLeft = findViewById(R.id.tv_edge_brush_left)
        rEdgeBrush?.setOnClickListener(this)

        rRollBrush = findViewById(R.id.r_roll_brush)
        tvRollBrush = findViewById(R.id.tv_roll_brush)
        tvRollBrushLeft = findViewById(R.id.tv_roll_brush_left)
        rRollBrush?.setOnClickListener(this)

        rSensor = findViewById(R.id.r_sensor)
        rSensor?.setOnClickListener(this)
        tvSensor = findViewById(R.id.tv_sensor)
        tvSensorLeft = findViewById(R.id.tv_sensor_left)

        rMop = findViewById(R.id.r_mop)
        rMop?.setOnClickListener(this)
        tvMop = findViewById(R.id.tv_mop)
        tvMopLeft = findViewById(R.id.tv_mop_left)

        ivFilter = findViewById(R.id.iv_filter)
        ivBBrush = findViewById(R.id.iv_b_brush)
        ivGBrush = findViewById(R.id.iv_g_brush)
        ivSensor = findViewById(R.id.iv_sensor)

        // Reads the current device from the DeviceManager singleton; the product id decides which
        // image set is used.
        val deviceBean = DeviceManager.getInstance().deviceBean
        LogUtil.i(TAG, "setImageResource ProductId: " + deviceBean.productId)
        // This product uses its own set of consumable images
        if ("xzjypvf0zyxe5pxi" == deviceBean.productId) {
            ivFilter?.setImageResource(R.mipmap.sdk_img_filter_r5l)
            ivBBrush?.setImageResource(R.mipmap.sdk_img_side_brush_r5l)
            ivGBrush?.setImageResource(R.mipmap.sdk_img_roll_brush_r5l)
            ivSensor?.setImageResource(R.mipmap.sdk_img_sensor_r5l)
        }
    }

    private fun subscribe() {
        // The observers are bound to this activity's lifecycle, so updates arrive only while it is
        // active and stop when it is destroyed.
        consumableViewModel?.mldFilter?.observe(this, Observer<ConsumableBean> {
            updateConsumableUI(
                it
            )
        })
        consumableViewModel?.mldEdgeBrush?.observe(this,
            Observer<ConsumableBean> { updateConsumableUI(it) })
        consumableViewModel?.mldRollBrush?.observe(this,
            Observer<ConsumableBean> { updateConsumableUI(it) })
        consumableViewModel?.mldSensor?.observe(this,
            Observer<ConsumableBean> { updateConsumableUI(it) })
        consumableViewModel?.mldMop?.observe(this, Observer<ConsumableBean> { updateConsumableUI(it) })
    }

    private fun initData() {
        // Five independent requests; each result arrives through its own observer in subscribe,
        // not as a return value.
        consumableViewModel?.getFilter()
        consumableViewModel?.getEdgeBrush()
        consumableViewModel?.getRollBrush()
        consumableViewModel?.getSensor()
        consumableViewModel?.getMop()
    }

    private fun updateConsumableUI(consumableBean: ConsumableBean) {
        // A bean with show false hides its row and stops. Because the show branch sets the row
        // VISIBLE, a hidden row comes back if a later bean asks for it.
        if (!consumableBean.show) {
            when (consumableBean.consumableType) {
                ConsumableBean.ConsumableType.FILTER -> rFilter?.visibility = View.GONE
                ConsumableBean.ConsumableType.EDGE_BRUSH -> rEdgeBrush?.visibility = View.GONE
                ConsumableBean.ConsumableType.ROLL_BRUSH -> rRollBrush?.visibility = View.GONE
                ConsumableBean.ConsumableType.SENSOR -> rSensor?.visibility = View.GONE
                ConsumableBean.ConsumableType.MOP -> rMop?.visibility = View.GONE
            }
            return
        }
        val replaceTip = getString(R.string.replace_tip)
        // -1 marks an unset integer value; the double value is used instead
        val percent =
            if (consumableBean.surplusPercent != -1) consumableBean.surplusPercent else consumableBean.surplusPercentDouble
        val hours =
            (if (consumableBean.surplusHour != -1) consumableBean.surplusHour else consumableBean.surplusHourDouble).toString()

        when (consumableBean.consumableType) {
            ConsumableBean.ConsumableType.FILTER -> {
                rFilter?.visibility = View.VISIBLE
                tvFilter?.text = "$percent%"
                if (tvFilterLeft != null) {
                    // Puts the remaining hours into the shared replace_tip template.
                    val filterLeft = String.format(replaceTip, hours)
                    tvFilterLeft!!.text = filterLeft
                }
            }

            ConsumableBean.ConsumableType.EDGE_BRUSH -> {
                rEdgeBrush?.visibility = View.VISIBLE
                tvEdgeBrush?.text = "$percent%"
                if (tvEdgeBrushLeft != null) {
                    val edgeBrushLeft = String.format(replaceTip, hours)
                    tvEdgeBrushLeft!!.text = edgeBrushLeft
                }
            }

            ConsumableBean.ConsumableType.ROLL_BRUSH -> {
                rRollBrush?.visibility = View.VISIBLE
                tvRollBrush?.text = "$percent%"
                if (tvRollBrushLeft != null) {
                    val rollBrushLeft = String.format(replaceTip, hours)
                    tvRollBrushLeft!!.text = rollBrushLeft
                }
            }

            ConsumableBean.ConsumableType.SENSOR -> {
                rSensor?.visibility = View.VISIBLE
                tvSensor?.text = "$percent%"
                if (tvSensorLeft != null) {
                    // The sensor uses its own template, sensor_replace_tip, instead of the shared
                    // replace_tip.
                    val sensorTip = getString(R.string.sensor_replace_tip)
                    val sensorLeft = String.format(sensorTip, hours)
                    tvSensorLeft!!.text = sensorLeft
                }
            }

            ConsumableBean.ConsumableType.MOP -> {
                rMop?.visibility = View.VISIBLE
                tvMop?.text = "$percent%"
                if (tvMopLeft != null) {
                    val mopLeft = String.format(replaceTip, hours)
                    tvMopLeft!!.text = mopLeft
                }
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The intent is built before the id check, but it is only started for one of the five row
        // ids.
        val intent = Intent(getContext(), ConsumableResetActivity::class.java)
        val id = v?.id
        // Any other clicked view, or a null view, returns after the superclass handling without
        // navigating.
        if (id != R.id.r_filter
            && id != R.id.r_edge_brush
            && id != R.id.r_roll_brush
            && id != R.id.r_sensor
            && id != R.id.r_mop
        )
            return
        // The "action" extra carries the tapped consumable's type as its toString() value, which
        // the reset screen receives as a string.
        intent.putExtra(
            "action", when (id) {
                R.id.r_filter -> ConsumableBean.ConsumableType.FILTER.toString()
                R.id.r_edge_brush -> ConsumableBean.ConsumableType.EDGE_BRUSH.toString()
                R.id.r_roll_brush -> ConsumableBean.ConsumableType.ROLL_BRUSH.toString()
                R.id.r_sensor -> ConsumableBean.ConsumableType.SENSOR.toString()
                R.id.r_mop -> ConsumableBean.ConsumableType.MOP.toString()
                else -> ""
            }
        )
        startActivity(intent)
        // Applies a slide-in-from-right transition to the newly started screen.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}
