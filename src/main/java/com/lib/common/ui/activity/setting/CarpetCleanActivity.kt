/*
 * Shows and changes the robot's carpet-cleaning settings: an auto-boost switch and a choice among
 * three carpet-clean preference rows. initData reads the device's current dps from DeviceManager
 * and reflects them in the switch and in which of the three check icons is visible. Switch changes
 * go to LSweeper and row taps go to CmdManager. The icons are redrawn only when a
 * "CARPET_CLEAN_PREFER" event arrives and initData runs again, not at the moment of the tap.
 */
package com.lib.common.ui.activity.setting

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.R
import com.lib.common.product.command.CmdManager
import com.lib.common.product.device.DeviceManager
import com.lib.common.product.device.DpHelper
import com.lib.common.product.sweeper.LSweeper
import com.lib.common.ui.base.CommonActivity
import com.suke.widget.SwitchButton

class CarpetCleanActivity : CommonActivity() {
    private var sbAutoEnhance: SwitchButton? = null
    private var iv1: ImageView? = null
    private var iv2: ImageView? = null
    private var iv3: ImageView? = null
    private var r1: RelativeLayout? = null
    private var r2: RelativeLayout? = null
    private var r3: RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.carpet_clean))
        initView()
        initData()
        initEvent()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_carpet_clean
    }

    private fun initView() {
        sbAutoEnhance = findViewById(R.id.switch_auto_enhance)
        // This listener is registered before initData sets isChecked, so any callback the switch
        // raises for that programmatic change also reaches setAutoBoost.
        sbAutoEnhance?.setOnCheckedChangeListener { view, isChecked ->
            LSweeper.getInstance().setAutoBoost(isChecked)
        }
        r1 = findViewById(R.id.r_1)
        iv1 = findViewById(R.id.iv1)
        r2 = findViewById(R.id.r_2)
        iv2 = findViewById(R.id.iv2)
        r3 = findViewById(R.id.r_3)
        iv3 = findViewById(R.id.iv3)
        // All three rows share the activity's onClick, which tells them apart by view id.
        r1?.setOnClickListener(this)
        r2?.setOnClickListener(this)
        r3?.setOnClickListener(this)
    }

    private fun initData() {
        val dps = DeviceManager.getInstance().getDeviceBean().dps
        // The value is read as a Boolean under key "45". A missing or other-typed value leaves the
        // switch off.
        val autoBoost = dps["45"] as? Boolean ?: false
        sbAutoEnhance!!.isChecked = autoBoost
        // The dp key is looked up by its code name and its value is turned into a string, so a
        // missing key yields the text "null". getCarpetCleanIndex maps that text to a row index,
        // and -1 returns early with the icons left as they were.
        val index = DpHelper.codeToDp("carpet_clean_prefer")
        val cleanPre = dps[index].toString()
        val preIndex = DpHelper.getCarpetCleanIndex(cleanPre)
        if (preIndex == -1) return
        // All icons are hidden first so that at most one is visible, and an index other than -1
        // and outside 0..2 leaves all three hidden.
        iv1!!.visibility = View.GONE
        iv2!!.visibility = View.GONE
        iv3!!.visibility = View.GONE
        when (preIndex) {
            0 -> iv1!!.visibility = View.VISIBLE
            1 -> iv2!!.visibility = View.VISIBLE
            2 -> iv3!!.visibility = View.VISIBLE
        }
    }

    private fun initEvent() {
        LiveEventBus.get("CARPET_CLEAN_PREFER", String::class.java)
            .observe(this, Observer {
                initData()
            })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Each row index 0..2 is turned into a command value by DpHelper.getCarpetClean, so
            // row order must match the index order that getCarpetCleanIndex returns.
            R.id.r_1 -> CmdManager.getInstance().setCarpetClean(DpHelper.getCarpetClean(0))
            R.id.r_2 -> CmdManager.getInstance().setCarpetClean(DpHelper.getCarpetClean(1))
            R.id.r_3 -> CmdManager.getInstance().setCarpetClean(DpHelper.getCarpetClean(2))
        }
    }
}
