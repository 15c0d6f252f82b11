/*
 * Drives a scooter-style device screen: it connects to one device by the devId extra, feeds cached
 * and live data points into CommandUtils.parseCommand, and redraws its switches, gear, mileage,
 * battery and lock views from EventBus events. Each subscriber stores the last reported value in a
 * field, and the click handler reads those fields to send the opposite value back through
 * CommandUtils.sendCommand. initViewData must run before onStart so that devId and mDevice are set
 * before cached data are parsed. The dialogs for faults, speed warnings and offline state are
 * shown from these event and listener callbacks.
 */
package com.hd.poolmr.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.utils.ScreenUtil;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.BatteryLockBean;
import com.hd.poolmr.bean.C30StringBean;
import com.hd.poolmr.bean.CleanSwtichBean;
import com.hd.poolmr.bean.ElectricityBean;
import com.hd.poolmr.bean.FaultBean;
import com.hd.poolmr.bean.GearBean;
import com.hd.poolmr.bean.LightSwitchBean;
import com.hd.poolmr.bean.ModifyDeviceBean;
import com.hd.poolmr.bean.RefreshBean;
import com.hd.poolmr.bean.SingleMileBean;
import com.hd.poolmr.bean.SpeedBean;
import com.hd.poolmr.bean.SruiseSwitchBean;
import com.hd.poolmr.bean.StartSwitchBean;
import com.hd.poolmr.bean.TotalMileBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.widget.FaultDialog;
import com.hd.poolmr.widget.GearBottomDialog;
import com.hd.poolmr.widget.OfflineDialog;
import com.hd.poolmr.widget.RegularTextView;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives Confirm from OfflineDialog through its FragmentInteraction callback.
 */
public class MachineC30Activity extends BaseActivity implements OfflineDialog.FragmentInteraction {


    @BindView(R.id.switch_cruise_control)
    ImageView mIvCruise;
    @BindView(R.id.switch_start_up)
    ImageView mIvStartUp;
    @BindView(R.id.switch_light)
    ImageView mIvLight;

    @BindView(R.id.switch_battery_lock)
    ImageView mIvBatteryLock;

    @BindView(R.id.tv_gear)
    TextView mTvGear;

    @BindView(R.id.tv_lock)
    TextView mTvLock;

    @BindView(R.id.iv_machine)
    ImageView mIvMachine;

