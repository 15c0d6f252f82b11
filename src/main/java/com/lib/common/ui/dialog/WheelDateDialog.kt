/*
 * Shows a time picker as a dialog with two cyclic wheels, hours 0–23 and minutes 0–59, both
 * starting at the current clock time. Each wheel's changing listener stores the selected item's
 * text in selectHour or selectMinute, and getDate pads and joins those two strings. The OK and
 * Cancel buttons pass clicks to an optional OnDialogClickListener. initWindow sizes the window to
 * 80% of the screen width, and setGravity runs it again after construction.
 */
package com.lib.common.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lib.common.R
import com.lib.common.ui.view.wheelview.NumericWheelAdapter
import com.lib.common.ui.view.wheelview.WheelView
import java.util.Calendar

class WheelDateDialog constructor(mContext: Context) : Dialog(mContext) {
    private var wlStartDate: WheelView? = null
    private var wlEndDate: WheelView? = null
    var okBtn: Button? = null
        private set
    var cancelBtn: Button? = null
        private set
    private var titleTv: TextView? = null
    private var dialogClickListener: OnDialogClickListener? = null
    /**
     * When true, OK dismisses the dialog before calling onOKClick; when false, the dialog stays
     * open after OK.
     */
    private var isDismissMissOnOkClick = true
    private var gravity = Gravity.CENTER
    /**
     * Holds unpadded wheel text such as "7"; setWheel fills both values, so getDate's non-null
     * assertions hold after construction.
     */
    private var selectHour: String? = null
    private var selectMinute: String? = null

    init {
        init()
    }

    private fun init() {
        // The content view must be set before the findViewById calls below, which would otherwise
        // find nothing.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_sdk_wheel_view, null))
        initWindow()
        wlStartDate = findViewById(R.id.wl_start_date)
        wlEndDate = findViewById(R.id.wl_end_date)
        titleTv = findViewById<View>(R.id.title_name) as TextView
        okBtn = findViewById<View>(R.id.btn_ok) as Button
        cancelBtn = findViewById<View>(R.id.btn_cancel) as Button
        okBtn!!.setOnClickListener {
            if (isDismissMissOnOkClick)
                dismiss()
            dialogClickListener?.onOKClick()
        }
        cancelBtn!!.setOnClickListener {
            dismiss()
            dialogClickListener?.onCancelClick()
        }
        setWheel()
    }

    private fun setWheel() {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // Seeded here because the changing listeners fire only when a wheel moves, so an untouched
        // dialog reports the current time.
        selectHour = hour.toString()
        selectMinute = minute.toString()
        val mWheelStartAdapter = NumericWheelAdapter(context, 0, 23)
        mWheelStartAdapter.setLabel("")
        wlStartDate!!.viewAdapter = mWheelStartAdapter
        mWheelStartAdapter.setTextColor(R.color.black_1a)
        mWheelStartAdapter.setTextSize(20)
        wlStartDate!!.isCyclic = true
        // Both adapters start at 0, so an item's index equals its value: hour 14 selects index 14.
        wlStartDate!!.currentItem = hour
        wlStartDate!!.addChangingListener { wheel, oldValue, newValue ->
            val currentText = mWheelStartAdapter.getItemText(wlStartDate!!.currentItem) as String
            Log.d("WheelDateDialog", "init:mWheelStartAdapter currentText$currentText")
            selectHour = currentText
        }
        val mWheelEndAdapter = NumericWheelAdapter(context, 0, 59)
        mWheelEndAdapter.setLabel(" ")
        wlEndDate!!.viewAdapter = mWheelEndAdapter
        mWheelEndAdapter.setTextColor(R.color.black_1a)
        mWheelEndAdapter.setTextSize(20)
        wlEndDate!!.isCyclic = true
        wlEndDate!!.currentItem = minute
        wlEndDate!!.addChangingListener { wheel, oldValue, newValue ->
            val currentText = mWheelEndAdapter.getItemText(wlEndDate!!.currentItem) as String
            Log.d("WheelDateDialog", "init:mWheelEndAdapter currentText$currentText")
            selectMinute = currentText
        }
    }

    fun setTitle(title: String?) {
        titleTv!!.text = title
    }

    fun setOkBtnColor(id: Int) {
        okBtn!!.setTextColor(ContextCompat.getColor(context, id))
    }

    fun setDismissMissOnOkClick(dismissMissOnOkClick: Boolean) {
        this.isDismissMissOnOkClick = dismissMissOnOkClick
    }

    fun setOkBtnText(okText: String?) {
        okBtn!!.text = okText
    }

    fun setCancelBtnText(okText: String?) {
        cancelBtn!!.text = okText
    }

    fun hideCancelBtn() {
        cancelBtn!!.visibility = View.GONE
    }

    /**
     * The window was already set up during construction, so the new gravity takes effect only when
     * initWindow applies the params again.
     */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
        initWindow()
    }

    // Selected time as "HH:mm", single digits padded with a leading zero
    fun getDate(): String {
        var hour = selectHour!!
        var minute = selectMinute!!
        // Example: selectHour "7" and selectMinute "5" give "07:05", while "14" and "30" stay as
        // "14:30".
        if (hour.length == 1)
            hour = "0$selectHour"
        if (minute.length == 1)
            minute = "0$selectMinute"
        return "$hour:$minute"
    }


    private fun initWindow() {
        val window = window!!
        // A colour of 0 is fully transparent, so only the inflated layout is drawn.
        window.setBackgroundDrawable(ColorDrawable(0))
        window!!.setWindowAnimations(R.style.NoAnimationDialog)
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val params = window!!.attributes
        val displayMetrics = context.resources.displayMetrics
        // On a screen 1080 pixels wide, the dialog is 864 pixels wide.
        params.width = (displayMetrics.widthPixels * 0.8).toInt()
        params.gravity = gravity
        window!!.attributes = params
    }

    fun setOnDialogClickListener(dialogClickListener: OnDialogClickListener?) {
        this.dialogClickListener = dialogClickListener
    }

    interface OnDialogClickListener {
        fun onCancelClick()
        fun onOKClick()
    }
}
