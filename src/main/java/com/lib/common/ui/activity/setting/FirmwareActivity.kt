/*
 * Shows the connected device's model, icon and firmware versions, and runs a firmware upgrade
 * through a presenter that reports back through the IFirmwareView callbacks. Each onResume asks
 * the presenter for firmware info. onFirmwareInfo stores the bean, sets hasNewVer and lays out the
 * version texts and the upgrade button. Tapping that button runs startUpgrade, which hands the
 * stored bean to the presenter and sets isUpgrading. onProgress moves the bar, while the success,
 * failure and timeout callbacks clear isUpgrading, show a dialog and request fresh info.
 */
package com.lib.common.ui.activity.setting

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.lib.common.R
import com.lib.common.bean.FirmwareBean
import com.lib.common.product.ProductInfo
import com.lib.common.product.device.DeviceManager
import com.lib.common.product.device.FirmwareUpdate
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.dialog.WarningDialog
import com.lib.common.ui.mvp.presenter.base.PresenterFactory
import com.lib.common.ui.mvp.view.IFirmwareView
import com.lib.common.util.GlideManager
import com.lib.common.util.LogUtil
import com.lib.common.util.ToastUtil

class FirmwareActivity : CommonActivity(), IFirmwareView {

    private val TAG = "FirmwareActivity"

    // Firmware
    private val mFirmwarePresenter by lazy {
        PresenterFactory.getFirmwarePresenter(this)
    }
    /**
     * Written only by onFirmwareInfo; startUpgrade refuses to start while it is false.
     */
    private var hasNewVer = false // 是否有新版本
    /**
     * Set in startUpgrade and cleared by onSuccess, onFailure and onTimeout; while true, both back
     * paths show exitDialog instead of closing.
     */
    private var isUpgrading = false // 是否在升级
    private var exitDialog: WarningDialog? = null

    /**
     * The views and both dialogs are created here, before onResume fetches info, because the
     * callbacks and back handlers dereference them with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.f_update))
        initView()
        initWarningDialog()
        initExitDialog()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_firmware
    }

    override fun onResume() {
        super.onResume()
        mFirmwarePresenter?.getFirmwareInfo()
    }

    override fun onBackPressed() {
        if (!isUpgrading) {
            super.onBackPressed()
            return
        }
        // Both buttons of exitDialog only dismiss it, so the screen stays open for as long as the
        // upgrade runs.
        exitDialog!!.show()
    }

    /**
     * The toolbar back button follows the same rule as the system back key.
     */
    override fun onBackClick() {
        if (!isUpgrading) {
            super.onBackPressed()
            return
        }
        exitDialog!!.show()
    }


    private var rUpgrad: RelativeLayout? = null
    private var progressbarUpgrad: ProgressBar? = null
    private var tvUpgrad: TextView? = null
    private fun initView() {

        rUpgrad = findViewById(R.id.r_upgrad)
        progressbarUpgrad = findViewById(R.id.progressbar_upgrad)
        // Kept hidden until an upgrade starts, progress arrives, or the info reports status 2.
        progressbarUpgrad!!.visibility = View.GONE
        tvUpgrad = findViewById(R.id.tv_upgrad)
        tvUpgrad!!.setOnClickListener {
            startUpgrade()
        }

        val ivDev = findViewById<ImageView>(R.id.iv_dev)
        val tvDevModel = findViewById<TextView>(R.id.tv_dev_model)
        // Tapping the model name five times shows the version
        var count = 0
        // count lives in the listener's closure and is never reset, so only the fifth tap shows
        // the toast; taps 1 to 4 and 6 onward do nothing.
        tvDevModel.setOnClickListener {
            count++
            if (count == 5) {
                ToastUtil.showToast("V2.3.11")
            }
        }
        var deviceBean = DeviceManager.getInstance().deviceBean

        // Without a device bean, the model text and icon keep their layout defaults.
        deviceBean?.let { it ->
            tvDevModel.text =
                getString(R.string.app_name) + " " + ProductInfo.getDevModel(deviceBean.productId)

            GlideManager.loadImg(
                getContext()!!,
                deviceBean.iconUrl,
                ProductInfo.getDevIcon(deviceBean.productId),
                ivDev.drawable,
                ivDev
            )
        }

        tvCurrentVer = findViewById(R.id.tv_current_ver)
        tvNewVer = findViewById(R.id.tv_new_ver)

        tvVerTips = findViewById(R.id.tv_ver_tips)
        // Stays hidden until onFirmwareInfo reports a new version.
        tvVerTips!!.visibility = View.GONE
    }

    /**
     * Last non-null bean from onFirmwareInfo; startUpgrade passes it to the presenter.
     */
    private var firmwareBean: FirmwareBean? = null

    /**
     * The guards run in order: an upgrade already running, no new version, then the FirmwareUpdate
     * check; any failure leaves the UI unchanged.
     */
    private fun startUpgrade() {
        if (isUpgrading) {
            LogUtil.i(TAG, "OAT  Upgrading ... , return ")
            return
        }
        if (!hasNewVer) {
            LogUtil.i(TAG, "Has no newVer ... , return ")
            return
        }
        if (!FirmwareUpdate.getInstance().isUpdateFirmware(this)) {
            return
        }
        // Set before the presenter call, so a second tap returns at the first guard.
        isUpgrading = true
        LogUtil.i(TAG, "startOAT...")
        progressbarUpgrad!!.visibility = View.VISIBLE
        progressbarUpgrad!!.progress = 0
        // Shows 0% at once, before the first onProgress arrives.
        tvUpgrad!!.text = getString(R.string.updating) + "...0%"
        tvUpgrad!!.setTextColor(resources.getColor(R.color.nav_text_color))
        mFirmwarePresenter.startUpgrade(firmwareBean)
    }