    @BindView(R.id.tv_total_mile)
    TextView mTvTotalMile;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.iv_battery)
    ImageView ivBattery;

    @BindView(R.id.layout_control)
    LinearLayout mLayoutControl;

    @BindView(R.id.iv_lock_state)
    ImageView mIvLockState;

    @BindView(R.id.mStatusView)
    View mStatusView;


    @BindView(R.id.tv_device_name)
    RegularTextView tvDeviceName;
    @BindView(R.id.tv_single_mile)
    TextView mTvSingleMile;

    @BindView(R.id.layout_lock)
    LinearLayout mLockLayout;
    /**
     * Last speed reported by SpeedBean; any value above 0 blocks battery-lock changes and one
     * direction of the lock toggle.
     */
    private float curSpeed;

    @BindView(R.id.layout_battery_lock)
    LinearLayout batteryLockLayout;

    /**
     * These four flags mirror the last state reported by the device, not the last click, so a
     * toggle always sends the inverse of what the device last said.
     */
    private boolean cruiseState;
    private boolean lightState;
    private boolean lockState;
    private boolean batteryState;

    /**
     * Null until the first StartSwitchBean arrives; the click handler compares it with a literal
     * on the left so null counts as not "zero_start".
     */
    private String startupValue;

    /**
     * Separate dialogs let a device fault message and a speed warning each keep their own single
     * instance and text.
     */
    private FaultDialog faultDialog;
    private FaultDialog speedFaultDialog;

    /**
     * Taken from the launching Intent and used to filter listener callbacks and to build the
     * device instance.
     */
    private String devId;

    /**
     * Raw gear string such as "level_2", passed to GearBottomDialog as the current selection.
     */
    private String curLevel;

    /**
     * Settings cached from C30StringBean and forwarded to the settings screen; each stays null
     * until its type has been reported.
     */
    private String curLimit;
    private String curUnit;
    private String curEnergy;

    /**
     * Created in registerDevice and used by every sendCommand call; released in onDestroy.
     */
    private IThingDevice mDevice;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_scooter;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // Sizes the top spacer to the status bar height by editing its existing layout params
        // object.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mStatusView.getLayoutParams();
        linearParams.height = ScreenUtil.getStatusHeight();
        devId = getIntent().getStringExtra("devId");
        Constant.initC200Map();
        // Must follow reading devId, since the BLE connect request and device instance are both
        // keyed by it.
        registerDevice();
        if (Constant.deviceBean != null && Constant.deviceBean.getName() != null) {
            tvDeviceName.setText(Constant.deviceBean.getName());
        }
        // Picks the product image by current product id, and for three of the four ids hides the
        // battery-lock row; the last id also hides the lock row; unknown ids keep the layout
        // defaults.
        if (DeviceManager.getInstance().getCurrentPid().equals("afwjspjh")) {
            Glide.with(MachineC30Activity.this).load(R.drawable.c30_machine).into(mIvMachine);
        } else if (DeviceManager.getInstance().getCurrentPid().equals("ltzrgbq4")) {
            Glide.with(MachineC30Activity.this).load(R.drawable.c02).into(mIvMachine);
            batteryLockLayout.setVisibility(View.GONE);
        } else if (DeviceManager.getInstance().getCurrentPid().equals("57ncykma")) {
            Glide.with(MachineC30Activity.this).load(R.drawable.c04).into(mIvMachine);
            batteryLockLayout.setVisibility(View.GONE);
        } else if (DeviceManager.getInstance().getCurrentPid().equals("v1bnrpek")) {
            //S16
            Glide.with(MachineC30Activity.this).load(R.drawable.s16).into(mIvMachine);
            batteryLockLayout.setVisibility(View.GONE);
            mLockLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the check keeps the subscriber from
        // being registered twice; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Re-parses the cached data points each time the screen becomes visible, through the same
        // parser used for live updates in onDpUpdate.
        getCommandMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSruiseSwitchBean(SruiseSwitchBean bean) {
        // Stored so the next tap on the cruise switch sends the opposite value.
        cruiseState = bean.isOpen();
        if (bean.isOpen()) {
            mIvCruise.setImageResource(R.drawable.switch_on);
        } else {
            mIvCruise.setImageResource(R.drawable.switch_off);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStartSwitchBean(StartSwitchBean bean) {
        startupValue = bean.getValue();
        // Only the exact value "zero_start" shows the switch as on; any other string shows it off.
        if (startupValue.equals("zero_start")) {
            mIvStartUp.setImageResource(R.drawable.switch_on);
        } else {
            mIvStartUp.setImageResource(R.drawable.switch_off);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFault(FaultBean bean) {
        setFault(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSpeed(SpeedBean bean) {
        // Speed above 0 while lockState is false raises the lock warning, for example a reported
        // speed of 3.5 with lockState false opens the speed dialog.
        curSpeed = bean.speed;
        if (!lockState && curSpeed > 0)
            setSpeedFaultDialog(getResources().getString(R.string.c30_fault_lock_error));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getElectricity(ElectricityBean bean) {
        int value = bean.getElectricity();
        tvBattery.setText(String.valueOf(value));
        // Maps the percentage to five icons: 0–9, 10–39, 40–59, 60–84 and 85–100, so 55 gives
        // ic_power_2; values above 100 leave the previous icon while the number text still
        // updates.
        if (value < 10) {
            ivBattery.setImageResource(R.drawable.ic_power_0);
        } else if (value < 40) {
            ivBattery.setImageResource(R.drawable.ic_power_1);
        } else if (value < 60) {
            ivBattery.setImageResource(R.drawable.ic_power_2);
        } else if (value < 85) {
            ivBattery.setImageResource(R.drawable.ic_power_3);
        } else if (value <= 100) {
            ivBattery.setImageResource(R.drawable.ic_power_4);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGear(GearBean bean) {
        // Unknown gear strings leave the label unchanged but are still stored in curLevel below.
        if (bean.getGear().equals("level_1")) {
            mTvGear.setText(R.string.c30_gear_one);
        } else if (bean.getGear().equals("level_2")) {
            mTvGear.setText(R.string.c30_gear_two);
        } else if (bean.getGear().equals("level_3")) {
            mTvGear.setText(R.string.c30_gear_three);
        }
        curLevel = bean.getGear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSingleMile(SingleMileBean bean) {
        // The reported mileage is in tenths, so a value of 123 is shown as 12.3; the same scaling
        // applies to total mileage.
        mTvSingleMile.setText("" + bean.getMile() / 10f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTotalMile(TotalMileBean bean) {
        mTvTotalMile.setText("" + bean.getMile() / 10f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLightState(LightSwitchBean bean) {
        lightState = bean.isOpen();
        if (bean.isOpen()) {
            mIvLight.setImageResource(R.drawable.switch_on);
        } else {
            mIvLight.setImageResource(R.drawable.switch_off);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTypeSetting(C30StringBean bean) {
        // type 1 stores the limit, 2 the unit and 3 the energy value; any other type is ignored.
        if (bean.type == 1) {
            curLimit = bean.value;
        } else if (bean.type == 2) {
            curUnit = bean.value;
        } else if (bean.type == 3) {
            curEnergy = bean.value;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLockSwitch(CleanSwtichBean bean) {
        // When lockState is false the lock icon and lock text are shown and the control block is
        // dimmed; when true the unlock icon is shown and the controls are at full opacity.
        lockState = (Boolean) bean.getStatus();
        if (!lockState) {
            mIvLockState.setImageResource(R.drawable.ic_lock);
            mTvLock.setText(R.string.c30_lock);
        } else {
            mIvLockState.setImageResource(R.drawable.ic_unlock);
            mTvLock.setText(R.string.c30_unlock);
        }
        changeClickState(lockState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(ModifyDeviceBean deviceBean) {
        tvDeviceName.setText(deviceBean.getName());
    }

    /**
     * Only changes opacity: 1 when enabled and 0.3 otherwise; the controls stay clickable either
     * way.
     */
    private void changeClickState(boolean isEnable) {
        if (isEnable) {
            mLayoutControl.setAlpha(1f);
        } else {
            mLayoutControl.setAlpha(0.3f);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBatteryLockSwitch(BatteryLockBean bean) {
        batteryState = bean.isOpen();
        if (bean.isOpen()) {
            mIvBatteryLock.setImageResource(R.drawable.switch_on);
        } else {
            mIvBatteryLock.setImageResource(R.drawable.switch_off);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_map, R.id.iv_more, R.id.switch_light, R.id.switch_start_up,
            R.id.switch_cruise_control, R.id.layout_lock, R.id.layout_gear, R.id.switch_battery_lock})
    public void onCLickListener(View view) {
        // None of the toggle branches change icons themselves; the views update only when the
        // device reports the new state back as an event.
        switch (view.getId()) {
            case R.id.switch_battery_lock:
                // Battery-lock changes are refused whenever the last reported speed is above 0,
                // with the speed warning shown instead.
                if (curSpeed > 0) {
                    setSpeedFaultDialog(getResources().getString(R.string.c30_fault_battery_lock_error));
                    return;
                }
                if (batteryState) {
                    CommandUtils.sendCommand("37", false, mDevice);
                } else {
                    CommandUtils.sendCommand("37", true, mDevice);
                }
                break;
            case R.id.layout_gear:
                // The dialog's callback sends command "14" with whatever gear string the user
                // picks, starting from curLevel.
                GearBottomDialog dialog = new GearBottomDialog(this, curLevel, gear -> CommandUtils.sendCommand("14", gear, mDevice));
                dialog.show();
                break;
            case R.id.layout_lock:
                // Only the change from lockState true to false is blocked while moving; the change
                // from false to true is sent regardless of speed.
                if (lockState) {
                    if (curSpeed > 0) {
                        setSpeedFaultDialog(getResources().getString(R.string.c30_fault_unlock_error));
                        return;
                    }
                    CommandUtils.sendCommand("1", false, mDevice);
                } else {
                    CommandUtils.sendCommand("1", true, mDevice);
                }
                break;
            case R.id.switch_cruise_control:
                if (cruiseState) {
                    CommandUtils.sendCommand("13", false, mDevice);
                } else {
                    CommandUtils.sendCommand("13", true, mDevice);
                }
                break;
            case R.id.switch_start_up:
                // Sends the string value of the other mode, so a null startupValue sends
                // "zero_start".
                if ("zero_start".equals(startupValue)) {
                    CommandUtils.sendCommand("16", "not_zero_start", mDevice);
                } else {
                    CommandUtils.sendCommand("16", "zero_start", mDevice);
                }
                break;
            case R.id.switch_light:
                if (lightState) {
                    CommandUtils.sendCommand("8", false, mDevice);
                } else {
                    CommandUtils.sendCommand("8", true, mDevice);
                }
                break;
            case R.id.iv_more:
                // Forwards the cached limit, unit and energy values, which may be null if the
                // device has not reported them yet, along with the name currently displayed.
                String uuid = getIntent().getStringExtra("uuid");
                String pid = DeviceManager.getInstance().getCurrentPid();
                Intent intent = new Intent(this, MachineC30SetActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("uuid", uuid);
                intent.putExtra("limit", curLimit);
                intent.putExtra("unit", curUnit);
                intent.putExtra("energy", curEnergy);
                intent.putExtra("devName", tvDeviceName.getText().toString());
                intent.putExtra("pid", pid);
                startActivity(intent);
                break;
            case R.id.iv_map:
                try {
                    // If no app handles this URI scheme, startActivity throws and the catch shows
                    // a toast instead of crashing.
                    Intent intentMap = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map"));
                    startActivity(intentMap);
                } catch (Exception e) {
                    showOneToast("请安装百度地图");
                    e.printStackTrace();
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Maps fault codes E1 to E10 to their message strings; any other code shows no dialog.
     */
    private void setFault(FaultBean faultBean) {
        switch (faultBean.getFaultStr()) {
            case "E1":
                setFaultDialog(this.getString(R.string.c30_fault_e1));
                break;
            case "E2":
                setFaultDialog(this.getString(R.string.c30_fault_e2));
                break;
            case "E3":
                setFaultDialog(this.getString(R.string.c30_fault_e3));
                break;
            case "E4":
                setFaultDialog(this.getString(R.string.c30_fault_e4));
                break;
            case "E5":
                setFaultDialog(this.getString(R.string.c30_fault_e5));
                break;
            case "E6":
                setFaultDialog(this.getString(R.string.c30_fault_e6));
                break;
            case "E7":
                setFaultDialog(this.getString(R.string.c30_fault_e7));
                break;
            case "E8":
                setFaultDialog(this.getString(R.string.c30_fault_e8));
                break;
            case "E9":
                setFaultDialog(this.getString(R.string.c30_fault_e9));
                break;
            case "E10":
                setFaultDialog(this.getString(R.string.c30_fault_e10));
                break;
        }
    }

    /**
     * Reuses one dialog: the first call creates it, later calls replace its text, and show is
     * called only when it is not already visible, so repeated faults update one dialog rather than
     * stacking.
     */
    private void setFaultDialog(String msg) {
        if (faultDialog == null) {
            faultDialog = new FaultDialog(this, msg);
        } else {
            faultDialog.setValue(msg);
        }
        if (!faultDialog.isShowing()) {
            faultDialog.show();
        }
    }

    /**
     * Same reuse pattern as setFaultDialog but for speed-related warnings, so both dialogs can be
     * visible at once.
     */
    private void setSpeedFaultDialog(String msg) {
        if (speedFaultDialog == null) {
            speedFaultDialog = new FaultDialog(this, msg);
        } else {
            speedFaultDialog.setValue(msg);
        }
        if (!speedFaultDialog.isShowing()) {
            speedFaultDialog.show();
        }
    }

    @Override
    public void Confirm() {

    }

    private void registerDevice() {
        // When the device is not reachable over local BLE, a waiting dialog is shown and a forced,
        // direct, auto-reconnecting connection is requested; onStatusChanged later dismisses that
        // dialog.
        if (!ThingHomeSdk.getBleManager().isBleLocalOnline(devId)) {
            showWaitingDialog("连接设备中", true);
            List<BleConnectBuilder> bleConnectBuilderList = new ArrayList();
            BleConnectBuilder builder = new BleConnectBuilder();
            builder.setDevId(devId);
            builder.setDirectConnect(true);
            // One builder per device; the list holds only this device.
            builder.setLevel(BleConnectBuilder.Level.FORCE);
            builder.setAutoConnect(true);
            bleConnectBuilderList.add(builder);
            ThingHomeSdk.getBleManager().connectBleDevice(bleConnectBuilderList);
        }

        // The instance and listener are set up whether or not a BLE connection was requested
        // above.
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                Log.i("Kai1", "deviceId" + MachineC30Activity.this.devId + "---devId:" + devId);
                // Updates for other device ids are ignored; matching payloads are parsed with
                // Constant.curPid, while getCommandMsg uses DeviceManager's current pid.
                if (MachineC30Activity.this.devId.equals(devId)) {
                    String pid = Constant.curPid;
                    CommandUtils.parseCommand(dpStr, pid);
                }
            }

            @Override
            public void onRemoved(String devId) {
                Log.i("Kai", "onRemoved----" + devId);
                // On removal of this device the user is sent to HomeActivity and a RefreshBean is
                // posted for other subscribers.
                if (MachineC30Activity.this.devId.equals(devId)) {
                    showOneToast(getResources().getString(R.string.device_remove));
                    startActivity(HomeActivity.class);
                    EventBus.getDefault().post(new RefreshBean());
                }
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                Log.i("Kai", "onStatusChanged----" + devId + "----" + online);
                // Every offline report opens a new OfflineDialog; online reports only dismiss the
                // waiting dialog.
                setOnLineState(online);
                dismissWaitingDialog();
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                Log.i("Kai", "onNetworkStatusChanged----" + devId + "-----" + status);
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                Log.i("Kai", "onDevInfoUpdate----" + devId);
            }
        });
    }

    private void getCommandMsg() {
        try {
            if (DeviceManager.getInstance().getDB() != null) {
                // Exceptions here, including a missing device bean or a null map, are caught and
                // only printed.
                Map<String, Object> map = DeviceManager.getInstance().getDB().getDps();
                // Data point "27" is dropped before the cached map is serialized to JSON and
                // parsed.
                map.remove("27");
                CommandUtils.parseCommand(JSON.toJSONString(map), DeviceManager.getInstance().getCurrentPid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOnLineState(boolean onLine) {
        // Dialog show errors, such as committing after state is saved, are caught so the callback
        // cannot crash the screen.
        if (!onLine) {
            try {
                OfflineDialog offlineDialog = new OfflineDialog();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                offlineDialog.show(transaction, "df");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart; the device listener is removed before the device
        // instance is destroyed.
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
    }

    /**
     * 检测某个应用是否安装
     *
     * @param context     上下文
     * @param packageName 应用程序包名
     * @return true表示有该应用，false表示没有该应用
     */
    public boolean isAvilible(Context context, String packageName) {

        // Copies every installed package name into a list and checks membership; a null package
        // list yields false.
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有安装应用程序的信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // 保存所有安装应用程序报名的集合
        List<String> appNameList = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String appName = pinfo.get(i).packageName;
                appNameList.add(appName);
            }
        }
        // Exact string match, so the package name must be given in full.
        return appNameList.contains(packageName);
    }

}
