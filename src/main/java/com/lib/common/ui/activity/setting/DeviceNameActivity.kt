/*
 * Renames the current device. The field is pre-filled with the current name, and the input is
 * trimmed before DeviceManager.renameDevice is called. The screen then waits for the success or
 * failure event. On success it refreshes the user info through the SDK and closes whatever that
 * refresh returns; on failure it shows the error and stays open.
 */
package com.lib.common.ui.activity.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.R
import com.lib.common.product.device.DeviceManager
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.dialog.ProgressUtil
import com.lib.common.util.ToastUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback

class DeviceNameActivity : CommonActivity() {

    private var etDevName: EditText? = null
    private var btnRename: Button? = null

    override fun setLayoutId(): Int = R.layout.activity_sdk_device_name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.device_name))
        initView()
        initEvent()
    }

    private fun initView() {
        etDevName = findViewById(R.id.et_dev_name)
        etDevName?.setText(DeviceManager.getInstance().deviceName)
        // Tapping the right drawable clears the input
        etDevName?.setOnTouchListener { v, event ->
            val drawableRight = etDevName?.compoundDrawables?.get(2)
            if (drawableRight == null) {
                return@setOnTouchListener false
            }
            if (event.action != MotionEvent.ACTION_UP) {
                return@setOnTouchListener false
            }
            if (event.x > etDevName!!.width - etDevName!!.paddingRight - drawableRight.intrinsicWidth) {
                etDevName!!.text.clear()
            }
            false
        }
        btnRename = findViewById(R.id.btn_rename)
        btnRename!!.setOnClickListener {
            val deviceName = etDevName!!.text.toString()
            // Trim leading and trailing whitespace and control characters
            var st = 0
            var end = deviceName.length - 1
            var hasEndS = false
            while (st <= end) {
                val charAt: Char = if (!hasEndS) deviceName[st] else deviceName[end]
                val blank = charAt <= ' '
                if (!hasEndS) {
                    if (!blank) {
                        hasEndS = true
                    } else {
                        st++
                    }
                } else {
                    if (!blank) {
                        break
                    }
                    end--
                }
            }
            val name = deviceName.subSequence(st, end + 1).toString()
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(getContext(), getString(R.string.input_dev_name_tip))
                return@setOnClickListener
            }
            // This loading is hidden by the failure observer or by either updateUserInfo callback.
            ProgressUtil.showLoading(getContext())
            DeviceManager.getInstance().renameDevice(name)
        }
    }

    private fun initEvent() {
        // The success payload is not used; the next step is refreshing the user info.
        LiveEventBus.get("rename_device_success", String::class.java)
            .observe(this, Observer { devId: String? -> updateUserInfo() })
        LiveEventBus.get("rename_device_failed", String::class.java)
            .observe(this, Observer { error: String? ->
                ProgressUtil.hideLoading()
                ToastUtil.showToast(getContext(), error)
            })
    }

    private fun updateUserInfo() {
        // Both callbacks hide the loading and close with the same slide-back animation. A failed
        // refresh still closes the screen, because the rename itself has already succeeded by this
        // point.
        ThingHomeSdk.getUserInstance().updateUserInfo(object : IResultCallback {
            override fun onError(code: String, error: String) {
                ProgressUtil.hideLoading()
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }

            override fun onSuccess() {
                ProgressUtil.hideLoading()
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        })
    }
}
