/*
 * Shows a bottom dialog that tells the user the device is offline, with a return button that
 * forwards to a listener. Its tip texts come from the layout. For products whose id is in
 * pidArrayW20, the first three tips are replaced and the fourth is hidden. The dialog never
 * dismisses itself, and touching outside does not close it, so the listener owns closing it.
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
import com.lib.common.product.ProductInfo
import com.lib.common.product.device.DeviceManager
import com.lib.common.util.DensityUtil

class OfflineDialog(context: Context) : Dialog(context, R.style.BottomDialog) {

    private var tvReturn: TextView? = null
    private var offlineListener: OfflineListener? = null
    fun setOfflineListener(listener: OfflineListener?) { offlineListener = listener }

    init {
        init()
    }

    fun init() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_sdk_device_offline, null)
        setContentView(view)

        // The width is the screen width less 50dp, with a 20dp gap above the bottom edge.
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            width = context.resources.displayMetrics.widthPixels - DensityUtil.dp2px(context,
                50F
            )
            bottomMargin = DensityUtil.dp2px(context, 20F)
        }
        setCanceledOnTouchOutside(false)
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(R.style.BottomDialog_Animation)
        }

        val tvTip1: TextView = view.findViewById(R.id.tv_tip1)
        val tvTip2: TextView = view.findViewById(R.id.tv_tip2)
        val tvTip3: TextView = view.findViewById(R.id.tv_tip3)
        val tvTip4: TextView = view.findViewById(R.id.tv_tip4)
        // The product id is read from DeviceManager at construction time, so a dialog built before
        // the product changes keeps the old tips.
        if (ProductInfo.pidArrayW20.contains(DeviceManager.getInstance().productId)) {
            tvTip1.text = context.getString(R.string.wds_offline_tip1)
            tvTip2.text = context.getString(R.string.wds_offline_tip2)
            tvTip3.text = context.getString(R.string.wds_offline_tip3)
            tvTip4.visibility = View.GONE
        }
        tvReturn = view.findViewById(R.id.tv_return)
        // Only notifies the listener; the dialog stays open unless the caller dismisses it.
        tvReturn?.setOnClickListener {
            offlineListener?.onDone()
        }
    }

    interface OfflineListener {
        fun onDone()
    }

}
