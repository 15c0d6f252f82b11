package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

/**
 * Rename screen, for the signed-in user's nickname or for a device.
 * <p>
 * Extras: "name" (the current name, put in the field), "isFromDevice" (true: rename the device
 * "devId"; absent or false: change the user's nickname) and "devId".
 * <p>
 * A renamed device comes back as RESULT_OK with the new name in the "name" extra; the device
 * screens that started it (request code 1) post ModifyDeviceBean and show the name themselves. A
 * new nickname is saved in the account and the screen closes with the same result; the profile
 * screen reads the user again in onResume. On an error the screen stays open with the toast.
 */
public class ModifyNameActivity extends BaseActivity {

    private TitleBar mTitleBar;
    private EditText mEtName;
    private TextView mBtnSave;

    private boolean isFromDevice;
    private String devId;
    private IThingDevice mDevice;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar = findViewById(R.id.titlebar);
        mEtName = findViewById(R.id.et_name);
        mBtnSave = findViewById(R.id.btn_save);

        Intent intent = getIntent();
        isFromDevice = intent.getBooleanExtra("isFromDevice", false);
        devId = intent.getStringExtra("devId");

        mTitleBar.leftExit(this);
        if (isFromDevice) {
            mTitleBar.setTitle(getString(R.string.device_name));
            mEtName.setHint(R.string.input_dev_name_tip);
        } else {
            mTitleBar.setTitle(getString(R.string.label_layout_nickname));
            mEtName.setHint(R.string.profile_input_nickname);
        }
        String name = intent.getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            mEtName.setText(name);
            mEtName.setSelection(mEtName.getText().length());
        }
        mBtnSave.setOnClickListener(v -> save());
    }

    private void save() {
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showOneToast(isFromDevice ? R.string.input_dev_name_tip : R.string.The_name_can_t_be_empty);
            return;
        }
        if (isFromDevice) {
            renameDevice(name);
        } else {
            updateNickName(name);
        }
    }

    private void renameDevice(String name) {
        if (TextUtils.isEmpty(devId)) {
            showOneToast(R.string.no_parameter_fial);
            return;
        }
        if (mDevice == null) {
            mDevice = ThingHomeSdk.newDeviceInstance(devId);
        }
        showWaitingDialog(R.string.commiting, false);
        mDevice.renameDevice(name, new IResultCallback() {
            @Override
            public void onSuccess() {
                done(name);
            }

            @Override
            public void onError(String code, String error) {
                dismissWaitingDialog();
                showOneToast(TextUtils.isEmpty(error) ? getString(R.string.set_failed) : error);
            }
        });
    }

    private void updateNickName(String name) {
        showWaitingDialog(R.string.commiting, false);
        ThingHomeSdk.getUserInstance().updateNickName(name, new IResultCallback() {
            @Override
            public void onSuccess() {
                done(name);
            }

            @Override
            public void onError(String code, String error) {
                dismissWaitingDialog();
                showOneToast(TextUtils.isEmpty(error) ? getString(R.string.set_failed) : error);
            }
        });
    }

    /** Hands the new name back to the starting screen and closes. */
    private void done(String name) {
        dismissWaitingDialog();
        showOneToast(R.string.modify_success);
        Intent data = new Intent();
        data.putExtra("name", name);
        setResult(RESULT_OK, data);
        finishActivity();
    }

    @Override
    protected void onDestroy() {
        if (mDevice != null) {
            mDevice.onDestroy();
        }
        super.onDestroy();
    }
}
