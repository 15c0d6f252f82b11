/*
 * Shares a device with another account, entered as a country code plus a phone number or email.
 * The country comes from CountryListActivity, whose result writes "name +code" into etCountry.
 * That code decides whether the account hint asks for a phone number (86) or an email. shareTo()
 * takes the code back out of that text, checks both fields, shows loading and calls
 * DeviceManager.shareTo(). A LiveEventBus event then either closes the screen or shows the error.
 */
package com.lib.common.ui.activity.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.R
import com.lib.common.product.device.DeviceManager
import com.lib.common.ui.activity.CountryListActivity
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.dialog.ProgressUtil
import com.lib.common.util.ToastUtil
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean

class ShareToActivity : CommonActivity() {
    private lateinit var etCountry: TextView
    private lateinit var etAccount: EditText
    private lateinit var btnShare: Button
    private lateinit var line: View
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.add_share))
        initView()
        initEvent()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_share_to
    }

    private fun initView() {
        etCountry=findViewById(R.id.et_country)
        etAccount=findViewById(R.id.et_account)
        btnShare=findViewById(R.id.btn_share)
        line=findViewById(R.id.line2)
        etCountry.setOnClickListener(mClickListener)
        btnShare.setOnClickListener(mClickListener)
        // Colors the underline view line2 with app_color while the account field has focus, and
        // with a fixed grey otherwise.
        etAccount.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    line.setBackgroundColor(
                        getColor(
                            R.color.app_color
                        )
                    )
                } else {
                    line.setBackgroundColor(Color.parseColor("#CDCDCD"))
                }
            }
    }
    private val mClickListener= View.OnClickListener(){
        when(it.id){
            R.id.et_country->{
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(
                    Intent(getContext(), CountryListActivity::class.java),
                    1
                )
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            R.id.btn_share->{
                shareTo()
            }
        }
    }
    private fun initEvent() {
        LiveEventBus.get("share_device_success", SharedUserInfoBean::class.java)
            .observe(this) {
                ProgressUtil.hideLoading()
                // On success the screen closes with the reverse slide. ShareListActivity's
                // onResume then reloads the list.
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
               }
        LiveEventBus.get("share_device_failed", String::class.java)
            .observe(this) {
                ProgressUtil.hideLoading()
                ToastUtil.showToast(getContext(), it)
            }
    }

    private fun shareTo() {
        // trim with `it <= ' '` strips spaces and control characters from both ends.
        val mCountry = etCountry.text.toString().trim { it <= ' ' }
        val mAccount = etAccount.text.toString().trim { it <= ' ' }
        // Takes the text after the first "+". For "China +86", indexOf gives 6 and substring(7)
        // gives "86". With no "+", indexOf is -1, so the whole text is kept and is empty only if
        // the field is empty.
        val countryCode = mCountry.substring(mCountry.indexOf("+") + 1)
        if (TextUtils.isEmpty(countryCode)) {
            ToastUtil.showToast(getContext(), getString(R.string.hint_country_tip))
            return
        }
        if (TextUtils.isEmpty(mAccount)) {
            // The hint shown for an empty account depends on the country code: a phone prompt for
            // 86, an email prompt for any other code.
            if (countryCode == "86") {
                ToastUtil.showToast(getContext(), getString(R.string.dev_share_phone_tip))
            } else {
                ToastUtil.showToast(getContext(), getString(R.string.dev_share_email_tip))
            }
            return
        }

        ProgressUtil.showLoading(getContext())
        DeviceManager.getInstance().shareTo(mAccount, countryCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed pick from the country list is applied. A cancelled pick leaves the
        // field as it was.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val countryName = data!!.getStringExtra("COUNTRY_NAME")
            val phoneCode = data.getStringExtra("PHONE_CODE")
            // Writes the "name +code" format that shareTo() later parses.
            etCountry.setText("$countryName +$phoneCode")
            if (phoneCode == "86") {
                etAccount.hint = getString(R.string.dev_share_phone)
            } else {
                etAccount.hint = getString(R.string.dev_share_email)
            }
        }
    }
}
