/*
 * Shares one device of the current home with another account through the cloud SDK's device-share
 * call. onCreate reads the device id from the intent and fills in the country code when the app
 * has one. share() checks the two text fields, sends a one-device list under Constant.homeId, and
 * keeps a waiting dialog up until the SDK answers. The callback closes the screen on success or
 * shows the SDK's own error text and leaves the input for another try.
 */
package com.hd.poolmr.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares the device of the "devId" extra with another account, named by its email or phone
 * number (a phone number with the country code above it, which starts as the app's country code).
 * On success the screen closes; ShareDeviceActivity reloads its list in onResume.
 */
public class AddShareActivity extends BaseActivity {

    private EditText mEtCountryCode;
    private EditText mEtAccount;
    /**
     * Taken once from the intent in onCreate; every share request sends exactly this id.
     */
    private String devId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.leftExit(this);
        titleBar.setTitle(getString(R.string.add_share));
        mEtCountryCode = findViewById(R.id.et_country_code);
        mEtAccount = findViewById(R.id.et_account);
        devId = getIntent().getStringExtra("devId");
        // An empty app country code leaves the field empty, so share() stops at the country-code
        // check until the user types one.
        if (!TextUtils.isEmpty(Constant.countryCode)) {
            mEtCountryCode.setText(Constant.countryCode);
        }
        findViewById(R.id.btn_share).setOnClickListener(v -> share());
    }

    private void share() {
        // A typed "+" is dropped before trimming, so "+86 " is sent as "86".
        String countryCode = mEtCountryCode.getText().toString().replace("+", "").trim();
        String account = mEtAccount.getText().toString().trim();
        // The account is checked first, so with both fields empty only the account tip shows.
        if (TextUtils.isEmpty(account)) {
            showOneToast(R.string.dev_share_email_tip);
            return;
        }
        if (TextUtils.isEmpty(countryCode)) {
            showOneToast(R.string.hint_country_tip);
            return;
        }
        // The SDK takes a list of ids; here it always holds the single device of this screen.
        List<String> devIds = new ArrayList<>();
        devIds.add(devId);
        showWaitingDialog(R.string.commiting, false);
        ThingHomeSdk.getDeviceShareInstance().addShareWithHomeId(Constant.homeId, countryCode, account, devIds, new IThingResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
                dismissWaitingDialog();
                showOneToast(R.string.share_success);
                finishActivity();
            }

            // The SDK's message is shown unchanged and the screen stays open, so the same input
            // can be sent again.
            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissWaitingDialog();
                showOneToast(errorMessage);
            }
        });
    }
}
