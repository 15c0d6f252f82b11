/*
 * Settings screen for one device. It reads the device id, name, product id, share flag and the
 * current speed limit, speed unit and energy recovery values from the launching intent, shows
 * them, and hides rows depending on the product id. Tapping a setting row opens a bottom dialog
 * whose choice is sent through CommandUtils.sendCommand; other rows open screens for sharing,
 * renaming or IP, and delete and factory reset go through a confirmation dialog and SDK callbacks.
 * C30StringBean events on the default EventBus update both the labels and the cur fields that seed
 * the next dialog. The activity registers with EventBus in onCreate and, in onDestroy, unregisters
 * and releases the device instance.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.C30StringBean;
import com.hd.poolmr.bean.ModifyDeviceBean;
import com.hd.poolmr.bean.RefreshBean;
import com.hd.poolmr.utils.BottomDialog;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.widget.EnereyBottomDialog;
import com.hd.poolmr.widget.LimitBottomDialog;
import com.hd.poolmr.widget.UnitBottomDialog;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingOta;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MachineC30SetActivity extends BaseActivity {
    /**
     * Both come from intent extras in initData. name is also replaced by a RESULT_OK result from
     * onActivityResult.
     */
    String devId, name;
    private IThingOta iTuyaOta;
    //标记升级状态
    private int upgradeStatus;

    @BindView(R.id.layout_restore_factory)
    LinearLayout mRestoreLayout;

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_ota_version)
    TextView mTvOtaVersion;

    @BindView(R.id.line_ota)
    View lineOta;

    @BindView(R.id.line_ota_down)
    View mLineOtaDown;

    @BindView(R.id.tv_energy_level)
    TextView mTvEnergyLevel;

    @BindView(R.id.tv_delete)
    TextView mTvDelete;

    @BindView(R.id.layout_energy_recovery)
    LinearLayout mEnergyLayout;

    @BindView(R.id.line_energy)
    View mLineEnergy;

    @BindView(R.id.tv_speed_limit)
    TextView mTvSpeedLimit;

    @BindView(R.id.tv_speed_unit)
    TextView mTvSpeedUint;

    @BindView(R.id.share_line)
    View mShareLine;

    @BindView(R.id.layout_limit)
    LinearLayout limitLayout;

    @BindView(R.id.line_speed)
    View lineSpeed;

    @BindView(R.id.layout_share)
    LinearLayout mShareLayout;

    @BindView(R.id.layout_ota)
    LinearLayout otaLayout;

    @BindView(R.id.layout_name)
    LinearLayout nameLayout;

    boolean isShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without registration getValue never runs.
        EventBus.getDefault().register(this);
        mTitleBar.leftExit(this);
        initData();
    }

    /**
     * Runs on the main thread because it writes TextViews. type picks the setting: 1 is speed
     * limit, 2 is unit, 3 is energy, and any other type is ignored. value must be non-null.
     * Example: type 2 with value "mile" sets curUnit to "mile" and shows "Mile", since every value
     * except "km" is shown as Mile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getValue(C30StringBean bean) {
        int type = bean.type;
        String value = bean.value;
        switch (type) {
            //速度限制
            case 1:
                // The cur value is stored so the next LimitBottomDialog opens on the new choice.
                // Any value other than "25km_h" is displayed as 35KM.
                curLimit = bean.value;
                if (bean.value.equals("25km_h"))
                    mTvSpeedLimit.setText("25KM");
                else
                    mTvSpeedLimit.setText("35KM");
                break;
            //速度单位
            case 2:
                curUnit = bean.value;
                if (bean.value.equals("km"))
                    mTvSpeedUint.setText("KM");
                else
                    mTvSpeedUint.setText("Mile");
                break;
            //能量回收
            case 3:
                curEnergy = bean.value;
                // Any value that is not low or middle, including an unknown string, shows the high
                // label.
                if (bean.value.equals("low"))
                    mTvEnergyLevel.setText(R.string.c30_energy_low);
                else if (bean.value.equals("middle"))
                    mTvEnergyLevel.setText(R.string.c30_energy_middle);
                else
                    mTvEnergyLevel.setText(R.string.c30_energy_high);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops getValue calls on a screen being destroyed. mDevice is created
        // in initData, so this relies on onCreate having completed.
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        super.onDestroy();
    }

    /**
     * Current raw values of the three settings, in the same strings that initData and getValue
     * compare against. They are seeded from intent extras, overwritten by getValue and handed to
     * the dialogs as the preselected value.
     */
    String curLimit, curUnit, curEnergy;
    private boolean isOnline;

    private String pid;

    /**
     * The pid, limit, energy and unit extras must all be present, because each is compared with
     * equals and a missing one throws NullPointerException.
     */
    private void initData() {
        devId = getIntent().getStringExtra("devId");
        name = getIntent().getStringExtra("devName");
        pid = getIntent().getStringExtra("pid");
        isShare = getIntent().getBooleanExtra("isShare", false);

        mTvName.setText(name);
        // Device instance used by getDpList, resetFactory and the setting commands; it is released
        // in onDestroy.
        mDevice = ThingHomeSdk.newDeviceInstance(devId);

        curLimit = getIntent().getStringExtra("limit");
        curEnergy = getIntent().getStringExtra("energy");
        curUnit = getIntent().getStringExtra("unit");

        // Product id v1bnrpek hides the energy recovery row and its divider; every other product
        // keeps them as laid out.
        if (pid.equals("v1bnrpek")) {
            mEnergyLayout.setVisibility(View.GONE);
            mLineEnergy.setVisibility(View.GONE);
        }

        // The speed limit row and its divider are shown only for these two product ids and hidden
        // for every other.
        if (pid.equals("afwjspjh") || pid.equals("d6dphlvu")) {
            limitLayout.setVisibility(View.VISIBLE);
            lineSpeed.setVisibility(View.VISIBLE);
        } else {
            limitLayout.setVisibility(View.GONE);
            lineSpeed.setVisibility(View.GONE);
        }

        // Applies the same label mapping as getValue to the intent values, so the screen is filled
        // before any event arrives.
        if (curLimit.equals("25km_h"))
            mTvSpeedLimit.setText("25KM");
        else
            mTvSpeedLimit.setText("35KM");

        if (curUnit.equals("km"))
            mTvSpeedUint.setText("KM");
        else
            mTvSpeedUint.setText("Mile");
        if (curEnergy.equals("low"))
            mTvEnergyLevel.setText(R.string.c30_energy_low);
        else if (curEnergy.equals("middle"))
            mTvEnergyLevel.setText(R.string.c30_energy_middle);
        else
            mTvEnergyLevel.setText(R.string.c30_energy_high);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is treated as a rename, and data must then be non-null. Only
        // ModifyNameActivity is started for result here. The new name is posted as a
        // ModifyDeviceBean so other subscribers see it.
        if (resultCode == RESULT_OK) {
            name = data.getStringExtra("name");
            EventBus.getDefault().post(new ModifyDeviceBean(name));
            mTvName.setText(name);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_c30_setting;
    }

    public IThingDevice mDevice;

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the device for its data points on every resume; the callback only logs success.
        getCommandMsg();
    }

    @Override
    public void onBackPressed() {
        // Returns the name currently shown to the caller with RESULT_OK, even when the name was
        // not changed.
        Intent intent = new Intent();
        intent.putExtra("name", mTvName.getText().toString());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    private void restoreFactory() {
        // The waiting dialog stays up until either callback dismisses it.
        showWaitingDialog(R.string.restoring, true);

        // On error the second callback argument is toasted and the screen stays open. On success
        // the screen closes and a RefreshBean is posted so subscribers can refresh.
        mDevice.resetFactory(new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                dismissWaitingDialog();
                showOneToast(s1);
            }

            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                finishActivity();
                EventBus.getDefault().post(new RefreshBean());
            }
        });
    }

    private void deleteDevice() {
        // The share flag and device id used here come from Constant.deviceBean. An owned device is
        // removed with removeDevice, while a device shared to this user has only the received
        // share removed. Both paths toast, close the screen and post RefreshBean on success.
        if (!Constant.deviceBean.getIsShare()) {
            showWaitingDialog(R.string.deleting, true);
            // A separate device instance is created for the removal instead of mDevice.
            IThingDevice mThingDevice = ThingHomeSdk.newDeviceInstance(Constant.deviceBean.devId);
            mThingDevice.removeDevice(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    dismissWaitingDialog();
                    showOneToast(error);
                }

                @Override
                public void onSuccess() {
                    dismissWaitingDialog();
                    showOneToast(getResources().getString(R.string.device_remove));
                    finishActivity();
                    EventBus.getDefault().post(new RefreshBean());
                }
            });
        } else {
            showWaitingDialog(R.string.deleting, true);
            ThingHomeSdk.getDeviceShareInstance().removeReceivedDevShare(Constant.deviceBean.devId, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    dismissWaitingDialog();
                    showOneToast(s1);
                }

                @Override
                public void onSuccess() {
                    dismissWaitingDialog();
                    showOneToast(getResources().getString(R.string.device_remove));
                    finishActivity();
                    EventBus.getDefault().post(new RefreshBean());
                }
            });
        }
    }

    /**
     * 获取指令
     */
    private void getCommandMsg() {
        try {
            // getDpList is called with an empty list. Exceptions thrown synchronously are caught
            // and printed, so they do not break onResume; the error callback does nothing.
            ArrayList<String> list = new ArrayList<>();
            mDevice.getDpList(list, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                    Log.i("Jim", "获取状态成功");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves all nine rows. The limit, unit and energy dialogs open on the current raw
     * value and send the chosen one with the code string "10", "11" or "17".
     */
    @OnClick({R.id.layout_share, R.id.tv_delete, R.id.layout_restore_factory, R.id.layout_limit, R.id.layout_ota, R.id.layout_name, R.id.layout_ip, R.id.layout_unit, R.id.layout_energy_recovery})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_share:
                Intent intent1 = new Intent(this, ShareDeviceActivity.class);
                intent1.putExtra("devId", devId);
                startActivity(intent1);
                break;
            case R.id.tv_delete:
                // Delete and reset run only when the BottomDialog confirmation invokes the method
                // reference.
                new BottomDialog(this, getResources().getString(R.string.delete_device_title), this::deleteDevice).show();
                break;
            case R.id.layout_restore_factory:
                new BottomDialog(this, getResources().getString(R.string.restore_factory_title), this::restoreFactory).show();
                break;
            //能量回收
            case R.id.layout_energy_recovery:
                // The dialog only sends the command. curEnergy and the label change later, when a
                // C30StringBean of type 3 arrives.
                new EnereyBottomDialog(MachineC30SetActivity.this, curEnergy, subs -> CommandUtils.sendCommand("17", subs, mDevice)).show();
                break;
            //限速
            case R.id.layout_limit:
                new LimitBottomDialog(MachineC30SetActivity.this, curLimit, subs -> CommandUtils.sendCommand("10", subs, mDevice)).show();
                break;
            //单位
            case R.id.layout_unit:
                new UnitBottomDialog(MachineC30SetActivity.this, curUnit, subs -> CommandUtils.sendCommand("11", subs, mDevice)).show();
                break;
            case R.id.layout_ota:
                getIntent().getStringExtra("devId");
                getIntent().getStringExtra("uuid");
                break;
            case R.id.layout_name:
                // Started with request code 1 so the edited name comes back through
                // onActivityResult.
                Intent intent = new Intent(this, ModifyNameActivity.class);
                intent.putExtra("name", mTvName.getText().toString());
                intent.putExtra("isFromDevice", true);
                intent.putExtra("devId", devId);
                startActivityForResult(intent, 1);
                break;
            case R.id.layout_ip:
                Intent intent2 = new Intent(this, DeviceIPActivity.class);
                intent2.putExtra("devId", devId);
                startActivity(intent2);
                break;
        }
    }

}
