package com.hd.poolmr.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.manager.MyWifiManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;

/**
 * Wi-Fi entry before activation: the network the device is to join and its password. The "type"
 * extra is the pairing method SetNetworkStep3Activity runs (AP when missing); BluFi ("AWSDevice")
 * needs no pairing token, the others fetch one for the home first. AP mode then asks the user to
 * join the device's hotspot before activation starts. This screen stays open, so a failed
 * activation comes back here.
 */
public class SetNetworkStep2ApActivity extends BaseActivity {
    public static final int TYPE_EZ = 1;
    public static final int TYPE_AP = 2;
    public static final int TYPE_BLE = 3;
    public static final int TYPE_BLUFI = 4;
    /**
     * Wi-Fi through a Bluetooth link to a scanned device: SetNetworkStep3Activity treats every
     * type it does not list as this one.
     */
    public static final int TYPE_MULTI_MODE = 5;

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.et_wifi_name)
    EditText mEtWifiName;
    @BindView(R.id.et_wifi_pwd)
    EditText mEtWifiPwd;

    private int type;
    private BluetoothDevice mAWSDevice;
    /**
     * The AP-mode token, kept while the user goes to join the device's hotspot (the phone has no
     * internet there to fetch one).
     */
    private String mApToken;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setnet_2_ap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        type = getIntent().getIntExtra("type", TYPE_AP);
        mAWSDevice = getIntent().getParcelableExtra("AWSDevice");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current network fills an empty name, also after a visit to the Wi-Fi settings.
        if (TextUtils.isEmpty(mEtWifiName.getText())) {
            mEtWifiName.setText(MyWifiManager.getSSID(this));
        }
    }

    @OnClick(R.id.btn_comfirm)
    public void onViewClick(View view) {
        String wifiName = mEtWifiName.getText().toString();
        String wifiPwd = mEtWifiPwd.getText().toString();
        if (TextUtils.isEmpty(wifiName)) {
            showOneToast(R.string.prov_wifi_name_empty);
            return;
        }
        if (TextUtils.isEmpty(wifiPwd)) {
            showOneToast(R.string.Password_cannot_be_empty);
            return;
        }
        if (type == TYPE_BLUFI) {
            startActivation(wifiName, wifiPwd, null, false);
        } else if (type == TYPE_AP && mApToken != null) {
            showHotspotDialog(wifiName, wifiPwd, mApToken);
        } else {
            showWaitingDialog(R.string.loading, false);
            ThingHomeSdk.getActivatorInstance().getActivatorToken(Constant.homeId, new IThingActivatorGetToken() {
                @Override
                public void onSuccess(String token) {
                    dismissWaitingDialog();
                    if (type == TYPE_AP) {
                        mApToken = token;
                        showHotspotDialog(wifiName, wifiPwd, token);
                    } else {
                        startActivation(wifiName, wifiPwd, token, false);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    dismissWaitingDialog();
                    showOneToast(errorMsg);
                }
            });
        }
    }

    /**
     * AP mode: step 3 is joining the device's hotspot, so activation shows as step 4.
     */
    private void showHotspotDialog(String wifiName, String wifiPwd, String token) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.prov_connect_hotspot)
                .setNegativeButton(R.string.prov_go_wifi_settings, (dialog, which) ->
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)))
                .setPositiveButton(R.string.prov_next, (dialog, which) ->
                        startActivation(wifiName, wifiPwd, token, true))
                .show();
    }

    private void startActivation(String wifiName, String wifiPwd, String token, boolean step4) {
        Intent intent = new Intent(this, SetNetworkStep3Activity.class);
        intent.putExtra("wifiName", wifiName);
        intent.putExtra("wifiPwd", wifiPwd);
        intent.putExtra("token", token);
        intent.putExtra("type", type);
        intent.putExtra("step4", step4);
        if (mAWSDevice != null) {
            intent.putExtra("AWSDevice", mAWSDevice);
        }
        startActivity(intent);
    }
}
