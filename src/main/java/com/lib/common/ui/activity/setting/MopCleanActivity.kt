/*
 * Settings screen for mop self-cleaning, with a horizontal list of cleaning frequencies, three
 * strength options and a button that starts self-cleaning now. Taps only send commands through
 * CmdManager. The shown selection is read back from DpHelper at startup and again whenever
 * LiveEventBus posts SELF_CLEAN_FREQUENCY or SELF_CLEAN_STRENGTH, so the highlight follows the
 * device-reported state rather than the tap itself. initView must run before initData, because
 * updateMopStrength writes to the text views bound there.
 */
package com.lib.common.ui.activity.setting

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.R
import com.lib.common.bean.MopFrequencyBean
import com.lib.common.product.command.CmdManager
import com.lib.common.product.device.DpHelper
import com.lib.common.ui.adapter.MopFrequencyAdapter
import com.lib.common.ui.base.CommonActivity

class MopCleanActivity : CommonActivity() {

    private var rvFrequency: RecyclerView? = null
    private var tvCleanFast: TextView? = null
    private var tvCleanDaily: TextView? = null
    private var tvCleanDepth: TextView? = null


    /**
     * Created on first access, which happens in initView when it is attached to the list.
     */
    private val frequencyAdapter by lazy { MopFrequencyAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.mop_clean))
        initView()
        initData()
        initEvent()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_mop_clean
    }

    private fun initView() {
        rvFrequency = findViewById(R.id.rv_frequency)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvFrequency?.layoutManager = linearLayoutManager
        rvFrequency?.adapter = frequencyAdapter

        // A tapped item's time is sent as the frequency; the list is not redrawn here but waits
        // for the SELF_CLEAN_FREQUENCY event.
        frequencyAdapter.setOnItemClickListener(object : MopFrequencyAdapter.OnItemClickListener {
            override fun onItemClick(mopFrequencyBean: MopFrequencyBean) {
                //清洗频率
                CmdManager.getInstance().selfCleanFrequency(mopFrequencyBean.time)
            }

        })

        tvCleanFast = findViewById(R.id.tv_clean_fast)
        // The activity itself is the listener, so these taps are routed to onClick by view id.
        tvCleanFast?.setOnClickListener(this)
        tvCleanDaily = findViewById(R.id.tv_clean_daily)
        tvCleanDaily?.setOnClickListener(this)
        tvCleanDepth = findViewById(R.id.tv_clean_depth)
        tvCleanDepth?.setOnClickListener(this)

        findViewById<Button>(R.id.btn_self_clean).setOnClickListener(this)
    }

    private fun initData() {
        //频率
        frequencyAdapter.setData(DpHelper.getMopFrequencyList())
        //强度
        updateMopStrength()
    }

    private fun initEvent() {
        // Observing with this activity ties the subscription to its lifecycle; the posted string
        // is ignored and the whole list is reread from DpHelper.
        LiveEventBus.get("SELF_CLEAN_FREQUENCY", String::class.java).observe(this) {
            frequencyAdapter.setData(DpHelper.getMopFrequencyList())
        }
        LiveEventBus.get("SELF_CLEAN_STRENGTH", String::class.java).observe(this) {
            updateMopStrength()
        }
    }

    /**
     * Resets all three options to the unselected look, then highlights the one whose name matches
     * DpHelper's value; for example "daily" gives only tvCleanDaily the ring background and white
     * text, while an unknown value leaves none highlighted.
     */
    private fun updateMopStrength() {
        tvCleanFast?.background = null
        tvCleanFast?.setTextColor(getColor(R.color.gray_80))

        tvCleanDaily?.background = null
        tvCleanDaily?.setTextColor(getColor(R.color.gray_80))

        tvCleanDepth?.background = null
        tvCleanDepth?.setTextColor(getColor(R.color.gray_80))

        when (DpHelper.getMopStrength()) {
            "fast" -> {
                tvCleanFast?.setBackgroundResource(R.drawable.sdk_bg_ring_app)
                tvCleanFast?.setTextColor(getColor(R.color.white))
            }
            "daily" -> {
                tvCleanDaily?.setBackgroundResource(R.drawable.sdk_bg_ring_app)
                tvCleanDaily?.setTextColor(getColor(R.color.white))
            }
            "depth" -> {
                tvCleanDepth?.setBackgroundResource(R.drawable.sdk_bg_ring_app)
                tvCleanDepth?.setTextColor(getColor(R.color.white))
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        // The strength strings sent here match the cases in updateMopStrength; tapping the depth
        // option sends "depth", and it is highlighted only after the strength event arrives and
        // DpHelper reports "depth".
        when (v!!.id) {
            R.id.tv_clean_fast -> {
                CmdManager.getInstance().selfCleanStrength("fast")
            }
            R.id.tv_clean_daily -> {
                CmdManager.getInstance().selfCleanStrength("daily")
            }
            R.id.tv_clean_depth -> {
                CmdManager.getInstance().selfCleanStrength("depth")
            }
            // Passing true asks the device to start self-cleaning right away.
            R.id.btn_self_clean -> {
                //立刻开始清洗
                CmdManager.getInstance().selfClean(true)
            }
        }
    }
}
