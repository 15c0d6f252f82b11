/*
 * Adds device-state handling to the base activity through LiveEventBus observers tied to this
 * activity's lifecycle. A false "device_is_online" shows an offline dialog unless a firmware
 * upgrade flag is stored; true dismisses it. Confirming the dialog restarts at the router's
 * offline activity in a fresh task. Device reset or removal success events hide the loading
 * indicator and return to that same activity.
 */
package com.lib.common.ui.base

import android.content.Intent
import android.os.Bundle

import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.R
import com.lib.common.router.RouterManager
import com.lib.common.ui.dialog.OfflineDialog
import com.lib.common.ui.dialog.ProgressUtil
import com.lib.common.util.LogUtil
import com.lib.common.util.SharedPre

open class CommonActivity : BaseActivity(){
    private var offlineDialog : OfflineDialog? = null
    /**
     * Filled from RouterManager on the first online event. While it is null, online events are
     * ignored and confirming the dialog only dismisses it.
     */
    private var offlineClass :Class<*>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
        initEvent()
    }

    override fun setLayoutId(): Int {
        // -1 makes BaseActivity skip content inflation; subclasses override this to supply a
        // layout.
        return -1
    }

    private fun initDialog(){
        offlineDialog = OfflineDialog(context)
        offlineDialog!!.setOfflineListener(
            object : OfflineDialog.OfflineListener {
                override fun onDone() {
                    val targetClass = offlineClass
                    if (null != targetClass) {
                        context.startActivity(Intent(context, targetClass).apply {
                            // CLEAR_TASK together with NEW_TASK removes every activity in the
                            // task, so the target becomes the only one.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                        finish()
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                    }
                    offlineDialog?.dismiss()
                }
            })
    }

    private fun initEvent(){
        LiveEventBus.get("device_is_online", Boolean::class.java)
            .observe(this) {
            // This is the only place offlineClass is set, so a dialog confirmed before any online
            // event just closes.
            if (offlineClass == null){
                offlineClass = RouterManager.instance.offLineActivity
            }
            offlineClass?.apply {
                if (it){
                    offlineDialog?.dismiss()
                }else{
                    // Do not show the offline dialog while a firmware upgrade is running
                    val upgrading = SharedPre.instance.getBoolean("DEVICE_UPGRADING")
                    LogUtil.i("FirmwarePresenter", "offline DEVICE_UPGRADING, $upgrading")
                    // Example: a stored true leaves the dialog hidden even when the device reports
                    // offline.
                    if (!upgrading){
                        offlineDialog?.show()
                    }
                }
            }
        }

        LiveEventBus.get("device_reset_success", String::class.java)
            .observe(this) {
                ProgressUtil.hideLoading()
                toMainActivity()
        }

        LiveEventBus.get("remove_device_success", String::class.java)
            .observe(this) {
                ProgressUtil.hideLoading()
            toMainActivity()
        }
    }

    protected fun toMainActivity() {
        // If the router has no offline activity, nothing happens and the current screen stays.
        val offLineActivity = RouterManager.instance.offLineActivity ?: return
        context.startActivity(Intent(context, offLineActivity).apply {
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the back stack and finishes
            // the activities above it, instead of stacking a new copy.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        })
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
