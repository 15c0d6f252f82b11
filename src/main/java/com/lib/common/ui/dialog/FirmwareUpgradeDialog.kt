/*
 * Shows a bottom-anchored dialog that offers a firmware upgrade and then reports its progress in
 * place. The constructor inflates the layout and caches its views. setUpgradeContent fills in the
 * version and description texts. The Upgrade and Cancel buttons only forward to the listener, so
 * the caller decides when to dismiss or begin. startUpgrade and upgradeProgress swap the bottom
 * button row for the progress area, and both depend on init having found those views.
 */
package com.lib.common.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams

import com.lib.common.R
import com.lib.common.bean.FirmwareBean
import com.lib.common.util.DensityUtil

class FirmwareUpgradeDialog(context: Context) : Dialog(context, R.style.BottomDialog) {

    private var tvCurrentVer: TextView? = null
    private var tvNewVer: TextView? = null
    private var tvFirmwareInfo: TextView? = null
    private var progressbarUpgrade: ProgressBar? = null
    private var lBottomMenu: LinearLayout? = null
    private var rUpgrading: RelativeLayout? = null
    private var tvUpgrading: TextView? = null
    private var rUpgrade: RelativeLayout? = null
    private var rCancel: RelativeLayout? = null

    /**
     * May stay null, in which case both buttons do nothing when tapped.
     */
    private var onFirmwareUpgradeListener: OnFirmwareUpgradeListener? = null

    fun setOnFirmwareUpgradeListener(listener: OnFirmwareUpgradeListener?) { onFirmwareUpgradeListener = listener }

    init {
        init()
    }

    fun init() {
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_sdk_firmware_upgrade, null)
        setContentView(view)

        // Consume every key event so the dialog can't be closed with Back during an upgrade
        setOnKeyListener { _, _, _ ->
            true
        }

        // This cast works only after setContentView has attached the view and given it layout
        // params, so it must stay below that call. The width is the screen width less 30dp: on a
        // 1080px screen where 30dp converts to 90px, the dialog is 990px wide.
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            width = context.resources.displayMetrics.widthPixels - DensityUtil.dp2px(context,
                30F
            )
            bottomMargin = DensityUtil.dp2px(context, 30F)
        }
        setCanceledOnTouchOutside(false)
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(R.style.BottomDialog_Animation)
        }

        tvCurrentVer = view.findViewById(R.id.tv_current_ver)
        tvNewVer = view.findViewById(R.id.tv_new_ver)
        tvFirmwareInfo = view.findViewById(R.id.tv_firmware_info)
        lBottomMenu = view.findViewById(R.id.l_bottom_menu)
        rUpgrading = view.findViewById(R.id.r_upgrading)
        // The progress area stays hidden until startUpgrade or upgradeProgress switches it in for
        // the button row.
        rUpgrading?.visibility = View.GONE
        tvUpgrading = view.findViewById(R.id.tv_upgrading)
        progressbarUpgrade = view.findViewById(R.id.progressbar_upgrad)

        rUpgrade = view.findViewById(R.id.r_upgrad)
        // The tap only notifies the listener; the dialog stays open with its buttons until the
        // caller calls startUpgrade or upgradeProgress.
        rUpgrade?.setOnClickListener {
            onFirmwareUpgradeListener?.onUpgrade()
        }

        rCancel = view.findViewById(R.id.r_cancel)
        rCancel?.setOnClickListener {
            onFirmwareUpgradeListener?.onCancel()
        }
    }

    fun setUpgradeContent(firmwareBean: FirmwareBean) {
        tvCurrentVer?.text = context.getString(R.string.current_ver) + ": " + firmwareBean.currentVersion
        tvNewVer?.text = context.getString(R.string.new_ver) + ": " + firmwareBean.newVersion
        tvFirmwareInfo?.text = firmwareBean.desc
    }

    /**
     * The non-null assertions throw if the layout lacks the button row or the progress area, so
     * this must run after init.
     */
    fun startUpgrade() {
        lBottomMenu!!.visibility = View.GONE
        rUpgrading!!.visibility = View.VISIBLE
        setCanceledOnTouchOutside(false)
        tvUpgrading?.text = context.getString(R.string.updating) + "..."
        tvUpgrading?.setTextColor(context.getColor(R.color.nav_text_color))
    }

    /**
     * Repeats the visibility switch, so it works even if startUpgrade was never called. The value
     * goes to the ProgressBar, which limits it to its own range. For example, 42 shows the
     * updating text followed by "... 42%".
     */
    fun upgradeProgress(progress: Int) {
        lBottomMenu!!.visibility = View.GONE
        rUpgrading!!.visibility = View.VISIBLE
        tvUpgrading?.text = context.getString(R.string.updating) + "... " + progress + "%"
        progressbarUpgrade?.progress = progress
        tvUpgrading?.setTextColor(context.getColor(R.color.nav_text_color))
    }

    /**
     * Both callbacks are called from button taps only, never from dismissal or the Back key.
     */
    interface OnFirmwareUpgradeListener {
        fun onUpgrade()
        fun onCancel()
    }
}
