/*
 * Runs the control screen for one pool-cleaning robot, identified by the "devId" intent extra. It
 * keeps the device connected over Bluetooth and turns mode taps into commands. initViewData
 * registers with the event bus and attaches a device listener; each onResume then replays cached
 * data points and starts a Bluetooth connect if the device is not locally online. Device data
 * reaches the @Subscribe methods as typed beans on the main thread, and they update battery,
 * state, mode, time, area and fault views. A 30-second Timer and the isConnect flag decide whether
 * a "could not connect" dialog appears; onDestroy undoes the registrations.
 */
package com.hd.poolmr.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.CleanArea;
import com.hd.poolmr.bean.CleanStatusBean;
import com.hd.poolmr.bean.CleanSwtichBean;
import com.hd.poolmr.bean.CleanTime;
import com.hd.poolmr.bean.ElectricityBean;
import com.hd.poolmr.bean.FaultEvent;
import com.hd.poolmr.bean.ModifyDeviceBean;
import com.hd.poolmr.bean.RefreshBean;
import com.hd.poolmr.bean.WorkStatusBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.MapUtils;
import com.hd.poolmr.widget.FaultDialog;
import com.hd.poolmr.widget.OfflineDialog;
import com.hd.poolmr.widget.RegularTextView;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OfflineDialog.FragmentInteraction so the offline dialog can call Confirm to leave
 * this screen.
 */
public class SwimPoolS3Activity extends BaseActivity implements OfflineDialog.FragmentInteraction {

    @BindView(R.id.tv_state)
    TextView mTvState;

    @BindView(R.id.lay_back)
    FrameLayout layBack;

    @BindView(R.id.tv_device_name)
    RegularTextView tvDeviceName;

    @BindView(R.id.iv_swim_bottom)
    ImageView ivSwimBottom;

    @BindView(R.id.tv_swim_bottom)
    RegularTextView tvSwimBottom;

    @BindView(R.id.iv_wl)
    ImageView ivWl;

    @BindView(R.id.tv_wl)
    RegularTextView tvWl;

    @BindView(R.id.tv_swim_all)
    RegularTextView tvSwimAll;

    @BindView(R.id.iv_swim_all)
    ImageView ivSwimAll;

    @BindView(R.id.tv_clean_time)
    TextView mTvCleanTime;

    @BindView(R.id.tv_clean_area)
    TextView mTvCleanArea;

    @BindView(R.id.tv_battery)
    TextView tvBattery;

    @BindView(R.id.layout_clear_mode)
    /*清洁模式*/
    LinearLayout mLayoutCleanMode;


    @BindView(R.id.ll_swim_bottom)
    /*水底清洁*/
    LinearLayout mLayoutSwimBottom;

    @BindView(R.id.ll_swim_all)
    /*全池清洁*/
    LinearLayout mLayoutSwimAll;

    @BindView(R.id.ll_wl)
    /*深度清洁*/
    LinearLayout mLayoutWl;


    /**
     * Device id from the launching intent; it must be set before registerDevice and connectDevice
     * run, because both use it.
     */
    private String devId;
    private String curWorkMode = "";


    /**
     * Mirrors the device's clean switch as last reported through setCleanSwitchState.
     */
    private boolean isStarting;
    AnimationDrawable animDrawable;
    /**
     * Set false when a connect attempt starts and true on any device status change or when the
     * device is already locally online; the timeout task reads it to decide whether to report a
     * failure.
     */
    private boolean isConnect;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Created while the activity is constructed on the main thread, so the Runnable the timer
     * posts runs on the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Kept in a field so its own confirm callback can dismiss it.
     */
    private FaultDialog blueDialog;


