/*
 * Screen with five consumable reset buttons for one device, whose id comes from the intent.
 * initData creates the device handle that onDestroy later unregisters and destroys. The mop reset
 * opens a confirmation bottom dialog. On confirm it pushes a command map through CommandUtils and
 * shows a toast with the failure message or a success text.
 */
package com.hd.poolmr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.utils.BottomDialog;
import com.hd.poolmr.utils.CommandUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.HashMap;

public class SwimPoolConsumableActivity extends BaseActivity {


    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    private Handler mHandler=new Handler();
    private IThingDevice mDevice;
    private String devId;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_swimpool_consumable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);//左边退出
        initData();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onDestroy runs without initData having created the
        // device. The listener is unregistered before the device is destroyed.
        if (mDevice != null) {
            mDevice.unRegisterDevListener();
            mDevice.onDestroy();
        }
        super.onDestroy();
    }

    private void initData(){
        devId=getIntent().getStringExtra("devId");
        // One device instance is created per screen and kept for every command sent from it.
        mDevice=ThingHomeSdk.newDeviceInstance(devId);
    }

    @OnClick({R.id.tv_reset_brush, R.id.tv_reset_roll, R.id.tv_reset_hepa, R.id.tv_reset_sensor, R.id.tv_reset_mop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_brush:
                break;
            case R.id.tv_reset_roll:
                break;
            case R.id.tv_reset_hepa:
                break;
            case R.id.tv_reset_sensor:
                break;
            case R.id.tv_reset_mop:
                // The lambda runs only when the dialog is confirmed.
                new BottomDialog(this, getResources().getString(R.string.reset_mop), () -> {
                    HashMap<String, Object> map = new HashMap<>();
                    // The map key is the data point id as a string, and the value is the command
                    // sent to that data point.
                    map.put("115", "resetmop");
                    CommandUtils.pushCommand(this, mDevice, map, new CommandListener() {
                        @Override
                        public void onFail(String msg) {
                            showOneToast(msg);
                        }

                        @Override
                        public void onSuccess() {
                            showOneToast(getString(R.string.reset_success));
                        }
                    });
                }).show();
                break;

        }
    }
}
