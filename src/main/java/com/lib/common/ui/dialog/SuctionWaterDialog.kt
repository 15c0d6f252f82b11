/*
 * A bottom-anchored dialog that shows suction and water level choices, plus mop, custom and
 * clean-count switches, and passes user input to two listener interfaces. Construction inflates
 * the layout, sizes it to the screen width minus 30dp, binds every view and shows the water row
 * only when DpHelper.supportWater() is true. Taps on fan or water icons become level numbers for
 * OnSuctionWaterListener, while switch toggles and the save button go to OnButtonCheckedListener.
 * A tap never redraws the dialog itself, so the caller must push state back through
 * showSuctionLevel, showWaterLevel and the show/set methods.
 */
package com.lib.common.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lib.common.R
import com.lib.common.product.device.DpHelper
import com.lib.common.util.DensityUtil
import com.lib.common.util.TintUtil
import com.suke.widget.SwitchButton

/**
 * Uses the BottomDialog theme and acts as the click listener for the fan icons, the water icons
 * and the save button.
 */
class SuctionWaterDialog(context: Context) : Dialog(context, R.style.BottomDialog),
    View.OnClickListener {
    /**
     * Every view field stays null until init() binds it from the inflated layout, and findViewById
     * yields null for any id that layout lacks.
     */
    private var tvTitle: TextView? = null
    private var tvSuctionValue: TextView? = null
    private var tvWaterValue: TextView? = null
    private var relFanLevel1: RelativeLayout? = null
    private var relFanLevel2: RelativeLayout? = null
    private var relFanLevel3: RelativeLayout? = null
    private var relFanLevel4: RelativeLayout? = null
    private var relFanLevel5: RelativeLayout? = null
    private var relFanLevel6: RelativeLayout? = null
    private var ivFanLevel1: ImageView? = null
    private var ivFanLevel2: ImageView? = null
    private var ivFanLevel3: ImageView? = null
    private var ivFanLevel4: ImageView? = null
    private var ivWaterLevel1: ImageView? = null
    private var ivWaterLevel2: ImageView? = null
    private var ivWaterLevel3: ImageView? = null
    private var btnSave: Button? = null
    private var switchButtonMop: SwitchButton? = null
    private var switchButtonCleanNum:SwitchButton? = null
    private var switchButtonCustom: SwitchButton? = null
    private var rWaterSetting: RelativeLayout? = null
    private var rMopSetting: RelativeLayout? = null
    private var rCleanNum: RelativeLayout? = null
    private var rCustomSetting: RelativeLayout? = null
    /**
     * Read when each tap happens, so a listener set after construction still works, and while it
     * is null level taps are dropped.
     */
    private var onSuctionWaterListener: OnSuctionWaterListener? = null
    fun setOnSuctionWaterListener(listener: OnSuctionWaterListener?) { onSuctionWaterListener = listener }
    /**
     * Also read when each event happens; it receives switch toggles and the save press.
     */
    private var onButtonCheckedListener: OnButtonCheckedListener? = null
    fun setOnButtonCheckedListener(listener: OnButtonCheckedListener?) { onButtonCheckedListener = listener }

    init {
        // Runs inside the constructor, so all views are bound before a caller can reach any other
        // method.
        init()
    }

    /**
     * Public, so calling it again inflates a fresh layout, replaces the content view and rebinds
     * every field to the new views.
     */
    fun init() {
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_sdk_suction_water_setting, null
        )
        setContentView(view)
        // The cast works only after setContentView has attached the view to a parent that gives it
        // margin-capable params, because a view inflated with a null root has none.
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        val i = context.resources.displayMetrics.widthPixels
        // For example, a 1080px-wide screen at density 3 gives 1080 - 90 = 990px, leaving 15dp on
        // each side.
        lp.width = i - DensityUtil.dp2px(context, 30f)
        // Zero dp converts to 0px, so the dialog sits flush against the bottom edge.
        lp.bottomMargin = DensityUtil.dp2px(context, 0f)
        view.layoutParams = lp
        setCanceledOnTouchOutside(true)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.BottomDialog_Animation)
        tvTitle = view.findViewById(R.id.tv_title)

        /**
         * 吸力
         */
        tvSuctionValue = view.findViewById(R.id.tv_suction_value)
        // Fan rows 5 and 6 are bound only so their visibility can be toggled; no icon or listener
        // is attached to them.
        relFanLevel1 = view.findViewById(R.id.rel_fan_level1)
        relFanLevel2 = view.findViewById(R.id.rel_fan_level2)
        relFanLevel3 = view.findViewById(R.id.rel_fan_level3)
        relFanLevel4 = view.findViewById(R.id.rel_fan_level4)
        relFanLevel5 = view.findViewById(R.id.rel_fan_level5)
        relFanLevel6 = view.findViewById(R.id.rel_fan_level6)

        ivFanLevel1 = view.findViewById(R.id.iv_fan_level1)
        ivFanLevel2 = view.findViewById(R.id.iv_fan_level2)
        ivFanLevel3 = view.findViewById(R.id.iv_fan_level3)
        ivFanLevel4 = view.findViewById(R.id.iv_fan_level4)
        // Only these four fan icons respond to taps, and onClick maps them to levels 1 to 4.
        ivFanLevel1?.setOnClickListener(this)
        ivFanLevel2?.setOnClickListener(this)
        ivFanLevel3?.setOnClickListener(this)
        ivFanLevel4?.setOnClickListener(this)

        /**
         * 水量
         */
        rWaterSetting = view.findViewById(R.id.r_water_setting)
        tvWaterValue = view.findViewById(R.id.tv_water_value)
        ivWaterLevel1 = view.findViewById(R.id.iv_water_level1)
        ivWaterLevel2 = view.findViewById(R.id.iv_water_level2)
        ivWaterLevel3 = view.findViewById(R.id.iv_water_level3)
        ivWaterLevel1?.setOnClickListener(this)
        ivWaterLevel2?.setOnClickListener(this)
        ivWaterLevel3?.setOnClickListener(this)

        rCustomSetting = view.findViewById(R.id.r_custom_setting)
        switchButtonCustom = view.findViewById(R.id.switch_button_custom)
        // The lambda's view parameter shadows the inflated view and is not used; only isChecked is
        // forwarded.
        switchButtonCustom?.setOnCheckedChangeListener{ view, isChecked ->
            onButtonCheckedListener?.onButtonCustomChecked(isChecked)
        }

        rMopSetting = view.findViewById(R.id.r_mop_setting)
        switchButtonMop = view.findViewById(R.id.switch_button_mop)
        switchButtonMop?.setOnCheckedChangeListener { view, isChecked ->
            onButtonCheckedListener?.onButtonMopChecked(isChecked)
        }

        rCleanNum = view.findViewById(R.id.r_clean_num)
        switchButtonCleanNum = view.findViewById(R.id.switch_clean_num)
        switchButtonCleanNum?.setOnCheckedChangeListener { view, isChecked ->
            onButtonCheckedListener?.onButtonCleanChecked(isChecked)
        }


        btnSave = view.findViewById(R.id.btn_save)
        btnSave?.setOnClickListener(this)
        // Sets the water row once at build time, and callers can change it later through
        // showWaterSetting.
        showWaterSetting(DpHelper.supportWater())
    }

    override fun onClick(v: View?) {
        // A null view throws here rather than being ignored.
        val viewId = v!!.id
        if (viewId == R.id.iv_fan_level1 || viewId == R.id.iv_fan_level2 || viewId == R.id.iv_fan_level3
            || viewId == R.id.iv_fan_level4
        ) {
            setSuctionLevel(viewId)
        } else if (viewId == R.id.iv_water_level1 || viewId == R.id.iv_water_level2 || viewId == R.id.iv_water_level3) {
            setWaterLevel(viewId)
        } else if (viewId == R.id.btn_save) {
            onButtonCheckedListener?.onButtonSaveChecked()
        }
    }

    /**
     * Because a String argument resolves to this overload instead of Dialog's CharSequence one, it
     * writes into tv_title rather than the window title.
     */
    fun setTitle(title: String) {
        tvTitle?.text = title
    }

    /**
     * 设置吸力
     */
    fun showSuctionLevel(level: Int) {
        // All four icons are reset to plain first, so at most one stays highlighted, and a level
        // outside 1 to 4 leaves every icon plain and the label unchanged.
        ivFanLevel1!!.setImageResource(R.mipmap.fanlevel1)
        ivFanLevel2!!.setImageResource(R.mipmap.fanlevel2)
        ivFanLevel3!!.setImageResource(R.mipmap.fanlevel3)
        ivFanLevel4!!.setImageResource(R.mipmap.fanlevel4)
        when (level) {
            1 -> {
                // For example, level 2 highlights only icon 2 and sets the label to suck_2.
                TintUtil.setImageResource(ivFanLevel1!!, R.mipmap.fanlevel1_h)
                tvSuctionValue!!.text = context.getString(R.string.suck_1)
            }

            2 -> {
                TintUtil.setImageResource(ivFanLevel2!!, R.mipmap.fanlevel2_h)
                tvSuctionValue!!.text = context.getString(R.string.suck_2)
            }

            3 -> {
                TintUtil.setImageResource(ivFanLevel3!!, R.mipmap.fanlevel3_h)
                tvSuctionValue!!.text = context.getString(R.string.suck_3)
            }

            4 -> {
                TintUtil.setImageResource(ivFanLevel4!!, R.mipmap.fanlevel4_h)
                // The top level uses the suction_max label instead of a numbered one.
                tvSuctionValue!!.text = context.getString(R.string.suction_max)
            }
        }
    }

    private fun setSuctionLevel(viewId: Int) {
        // Stays 0 if the id matches none of the four icons, but onClick only calls this with those
        // ids.
        var level = 0
        when (viewId) {
            R.id.iv_fan_level1 -> {
                level = 1
            }

            R.id.iv_fan_level2 -> {
                level = 2
            }

            R.id.iv_fan_level3 -> {
                level = 3
            }

            R.id.iv_fan_level4 -> {
                level = 4
            }
        }
        // The tap is only reported; the highlighted icon changes only when the caller answers with
        // showSuctionLevel.
        onSuctionWaterListener?.onSuctionLevel(level)
    }

    /**
     * Removes the first "closed" from the caller's list and then counts what is left. For example,
     * ["closed","gentle","max"] leaves size 2, so rows 5 and 6 appear and rows 2 and 3 are hidden.
     * Rows are only ever shown or hidden here, never restored, and a list holding only "closed"
     * ends up empty and hides all four named rows.
     */
    fun showSuctionLevel(suctionArray: ArrayList<String>) {
        if (suctionArray.size == 0) {
            return
        }
        if (suctionArray.contains("closed")) {
            suctionArray.remove("closed")
        }
        if (suctionArray.size == 2) {
            relFanLevel5!!.visibility = View.VISIBLE
            relFanLevel6!!.visibility = View.VISIBLE
        } else if (suctionArray.size == 3) {
            relFanLevel5!!.visibility = View.VISIBLE
        }
        if (!suctionArray.contains("gentle")) {
            relFanLevel1!!.visibility = View.GONE
        }
        if (!suctionArray.contains("normal")) {
            relFanLevel2!!.visibility = View.GONE
        }
        if (!suctionArray.contains("strong")) {
            relFanLevel3!!.visibility = View.GONE
        }
        if (!suctionArray.contains("max")) {
            relFanLevel4!!.visibility = View.GONE
        }
    }

    /**
     * 设置水量
     */
    fun showWaterLevel(level: Int) {
        // Icons reset to plain before one is highlighted, so level 0 shows the water_close text
        // with no icon lit.
        ivWaterLevel1?.setImageResource(R.mipmap.water1)
        ivWaterLevel2?.setImageResource(R.mipmap.water2)
        ivWaterLevel3?.setImageResource(R.mipmap.water3)
        when (level) {
            0 -> {
                tvWaterValue?.text = context.getString(R.string.water_close)
            }
            1 -> {
                TintUtil.setImageResource(ivWaterLevel1!!, R.mipmap.water1_h)
                tvWaterValue?.text = context.getString(R.string.water_level1)
            }

            2 -> {
                TintUtil.setImageResource(ivWaterLevel2!!, R.mipmap.water2_h)
                tvWaterValue?.text = context.getString(R.string.water_level2)
            }

            3 -> {
                TintUtil.setImageResource(ivWaterLevel3!!, R.mipmap.water3_h)
                tvWaterValue?.text = context.getString(R.string.water_level3)
            }
        }
        // Restores the app colour, undoing the red that setWaterValue applies, and this happens
        // even for a level outside 0 to 3.
        tvWaterValue?.setTextColor(context.getColor(R.color.app_color))
    }

    private fun setWaterLevel(viewId: Int) {
        // Same id-to-level mapping as setSuctionLevel, giving levels 1 to 3 and 0 for an unmatched
        // id.
        var level = 0
        when (viewId) {
            R.id.iv_water_level1 -> {
                level = 1
            }
            R.id.iv_water_level2 -> {
                level = 2
            }
            R.id.iv_water_level3 -> {
                level = 3
            }
        }
        onSuctionWaterListener?.onWaterLevel(level)
    }

    /**
     * These setters use !!, so they throw if the switch id was missing from the layout.
     */
    fun setButtonMopChecked(status: Boolean) {
        switchButtonMop!!.isChecked = status
    }

    fun setButtonCustomChecked(status: Boolean) {
        switchButtonCustom!!.isChecked = status
    }

    fun setButtonCleanChecked(status:Boolean){
        switchButtonCleanNum!!.isChecked = status
    }

    /**
     * Shows free text in red, which stays until the next showWaterLevel call resets the colour.
     */
    fun setWaterValue(waterValue: String) {
        tvWaterValue?.text = waterValue
        tvWaterValue?.setTextColor(context.getColor(R.color.red))
    }

    /**
     * The null check lets callers toggle a row the layout does not contain without crashing, and
     * the other show methods below follow the same pattern.
     */
    fun showWaterSetting(status: Boolean) {
        if (rWaterSetting == null) {
            return
        }
        if (status) {
            rWaterSetting!!.visibility = View.VISIBLE
        } else {
            rWaterSetting!!.visibility = View.GONE
        }
    }

    fun showMopSetting(status: Boolean) {
        if (rMopSetting == null) {
            return
        }
        if (status) {
            rMopSetting!!.visibility = View.VISIBLE
        } else {
            rMopSetting!!.visibility = View.GONE
        }
    }

    fun showCustomSetting(status: Boolean) {
        if (rCustomSetting == null) {
            return
        }
        if (status) {
            rCustomSetting!!.visibility = View.VISIBLE
        } else {
            rCustomSetting!!.visibility = View.GONE
        }
    }

    fun showCleanNum(status: Boolean) {
        if (rCleanNum == null) {
            return
        }
        if (status) {
            rCleanNum!!.visibility = View.VISIBLE
        } else {
            rCleanNum!!.visibility = View.GONE
        }
    }

    fun showBtnSave(status: Boolean) {
        if (btnSave == null) {
            return
        }
        if (status) {
            btnSave!!.visibility = View.VISIBLE
        } else {
            btnSave!!.visibility = View.GONE
        }
    }

    /**
     * Suction levels arrive as 1 to 4 and water levels as 1 to 3, matching the tapped icon.
     */
    interface OnSuctionWaterListener {
        fun onSuctionLevel(level: Int)
        fun onWaterLevel(level: Int)
    }

    /**
     * Each toggle forwards the switch's new checked state, and the save press carries no data.
     */
    interface OnButtonCheckedListener {
        fun onButtonMopChecked(status: Boolean)
        fun onButtonCustomChecked(status: Boolean)
        fun onButtonCleanChecked(status: Boolean)
        fun onButtonSaveChecked()
    }
}