    /**
     * Last reported cleaning mode: 1 bottom, 2 wall line, 3 whole pool; an unknown mode string
     * leaves it unchanged.
     */
    private int curCleanMode = 0;
    private boolean isFirst = true;
    private IThingDevice mDevice;
    private FaultDialog faultDialog;
    /**
     * Last fault code already handled, so a repeated report does not reopen the dialog.
     */
    private int fault = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
    }
    

    @Override
    protected int getLayoutID() {
        return R.layout.activity_swimpool_s3_activity;
    }

    /**
     * The event bus is registered before the device listener, so beans produced from the first
     * updates already have a subscriber.
     */
    @Override
    public void initViewData() {
        super.initViewData();
        EventBus.getDefault().register(this);
        devId = getIntent().getStringExtra("devId");
        registerDevice();
        if (Constant.deviceBean != null && Constant.deviceBean.getName() != null) {
            tvDeviceName.setText(Constant.deviceBean.getName());
        }
    }

    /**
     * Receives a ModifyDeviceBean from the event bus and shows the device's new name in the title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(ModifyDeviceBean beans) {
        tvDeviceName.setText(beans.getName());
    }


    /**
     * Mode taps only send the command. The highlighted mode changes later, when the device reports
     * the new mode through getMode.
     */
    @OnClick({R.id.lay_back, R.id.lay_setting,
            R.id.ll_swim_all, R.id.ll_swim_bottom, R.id.ll_wl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.lay_setting:
                String UUID = getIntent().getStringExtra("uuid");
                Intent intent = new Intent(this.getActivity(), NormalInfoActivity.class);
                // The settings screen gets the id and pid from DeviceManager, not this activity's
                // devId, plus the title as currently shown.
                intent.putExtra("devId", DeviceManager.getInstance().getCurrentDevId());
                intent.putExtra("pid", DeviceManager.getInstance().getCurrentPid());
                intent.putExtra("devName", tvDeviceName.getText().toString());
                intent.putExtra("uuid", UUID);
                startActivity(intent);
                break;

            case R.id.ll_swim_all:
                // Each mode button sends the value for key "2", that is pool_all, pool_bottom or
                // pool_bot_wl.
                CommandUtils.sendCommand("2", "pool_all", mDevice);
                break;
            case R.id.ll_swim_bottom:
                CommandUtils.sendCommand("2", "pool_bottom", mDevice);
                break;
            case R.id.ll_wl:
                CommandUtils.sendCommand("2", "pool_bot_wl", mDevice);
                break;

            default:
                break;
        }
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getElectricity(ElectricityBean bean) {
        int eNum = bean.getElectricity();
       // Shows the raw charge number with no unit added.
       tvBattery.setText(String.valueOf(eNum));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWorkStatus(WorkStatusBean bean) {
        setWorkState(bean);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSwitchStatus(CleanSwtichBean bean) {
        setCleanSwitchState(bean);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMode(CleanStatusBean cleanMode) {
        setCleanState(cleanMode.getCleanStatus());
    }

    /**
     * Highlights exactly one of the three mode buttons, setting its icon to the _sel drawable and
     * its text to the theme colour and resetting the other two. For example, "pool_bot_wl" sets
     * curCleanMode to 2 and lights only the wall-line button. Any other string changes nothing.
     */
    private void setCleanState(String cleanS) {
        switch (cleanS) {
            case "pool_bottom":
                curCleanMode =1;
                ivSwimBottom.setImageResource(R.drawable.ic_swim_bottom_sel);
                ivWl.setImageResource(R.drawable.ic_model_deep_nor);
                ivSwimAll.setImageResource(R.drawable.ic_swim_all_nor);
                tvSwimBottom.setTextColor(getResources().getColor(R.color.color_theme));
                tvWl.setTextColor(getResources().getColor(R.color.color_99000000));
                tvSwimAll.setTextColor(getResources().getColor(R.color.color_99000000));
                break;
            case "pool_bot_wl":
                curCleanMode = 2;
                ivSwimBottom.setImageResource(R.drawable.ic_swim_bottom_nor);
                ivWl.setImageResource(R.drawable.ic_model_deep_sel);
                ivSwimAll.setImageResource(R.drawable.ic_swim_all_nor);
                tvSwimBottom.setTextColor(getResources().getColor(R.color.color_99000000));
                tvWl.setTextColor(getResources().getColor(R.color.color_theme));
                tvSwimAll.setTextColor(getResources().getColor(R.color.color_99000000));
                break;
            case "pool_all":
                curCleanMode = 3;
                ivSwimBottom.setImageResource(R.drawable.ic_swim_bottom_nor);
                ivWl.setImageResource(R.drawable.ic_model_deep_nor);
                ivSwimAll.setImageResource(R.drawable.ic_swim_all_sel);
                tvSwimBottom.setTextColor(getResources().getColor(R.color.color_99000000));
                tvWl.setTextColor(getResources().getColor(R.color.color_99000000));
                tvSwimAll.setTextColor(getResources().getColor(R.color.color_theme));
                break;
            default:
                break;
        }
    }

    private void setCleanSwitchState(CleanSwtichBean bean) {
        // The status is cast straight to boolean, so the bean must hold a Boolean here.
        boolean cleanTask = (boolean) bean.getStatus();
        if (!cleanTask) {
            isStarting = false;

        } else {
            isStarting = true;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanStatus(CleanStatusBean bean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanTime(CleanTime time) {
        // Appending "" turns the numeric value into text for setText.
        mTvCleanTime.setText(time.getTime() + "");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanArea(CleanArea area) {
        mTvCleanArea.setText(area.getArea() + "");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFault(FaultEvent faultEvent) {
        // The reported value is mapped to a fault code from 1 to 10, which picks the message
        // string.
        int faultStr = faultEvent.getFault();
        int faultInt = MapUtils.getFault(faultStr);

        // Only a change of code shows a dialog. For example, reports mapping to 3, 3, 0, 3 show
        // the dialog twice: 0 has no case but still replaces the stored code, so the next 3 counts
        // as new.
        if (fault == faultInt) {
            return;
        } else {
            fault = faultInt;
        }
        switch (faultInt) {
            case 1:
                showFaultDialog(getString(R.string.swim_s3_fault_1));
                break;
            case 2:
                showFaultDialog(getString(R.string.swim_s3_fault_2));

                break;
            case 3:
                showFaultDialog(getString(R.string.swim_s3_fault_3));

                break;
            case 4:
                showFaultDialog(getString(R.string.swim_s3_fault_4));

                break;
            case 5:
                showFaultDialog(getString(R.string.swim_s3_fault_5));

                break;
            case 6:
                showFaultDialog(getString(R.string.swim_s3_fault_6));

                break;
            case 7:

                showFaultDialog(getString(R.string.swim_s3_fault_7));
                break;
            case 8:

                showFaultDialog(getString(R.string.swim_s3_fault_8));
                break;
            case 9:

                showFaultDialog(getString(R.string.swim_s3_fault_9));
                break;

            case 10:

                showFaultDialog(getString(R.string.swim_s3_fault_10));
                break;
        }
    }

    /**
     * Reuses one dialog and only swaps its text when it already exists. show is called only when
     * it is hidden, so a new fault updates the open dialog instead of stacking a second one.
     */
    private void showFaultDialog(String content) {
        if (faultDialog == null) {
            faultDialog = new FaultDialog(mContext, content);
        } else {
            faultDialog.setValue(content);
        }
        if (!faultDialog.isShowing()) {
            faultDialog.show();
        }
    }

    /**
     * "charge" and "full_charge" dim the mode panel to 30% and stop the three mode buttons from
     * reacting to taps. "work" restores them. Any other status also restores them but leaves the
     * state text as it was.
     */
    private void setWorkState(WorkStatusBean status) {
        String ws = status.getWorkStatus();
        switch (ws) {
            case "full_charge":
                mTvState.setText(getResources().getString(R.string.charge_done));
                mLayoutCleanMode.setAlpha(0.3f);
                mLayoutSwimBottom.setClickable(false);
                mLayoutSwimAll.setClickable(false);
                mLayoutWl.setClickable(false);
                break;
            case "charge":
                mTvState.setText(getResources().getString(R.string.charging));
                mLayoutCleanMode.setAlpha(0.3f);
                mLayoutSwimBottom.setClickable(false);
                mLayoutSwimAll.setClickable(false);
                mLayoutWl.setClickable(false);
                break;
            case "work":
                mTvState.setText(getResources().getString(R.string.working));
                mLayoutCleanMode.setAlpha(1f);
                mLayoutSwimBottom.setClickable(true);
                mLayoutSwimAll.setClickable(true);
                mLayoutWl.setClickable(true);
                break;
            default:
                mLayoutCleanMode.setAlpha(1-0f);
                mLayoutSwimBottom.setClickable(true);
                mLayoutSwimAll.setClickable(true);
                mLayoutWl.setClickable(true);

        }
    }



//倒计时
    private void createTiemr() {
        if (timer != null) {
            timer.cancel();
        }
        isConnect = false;
        timer = new Timer();
        //新建一个任务
        timerTask = new TimerTask() {
            // Runs on the timer's background thread. That is why the UI work is posted to mHandler
            // instead of being done here.
            public void run() {
                if (!isConnect)
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitingDialog();
                            try {
                                FaultDialog dialog = new FaultDialog(SwimPoolS3Activity.this, getResources().getString(R.string.set_network_tips_12), new FaultDialog.OnClick() {
                                    @Override
                                    public void confirm() {
                                        // Confirming the failure dialog leaves the screen.
                                        onBackPressed();
                                    }
                                });
                                dialog.show();
                            } catch (Exception e) {

                            }
                        }
                    });
            }
        };
        // Fires once after 30000 ms, the same length as the scan timeout given to the Bluetooth
        // connect.
        timer.schedule(timerTask, 30000);
    }

    /**
     * Returns true only when an adapter exists and is enabled. If it is disabled, it also shows a
     * dialog that opens the system Bluetooth settings. With no adapter at all it returns false and
     * shows nothing.
     */
    private boolean checkBluetoothValid() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            //蓝牙已打开
            if (bluetoothAdapter.isEnabled()) {
                return true;
            } else {
                blueDialog = new FaultDialog(this, "请打开蓝牙", new FaultDialog.OnClick() {
                    @Override
                    public void confirm() {
                        startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
                        blueDialog.dismiss();
                    }
                });
                blueDialog.show();
                return false;
            }
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the settings screen or the Bluetooth settings
        // tries the connection again.
        connectDevice();
    }

    private void connectDevice() {
        boolean isBluetooth = checkBluetoothValid();
        // Cached data points are parsed whether or not Bluetooth is available, so the screen shows
        // the last known state right away.
        getCommandMsg();
        if (isBluetooth) {
            if (!ThingHomeSdk.getBleManager().isBleLocalOnline(devId)) {
                // The timer starts before the connect request, so the 30-second deadline covers
                // the whole attempt.
                createTiemr();
                showWaitingDialog(getResources().getString(R.string.connecting), true);
                List<BleConnectBuilder> builders = new ArrayList<>();
                // One builder for this device: direct connect, 30-second scan and FORCE level.
                BleConnectBuilder builder = new BleConnectBuilder();
                builder.setDevId(devId);
                builder.setDirectConnect(true);
                builder.setScanTimeout(30000);
                builder.setLevel(BleConnectBuilder.Level.FORCE);
                builders.add(builder);
                ThingHomeSdk.getBleManager().connectBleDevice(builders);
            } else {
                // isConnect is otherwise set true only by onStatusChanged.
                isConnect = true;
            }
        }
    }

    private void registerDevice() {
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // Callbacks can name another device id, so each one is compared with this screen's
                // devId before it is acted on.
                Log.i("Jim1", "deviceId" + SwimPoolS3Activity.this.devId + "---devId:" + devId);
                if (SwimPoolS3Activity.this.devId.equals(devId))
                    CommandUtils.parseCommand(dpStr, DeviceManager.getInstance().getCurrentPid());

            }

            @Override
            public void onRemoved(String devId) {
                if (SwimPoolS3Activity.this.devId.equals(devId)) {
                    // If this device is removed, the activity goes to the home screen and posts a
                    // RefreshBean so other screens reload.
                    showOneToast(getResources().getString(R.string.device_remove));
                    startActivity(HomeActivity.class);
                    EventBus.getDefault().post(new RefreshBean());
                }

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                Log.i("Jim", "onStatusChanged----" + devId + "----" + online);
                // Any status change, online or offline, ends the wait: the timeout task then does
                // nothing, and an offline status shows OfflineDialog instead.
                isConnect = true;
                dismissWaitingDialog();
                setOnLineState(online);
                EventBus.getDefault().post(new RefreshBean());
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                Log.i("Jim", "onNetworkStatusChanged----" + devId + "-----" + status);

            }

            @Override
            public void onDevInfoUpdate(String devId) {
                Log.i("Jim", "onDevInfoUpdate----" + devId);

            }
        });
    }

    /**
     * Serialises the data points DeviceManager holds into a JSON string and passes it to the same
     * parser that live updates use. Errors are only printed, so a bad cache does not stop the
     * connect step.
     */
    private void getCommandMsg() {
        try {
            if (DeviceManager.getInstance().getDB() != null) {
                String initStr = JSON.toJSONString(DeviceManager.getInstance().getDB().getDps());
                CommandUtils.parseCommand(initStr, DeviceManager.getInstance().getCurrentPid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an offline status does anything: it shows the offline dialog as a faded fragment whose
     * Confirm goes back.
     */
    private void setOnLineState(boolean online) {
        if (!online) {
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
        // The timer is cancelled and the handler's pending posts are removed, so a late timeout
        // cannot show a dialog on a destroyed activity. The device listener is also detached.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
    }

    @Override
    public void Confirm() {
        onBackPressed();
    }
}
