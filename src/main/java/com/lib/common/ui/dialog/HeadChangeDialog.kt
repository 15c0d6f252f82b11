/*
 * Shows a full-width bottom sheet with camera, photo and cancel choices. Camera and photo each
 * call the matching listener method and then dismiss; cancel and taps outside only dismiss. One
 * onClick handler serves all three rows by switching on the view id.
 */
package com.lib.common.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams

import com.lib.common.R
import com.lib.common.util.DensityUtil

class HeadChangeDialog(context: Context) : Dialog(context, R.style.BottomDialog), View.OnClickListener {

    /**
     * Public and nullable; while it is null, the camera and photo choices just close the dialog.
     */
    var onHeadChangeListener: OnHeadChangeListener? = null

    init {
        init()
    }

    fun init() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_sdk_head_change, null)
        setContentView(view)

        // Both offsets are 0dp, so the sheet spans the full screen width and sits flush with the
        // bottom edge.
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            width = context.resources.displayMetrics.widthPixels - DensityUtil.dp2px(context,
                0F
            )
            bottomMargin = DensityUtil.dp2px(context, 0F)
        }
        setCanceledOnTouchOutside(true)
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(R.style.BottomDialog_Animation)
        }

        view.findViewById<TextView>(R.id.tv_camera).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_photo).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    /**
     * The listener runs before dismiss, so it is called while the dialog is still showing. Clicks
     * from any other id are ignored.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_camera -> {
                onHeadChangeListener?.onCamera()
                dismiss()
            }
            R.id.tv_photo -> {
                onHeadChangeListener?.onPhoto()
                dismiss()
            }
            R.id.tv_cancel -> {
                dismiss()
            }
        }
    }

    interface OnHeadChangeListener {
        fun onCamera()
        fun onPhoto()
    }
}