    private var warningDialog: WarningDialog? = null
    /**
     * One dialog is reused for success, failure and timeout, each of which sets its content before
     * showing; it cannot be cancelled, so a button must be tapped.
     */
    private fun initWarningDialog() {
        warningDialog = WarningDialog(getContext())
        warningDialog!!.setOnDialogClickListener(object : WarningDialog.OnDialogClickListener {
            override fun onOKClick() {
                warningDialog!!.dismiss()
            }

            override fun onCancelClick() {
                warningDialog!!.dismiss()
            }
        })
        warningDialog!!.setCancelable(false)
    }

    private fun initExitDialog() {
        exitDialog = WarningDialog(getContext())
        exitDialog!!.setContent(getString(R.string.device_upgrading))
        exitDialog!!.setOnDialogClickListener(object : WarningDialog.OnDialogClickListener {
            override fun onOKClick() {
                exitDialog!!.dismiss()
            }

            override fun onCancelClick() {
                exitDialog!!.dismiss()
            }
        })
        exitDialog!!.setCancelable(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        mFirmwarePresenter?.destroy()
    }

    private var tvCurrentVer: TextView? = null
    private var tvNewVer: TextView? = null
    private var tvVerTips: TextView? = null // 版本升级提示
    /**
     * A null bean is ignored and the previous state is kept. Status 3 stores the bean, toasts its
     * desc and returns with hasNewVer unchanged. Status 0 shows the no-update state, and any other
     * value shows the new version.
     */
    override fun onFirmwareInfo(firmwareBean: FirmwareBean?) {
        if (firmwareBean != null) {
            this.firmwareBean = firmwareBean

            if (firmwareBean.upgradeStatus == 3) {
                ToastUtil.showToast(context, firmwareBean.desc)
                return
            }

            if (firmwareBean.upgradeStatus == 0) {
                tvCurrentVer!!.text =
                    getString(R.string.current_ver) + ": " + firmwareBean.currentVersion

                LogUtil.i(TAG, "onChanged: 无新版本 ")
                hasNewVer = false
                tvNewVer!!.visibility = View.GONE
                tvVerTips!!.text = ""
                tvVerTips!!.visibility = View.GONE
                tvUpgrad!!.text = getString(R.string.is_new_ver)
                tvUpgrad!!.setTextColor(resources.getColor(R.color.color_acafaf))
                progressbarUpgrad!!.visibility = View.GONE
            } else {
                tvCurrentVer!!.text =
                    getString(R.string.current_ver) + ": " + firmwareBean.currentVersion

                LogUtil.i(TAG, "onChanged: 有新版本 " + firmwareBean.newVersion)
                hasNewVer = true
                tvNewVer!!.visibility = View.VISIBLE
                tvNewVer!!.text = getString(R.string.new_ver) + ": " + firmwareBean.newVersion

                // A desc such as "Fix A//Fix B" becomes two lines.
                val desc = firmwareBean.desc.replace("//", "\n")
                tvVerTips!!.visibility = View.VISIBLE
                tvVerTips!!.text = desc
                rUpgrad!!.visibility = View.VISIBLE
                // The bar is shown only when the status is 2.
                progressbarUpgrad!!.visibility =
                    if (firmwareBean.upgradeStatus == 2) View.VISIBLE else View.GONE
                tvUpgrad!!.setTextColor(getContext()!!.getColor(R.color.app_color))
                tvUpgrad!!.text = getString(R.string.update_now)
            }
        }
    }

    /**
     * For progress 42, the bar sits at 42 and the text ends "...42%"; isUpgrading is not touched
     * here.
     */
    override fun onProgress(progress: Int) {
        rUpgrad!!.visibility = View.VISIBLE
        progressbarUpgrad!!.visibility = View.VISIBLE
        progressbarUpgrad!!.progress = progress
        tvUpgrad!!.text = getString(R.string.updating) + "..." + progress + "%"
        tvUpgrad!!.setTextColor(resources.getColor(R.color.nav_text_color))
    }

    /**
     * The refreshed info then redraws the screen with whatever status the presenter now reports.
     */
    override fun onSuccess() {
        isUpgrading = false
        // 更新新版本信息
        mFirmwarePresenter?.getFirmwareInfo()

        warningDialog!!.setContent(getString(R.string.firmware_upgrade_success))
        warningDialog!!.show()
    }

    override fun onFailure() {
        isUpgrading = false
        // Set only when nothing is showing, so a message already on screen is not replaced by the
        // failure text.
        if (!warningDialog!!.isShowing) {
            warningDialog!!.setContent(getString(R.string.firmware_upgrade_failed))
            warningDialog!!.show()
        }
        // 更新新版本信息
        mFirmwarePresenter?.getFirmwareInfo()
    }

    /**
     * Unlike onFailure, this overwrites the dialog content even if it is already showing.
     */
    override fun onTimeout() {
        isUpgrading = false
        warningDialog!!.setContent(getString(R.string.firmware_upgrade_timeout))
        warningDialog!!.show()
        // 更新新版本信息
        mFirmwarePresenter?.getFirmwareInfo()
    }
}
