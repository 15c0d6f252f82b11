/*
 * Runs the last step of Wi-Fi provisioning. It reads the network name, password, token and a
 * pairing type from the intent. It then starts one of five pairing paths: EZ, AP, single BLE or
 * multi-mode through ThingHomeSdk, or a BlufiClient GATT session for type 4. While pairing runs, a
 * java.util.Timer shows elapsed seconds in tvTime through a main-thread Handler, and a
 * CountDownTimer moves currentProgress from -1 through 0, 1 and 2, which updateState draws as
 * three stage rows. Success posts a RefreshBean and opens HomeActivity, while failures open
 * SetNetFailActivity (the single BLE path only shows a toast); onDestroy stops the timers,
 * activators and BLE client.
 */
package com.hd.poolmr.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import blufi.espressif.BlufiCallback;
import blufi.espressif.BlufiClient;
import blufi.espressif.params.BlufiConfigureParams;
import blufi.espressif.params.BlufiParameter;
import blufi.espressif.response.BlufiScanResult;
import blufi.espressif.response.BlufiStatusResponse;
import blufi.espressif.response.BlufiVersionResponse;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.RefreshBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.LogUtil;
import com.hd.poolmr.widget.ModifyDialog;
import com.hd.poolmr.widget.RegularTextView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.builder.ActivatorBuilder;
import com.calverex.smart.sdk.api.IBleActivatorListener;
import com.calverex.smart.sdk.api.IMultiModeActivator;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.BleActivatorBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;
import com.calverex.smart.sdk.enums.ActivatorModelEnum;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

//配置网络
public class SetNetworkStep3Activity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_title2)
    RegularTextView tvTitle2;
    @BindView(R.id.tv_title1)
    RegularTextView tvTitle1;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_time)
    RegularTextView tvTime;
    @BindView(R.id.tv_step)
    TextView mTvStep;
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.tv_title)
    RegularTextView tvTitle;
    @BindView(R.id.iv_connect_bg)
    ImageView mIvConnectBg;
    @BindView(R.id.iv_connect_progress)
    ImageView mIvProgress;
    /**
     * BLE device taken from the "AWSDevice" intent extra; it is read only on the type 4 path,
     * inside connect().
     */
    private BluetoothDevice mAWSDevice;
    /**
     * Only one client is kept: connect() closes any earlier instance before making a new one, and
     * onDestroy closes it.
     */
    private BlufiClient mBlufiClient;
    /**
     * Assigned in onCreate after setNetWork has already run. The type 4 path reads it only from a
     * main-thread runnable posted later, so it is set by then.
     */
    private WifiManager mWifiManager;

    /**
     * Activator for the EZ and AP paths only. It is stopped on SDK error or on a confirmed back
     * press, and onDestroy is called on it when the screen is destroyed.
     */
    private IThingActivator mTuyaActivator;
    private String wifiName;
    private String wifiPwd;
    private String token;
    /**
     * Chooses the path in getToken: 1 EZ, 2 AP, 3 single BLE, 4 BlufiClient, and any other value
     * multi-mode BLE. It defaults to 1 when the extra is absent.
     */
    private int type;//配网类型
    /**
     * Seconds elapsed since startTimer. It is incremented on the Timer's background thread and
     * reset to 0 in onDestroy.
     */
    private int count = 0;
    /**
     * Spinners for the three stage icons. Each is created in updateState when its stage starts, so
     * the next stage can cancel it.
     */
    private RotateAnimation rotateAnimation;
    private RotateAnimation rotateAnimation1;
    private RotateAnimation rotateAnimation2;
    private AnimationDrawable animationDrawable1;
    private int numberOfFrames;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Used in two places: as the timeout handed to ActivatorBuilder for EZ and AP, and as the
     * CountDownTimer length in seconds (90 gives 90000 ms).
     */
    private int outTime = 90;
    private CountDownTimer mCountDownTimer;

    /**
     * Created on the main thread, so messages sent from the TimerTask are handled there. Only what
     * == 1 is used, carrying the "mm:ss" text for tvTime.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Guards against a tick that arrives after the bound views have been cleared.
                    if (tvTime != null) {
                        tvTime.setText((String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setnet_3;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar's back arrow shares the confirm dialog with onBackPressed, so either way
        // the user must confirm before pairing is abandoned.
        mTitleBar.setLeftOnClickListener(v -> onBackHint());
        // initData must run before setNetWork, because the pairing paths read wifiName, wifiPwd,
        // token and type from fields.
        initData();
        setNetWork(type);
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The same screen serves as step 3 or step 4 of the flow, depending on this intent flag.
        if (getIntent().getBooleanExtra("step4", false)) {
            mTvStep.setText("STEP 04");
        }

        // The fields multiple, endDegrees and duration are declared further down but are
        // initialised before onCreate runs. With multiple = 200, the background turns 72000
        // degrees over 300000 ms, which is one turn every 1.5 s, and it repeats forever.
        RotateAnimation rotateAnimation = new RotateAnimation(0, multiple * 360, //结束角度
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setDuration(multiple * 1500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mIvConnectBg.startAnimation(rotateAnimation);

        startTimer();

    }

    private void initData() {
        wifiName = getIntent().getStringExtra("wifiName");
        wifiPwd = getIntent().getStringExtra("wifiPwd");
        // Defaults to 1 (EZ) when the caller sends no type.
        type = getIntent().getIntExtra("type", 1);
        token = getIntent().getStringExtra("token");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setNetWork(int type) {
        getToken(type);
    }


    private void getToken(int type) {
        // The progress timer starts before any path begins, so the stage rows advance even while
        // an SDK call is still starting up.
        startSmsCountDownTimer();
        if (type == 1) {
            setNetWorkByEZ(token);
        } else if (type == 2) {
            setNetWorkByAP(token);
        } else if (type == 3) {
            setBluetoothNew();
        } else if (type == 4) {
            connect();
        } else {
            setBluetoothNetwork(token);
        }
    }

    //连接设备
    private void connect() {
        // A previous client is closed first so that a repeated call never leaves two GATT sessions
        // open to the device.
        mAWSDevice = getIntent().getParcelableExtra("AWSDevice");
        if (mBlufiClient != null) {
            mBlufiClient.close();
            mBlufiClient = null;
        }
        mBlufiClient = new BlufiClient(getApplicationContext(), mAWSDevice);
        mBlufiClient.setGattCallback(new GattCallback());
        mBlufiClient.setBlufiCallback(new BlufiCallbackMain());
        // A GATT write that gets no answer within 5000 ms is reported through
        // BlufiCallbackMain.onError.
        mBlufiClient.setGattWriteTimeout(1000 * 5);
        mBlufiClient.connect();
    }

    /**
     * Called once the GATT link is up and the userId has been posted. It asks the device to join
     * wifiName in station mode, and the result comes back in onPostConfigureParams and
     * onDeviceStatusResponse.
     */
    private void setNetWorkByAWS() {
        BlufiConfigureParams params = new BlufiConfigureParams();
        params.setOpMode(BlufiParameter.OP_MODE_STA);
        checkSta(params);
        mBlufiClient.configure(params);
    }

    /**
     * Writes the SSID, as bytes in the platform default charset, and the password into params. It
     * returns true on every path.
     */
    private boolean checkSta(BlufiConfigureParams params) {
        String ssid = wifiName;
        byte[] ssidBytes = ssid.getBytes();
        if (ssidBytes == null) {
            ssidBytes = ssid.getBytes();
        }
        params.setStaSSIDBytes(ssidBytes);
        params.setStaPassword(wifiPwd);
        // getConnectionSSID returns null when Wi-Fi is off, so this comparison is then false and
        // the branch is skipped.
        if (ssid.equals(getConnectionSSID())) {
            getConnectionFrequncy();
        }
        return true;
    }

    /**
     * Returns the SSID the phone is joined to, or null when Wi-Fi is disabled or no connection
     * info is available.
     */
    private String getConnectionSSID() {
        if (!mWifiManager.isWifiEnabled()) {
            return null;
        }
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return null;
        }
        String ssid = wifiInfo.getSSID();
        // WifiInfo reports a named SSID wrapped in double quotes. For example, "\"PoolNet\""
        // becomes PoolNet, and an unquoted value is returned unchanged.
        if (ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() >= 2) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Returns the current link frequency from WifiInfo, or -1 in the same cases where
     * getConnectionSSID returns null.
     */
    private int getConnectionFrequncy() {
        if (!mWifiManager.isWifiEnabled()) {
            return -1;
        }
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return -1;
        }
        return wifiInfo.getFrequency();
    }

    //EZ 模式配网
    private void setNetWorkByEZ(String token) {
        LogUtil.i("Jim11", "开始配网");
        // The activator is stored in a field so that the listener, the back dialog and onDestroy
        // can all stop it.
        mTuyaActivator = ThingHomeSdk.getActivatorInstance().newActivator(new ActivatorBuilder()
                .setSsid(wifiName)
                .setContext(this)
                .setPassword(wifiPwd)
                .setActivatorModel(ActivatorModelEnum.THING_EZ)
                .setTimeOut(outTime)
                .setToken(token)
                .setListener(new IThingSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        LogUtil.i("Jim11", "进度:" + errorMsg);
                        // The activator is stopped before leaving, so it does not keep
                        // broadcasting after the fail screen opens.
                        mTuyaActivator.stop();
                        startActivity(SetNetFailActivity.class);
                        finishActivity();
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        // The paired device is kept in the static Constant.deviceBean, where later
                        // screens can read it.
                        Constant.deviceBean = devResp;
                        bindSuccess();
                        // Jumps straight to the finished stage, whatever stage the countdown had
                        // reached.
                        currentProgress = 3;
                        updateState();
                        // A zero delay still queues navigation on the main looper instead of
                        // running it inside the SDK callback.
                        mHandler.postDelayed(() -> {
                            startActivity(HomeActivity.class);
                            finishActivity();
                        }, 0);
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        // SDK step names are mapped to stage rows by onStepBind.
                        onStepBind(step);
                    }
                }));
        mTuyaActivator.start();
    }

    //wifi ap配网
    private void setNetWorkByAP(String token) {
        LogUtil.i("Jim", "token:" + token);
        // Same flow as the EZ path, except for the AP activator model. Its onError does not log
        // before stopping.
        mTuyaActivator = ThingHomeSdk.getActivatorInstance().newActivator(new ActivatorBuilder()
                .setSsid(wifiName)
                .setContext(this)
                .setPassword(wifiPwd)
                .setActivatorModel(ActivatorModelEnum.THING_AP)
                .setTimeOut(outTime)
                .setToken(token)
                .setListener(new IThingSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        mTuyaActivator.stop();
                        startActivity(SetNetFailActivity.class);
                        finishActivity();
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        Constant.deviceBean = devResp;
                        bindSuccess();
                        currentProgress = 3;
                        updateState();
                        mHandler.postDelayed(() -> {
                            startActivity(HomeActivity.class);
                            finishActivity();
                        }, 0);
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        LogUtil.i("Jim11", "进度:" + step);
                        onStepBind(step);
                    }
                }));
        mTuyaActivator.start();
    }


    /**
     * @description 蓝牙
     */
    public void setBluetoothNew() {
        // Needs DeviceManager to hold a scanned device bean, since every field here is copied from
        // it. This path never opens the fail screen; a failure only shows a toast with the code
        // and message.
        BleActivatorBean activatorBean = new BleActivatorBean(DeviceManager.getInstance().getScanDeviceBean());
        activatorBean.homeId = Constant.homeId;
        activatorBean.deviceType = DeviceManager.getInstance().getScanDeviceBean().getDeviceType();
        activatorBean.uuid = DeviceManager.getInstance().getScanDeviceBean().getUuid();
        activatorBean.address = DeviceManager.getInstance().getScanDeviceBean().getAddress();
        activatorBean.productId = DeviceManager.getInstance().getScanDeviceBean().getProductId();
        // Marks the activation as shared, as the SDK's BleActivatorBean flag.
        activatorBean.isShare = true;
        ThingHomeSdk.getActivator().newBleActivator().startActivator(activatorBean,
                new IBleActivatorListener() {
                    @Override
                    public void onSuccess(DeviceBean deviceBean) {
                        Constant.deviceBean = deviceBean;
                        bindSuccess();
                        currentProgress = 3;
                        // Unlike the EZ and AP paths, currentProgress is set to 3 here without
                        // calling updateState, so the stage rows are not redrawn before
                        // navigation.
                        mHandler.postDelayed(() -> {
                            startActivity(HomeActivity.class);
                            finishActivity();
                        }, 0);
                    }

                    @Override
                    public void onFailure(int code, String msg, Object o) {
                        // The toast is posted to mHandler so that it is shown on the main thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showOneToast("code:" + code + "---msg:" + msg);
                            }
                        });
                    }
                });
    }

    /**
     * Kept so that onDestroy can stop the multi-mode activation by the scanned device's uuid.
     */
    private IMultiModeActivator iMultiModeActivator;

    /**
     * Used for any type other than 1 to 4. It combines the scanned device bean with the Wi-Fi
     * credentials and the token, and allows 120000 ms before the SDK reports failure.
     */
    public void setBluetoothNetwork(String mToken) {
        MultiModeActivatorBean multiModeActivatorBean = new MultiModeActivatorBean();
        multiModeActivatorBean.deviceType = DeviceManager.getInstance().getScanDeviceBean().getDeviceType();
        multiModeActivatorBean.uuid = DeviceManager.getInstance().getScanDeviceBean().getUuid();
        multiModeActivatorBean.address = DeviceManager.getInstance().getScanDeviceBean().getAddress();
        multiModeActivatorBean.mac = DeviceManager.getInstance().getScanDeviceBean().getMac();
        multiModeActivatorBean.ssid = wifiName;
        multiModeActivatorBean.pwd = wifiPwd;
        multiModeActivatorBean.token = mToken;
        multiModeActivatorBean.homeId = Constant.homeId;
        multiModeActivatorBean.timeout = 120000;

        iMultiModeActivator = ThingHomeSdk.getActivator().newMultiModeActivator();
        iMultiModeActivator.startActivator(
                multiModeActivatorBean,
                new IMultiModeActivatorListener() {
                    @Override
                    public void onSuccess(DeviceBean device) {
                        Log.d("jjjjjjjj", "配网成功");
                        Constant.deviceBean = device;
                        bindSuccess();
                        currentProgress = 3;
                        mHandler.postDelayed(() -> {
                            startActivity(HomeActivity.class);
                            finishActivity();
                        }, 0);
                    }

                    @Override
                    public void onFailure(int code, String msg, Object handle) {
                        Log.d("jjjjjjjj", "配网失败:" + code + "," + msg);
                        // Any failure code leads to the fail screen, after the code and message
                        // are logged.
                        startActivity(SetNetFailActivity.class);
                        finishActivity();
                    }
                });
    }


    /*------------------------------计时器------------------------------*/

    /**
     * @description 使用定时器计时
     */
    private void startTimer() {
        // Earlier task and timer are cancelled first so that a second call never runs two tick
        // sources at once.
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = new java.util.Timer();
        timerTask = new java.util.TimerTask() {
            @Override
            public void run() {
                count++;
                setTime(count);
            }
        };
        // Delay 0 gives an immediate first tick, which increments count to 1 and shows "00:01";
        // later ticks follow every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * @description 结束计时器
     */
    public void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * @description 设置计时时间
     */
    private void setTime(int count) {
        // Formats count as zero-padded minutes and seconds. For example, 75 becomes 1 and 15,
        // shown as "01:15". Minutes are not capped, so 3600 shows "60:00".
        String minuute;
        String second;
        int minute = count / 60;
        int secon = count % 60;
        if (minute >= 10) {
            minuute = minute + "";
        } else {
            minuute = "0" + minute;
        }
        if (secon >= 10) {
            second = secon + "";
        } else {
            second = "0" + secon;
        }
        String time = minuute + ":" + second;
        // setTime runs on the Timer thread, so the text goes through handler rather than being set
        // on tvTime directly.
        Message message = new Message();
        message.what = 1;
        message.obj = time;
        handler.sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        if (mTuyaActivator != null) {
            mTuyaActivator.onDestroy();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // count is reset before stopTimer so that any later start counts from zero.
        count = 0;
        stopTimer();
        if (handler != null) {
            handler.removeCallbacks(null);
        }

        // Both BLE stops read the scanned device bean's uuid, so DeviceManager must still hold
        // that bean when the screen closes on those paths.
        if (iMultiModeActivator != null) {
            iMultiModeActivator.stopActivator(DeviceManager.getInstance().getScanDeviceBean().getUuid());
        }
        if (type == 3) {
            ThingHomeSdk.getActivator().newBleActivator().stopActivator(DeviceManager.getInstance().getScanDeviceBean().getUuid());
        }
        if (mBlufiClient != null) {
            mBlufiClient.close();
        }

        // super.onDestroy runs last, after every activator, timer and client owned here has been
        // stopped.
        super.onDestroy();
    }


    //按已用时间推进配网进度显示
    private void startSmsCountDownTimer() {
        // Any running countdown is cancelled first, so only one timer drives currentProgress.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(outTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // temp is the number of whole seconds elapsed. With outTime 90, a tick at 84500 ms
                // left gives 90 - 84 = 6.
                int temp = (int) (outTime - (millisUntilFinished / 1000));
                // Each check also requires the previous stage, so stages advance one at a time and
                // never go back. For example, a "device_find" step that has already set stage 2
                // stops all three checks.
                if (temp <= 5 && currentProgress == -1) {
                    currentProgress = 0;
                    updateState();
                }
                // Stage 1 starts at 6 to 10 seconds. A tick at temp 6 with currentProgress 0 moves
                // it to 1.
                if (temp <= 10 && temp > 5 && currentProgress == 0) {
                    currentProgress = 1;
                    updateState();
                }

                // From 11 to 25 seconds nothing changes; stage 2 starts on the first tick after 25
                // seconds, unless an SDK step has already set it.
                if (temp <= outTime && temp > 25 && currentProgress == 1) {
                    currentProgress = 2;
                    updateState();
                }

            }

            @Override
            public void onFinish() {

            }
        };
        mCountDownTimer.start();
    }

    /**
     * Stage shown by updateState: -1 is none yet, 0 is connecting, 1 is the cloud stage, 2 is
     * initialising, and 3 is done.
     */
    private int currentProgress = -1;
    private int multiple = 200;
    /**
     * 360 * 200 = 72000 degrees. Paired with duration (1500 * 200 = 300000 ms), this gives one
     * slow steady turn every 1.5 s.
     */
    private float endDegrees = 360 * multiple;

    private long duration = 1500 * multiple;

    /**
     * Redraws the three rows for the current stage. Each stage cancels the previous spinner,
     * starts a spinner on its own icon and darkens its title. Stages 0 to 2 return early if any
     * bound view is null.
     */
    public void updateState() {
        switch (currentProgress) {
            case 0:
                if (tvTitle == null || tvTitle1 == null || tvTitle2 == null || ivState == null || ivState1 == null || ivState2 == null) {
                    return;
                }
                tvTitle.setTextColor(getResources().getColor(R.color.color_03211C));
                tvTitle1.setTextColor(getResources().getColor(R.color.color_B6BDCA));
                tvTitle2.setTextColor(getResources().getColor(R.color.color_B6BDCA));
                ivState.setImageResource(R.drawable.ic_conn_loading);
                ivState1.setImageResource(R.drawable.ic_cloud_nor);
                ivState2.setImageResource(R.drawable.ic_inita_nor);

                rotateAnimation = new RotateAnimation(0, endDegrees, //结束角度
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setRepeatCount(-1);
                rotateAnimation.setDuration(duration);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                ivState.startAnimation(rotateAnimation);
                break;
            case 1:
                if (tvTitle == null || tvTitle1 == null || tvTitle2 == null || ivState == null || ivState1 == null || ivState2 == null) {
                    return;
                }
                rotateAnimation.cancel();
                tvTitle.setTextColor(getResources().getColor(R.color.color_03211C));
                tvTitle1.setTextColor(getResources().getColor(R.color.color_03211C));
                tvTitle2.setTextColor(getResources().getColor(R.color.color_B6BDCA));
                ivState.setImageResource(R.drawable.ic_conn_loading);
                ivState1.setImageResource(R.drawable.ic_conn_loading);
                ivState2.setImageResource(R.drawable.ic_inita_nor);

                rotateAnimation1 = new RotateAnimation(0, endDegrees, //结束角度
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation1.setRepeatCount(-1);
                rotateAnimation1.setDuration(duration);
                rotateAnimation1.setInterpolator(new LinearInterpolator());
                ivState1.startAnimation(rotateAnimation1);
                break;
            case 2:
                if (tvTitle == null || tvTitle1 == null || tvTitle2 == null || ivState == null || ivState1 == null || ivState2 == null) {
                    return;
                }
                if (rotateAnimation1 != null) {
                    rotateAnimation1.cancel();
                }
                tvTitle.setTextColor(getResources().getColor(R.color.color_03211C));
                tvTitle1.setTextColor(getResources().getColor(R.color.color_03211C));
                tvTitle2.setTextColor(getResources().getColor(R.color.color_03211C));
                ivState.setImageResource(R.drawable.ic_conn_loading);
                ivState1.setImageResource(R.drawable.ic_cloud_sel);
                ivState2.setImageResource(R.drawable.ic_conn_loading);

                rotateAnimation2 = new RotateAnimation(0, endDegrees, //结束角度
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation2.setRepeatCount(-1);
                rotateAnimation2.setDuration(duration);
                rotateAnimation2.setInterpolator(new LinearInterpolator());
                ivState2.startAnimation(rotateAnimation2);
                break;

            // The final stage stops the last spinner and only swaps the two icons. It needs only
            // those two views to be non-null.
            case 3:
                if (rotateAnimation2 != null) {
                    rotateAnimation2.cancel();
                }
                if (ivState1 == null || ivState2 == null) {
                    return;
                }
                ivState1.setImageResource(R.drawable.ic_cloud_nor);
                ivState2.setImageResource(R.drawable.ic_inita_sel);
                break;
        }
    }

    /**
     * Main-thread handler used to move SDK and GATT callbacks onto the UI thread, and for delayed
     * navigation.
     */
    private Handler mHandler = new Handler();

    private void onStepBind(String step) {
        // "device_find" moves straight to stage 2, whatever the countdown shows.
        if ("device_find".equals(step)) {
            currentProgress = 2;
            updateState();
        } else if ("device_bind_success".equals(step)) {
        }
    }

    @Override
    public void onBackPressed() {
        onBackHint();
    }

    private class GattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String devAddr = gatt.getDevice().getAddress();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Waits 1000 ms after connecting, then runs on the main thread. It sends the
                    // userId as custom data, waits 100 ms, then sends the Wi-Fi configuration.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //先发送userId
                            try {
                                // Reads awsUserId from the default preferences, falling back to 0.
                                // For example, 42 is sent as {"userId":42}.
                                int userId = PrefUtil.getDefault().getInt("awsUserId", 0);
                                String json = "{\"userId\":" + userId + "}";
                                mBlufiClient.postCustomData(json.getBytes());
                                Thread.sleep(100);
                                setNetWorkByAWS();
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }, 1000);
                }
            } else {
                gatt.close();
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                mBlufiClient.setPostPackageLengthLimit(20);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // Device disconnect if gatt service discover failed
                gatt.disconnect();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getUuid().equals(BlufiParameter.UUID_NOTIFICATION_DESCRIPTOR)
                    && descriptor.getCharacteristic().getUuid().equals(BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC)) {
                String msg = String.format(Locale.ENGLISH, "Set notification enable %s", status == BluetoothGatt.GATT_SUCCESS ? " complete" : " failed");
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
            }
        }
    }


    private class BlufiCallbackMain extends BlufiCallback {
        @Override
        public void onGattPrepared(BlufiClient client, BluetoothGatt gatt, BluetoothGattService service,
                                   BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
            if (service == null) {
                gatt.disconnect();
                LogUtil.i("Discover service failed");
                return;
            }
            if (writeChar == null) {
                gatt.disconnect();
                LogUtil.i("Get write characteristic failed");
                return;
            }
            if (notifyChar == null) {
                gatt.disconnect();
                LogUtil.i("Get notification characteristic failed");
                return;
            }
            LogUtil.i("Discover service and characteristics success");
            int mtu = 512;
            gatt.requestMtu(mtu);
        }

        @Override
        public void onNegotiateSecurityResult(BlufiClient client, int status) {
            if (status == STATUS_SUCCESS) {
                LogUtil.i("Negotiate security complete");
            } else {
                LogUtil.i("Negotiate security failed， code=" + status);
            }
        }

        @Override
        public void onPostConfigureParams(BlufiClient client, int status) {
            if (status == BlufiCallback.STATUS_SUCCESS) {
                LogUtil.i("Post configure params complete");
            } else {
                LogUtil.i("Post configure params failed, code=" + status);
                startActivity(SetNetFailActivity.class);
                finishActivity();
            }
        }

        @Override
        public void onDeviceStatusResponse(BlufiClient client, int status, BlufiStatusResponse response) {
            // Once the device has joined the network the BLE link is closed first, then the screen
            // waits 5000 ms before going home and posting a RefreshBean. Otherwise pairing failed.
            if (status == STATUS_SUCCESS && response.isStaConnectWifi()) {
                LogUtil.e(response.generateValidInfo());
                if (mBlufiClient != null) {
                    mBlufiClient.requestCloseConnection();
                }

                mHandler.postDelayed(() -> {
                    startActivity(HomeActivity.class);
                    EventBus.getDefault().post(new RefreshBean());
                    finishActivity();
                }, 5 * 1000);

            } else {
                LogUtil.i("Device status response error, code=" + status);
                startActivity(SetNetFailActivity.class);
                finishActivity();
            }
        }

        @Override
        public void onDeviceScanResult(BlufiClient client, int status, List<BlufiScanResult> results) {
            if (status == STATUS_SUCCESS) {
                StringBuilder msg = new StringBuilder();
                msg.append("Receive device scan result:\n");
                for (BlufiScanResult scanResult : results) {
                    msg.append(scanResult.toString()).append("\n");
                }
                LogUtil.i(msg.toString());
            } else {
                LogUtil.i("Device scan result error, code=" + status);
            }
        }

        @Override
        public void onDeviceVersionResponse(BlufiClient client, int status, BlufiVersionResponse response) {
            if (status == BlufiCallback.STATUS_SUCCESS) {
                LogUtil.i(String.format("Receive device version: %s", response.getVersionString()));
            } else {
                LogUtil.i("Device version error, code=" + status);
            }
        }

        @Override
        public void onPostCustomDataResult(BlufiClient client, int status, byte[] data) {
            String dataStr = new String(data);
            String format = "Post data %s %s";
            if (status == BlufiCallback.STATUS_SUCCESS) {
                LogUtil.i(String.format(format, dataStr, "complete"));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showOneToast("发送userId成功");
                    }
                });
            } else {
                LogUtil.i(String.format(format, dataStr, "failed"));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showOneToast("发送userId失败");
                    }
                });
            }
        }

        @Override
        public void onReceiveCustomData(BlufiClient client, int status, byte[] data) {
            if (status == STATUS_SUCCESS) {
                String customStr = new String(data);
                LogUtil.i(String.format("Receive custom data:\n%s", customStr));
            } else {
                LogUtil.i("Receive custom data error, code=" + status);
            }
        }

        @Override
        public void onError(BlufiClient client, int errCode) {
            LogUtil.i(String.format(Locale.ENGLISH, "Receive error code %d", errCode));
            if (errCode == -4000) {
                LogUtil.i("Gatt write timeout");
                client.close();
            } else if (errCode == 11) {
                LogUtil.i("Scan failed, please retry later");
            }
            startActivity(SetNetFailActivity.class);
            finishActivity();
        }
    }

    /**
     * Confirming the dialog stops the EZ or AP activator, if one exists, and finishes the screen.
     * The other activators and the BLE client are stopped in onDestroy.
     */
    private void onBackHint() {
        new ModifyDialog(this, getString(R.string.Cancel_the_WiFi_connection), new ModifyDialog.OnSelectListener() {
            @Override
            public void confirm(String content) {
                if (mTuyaActivator != null) {
                    mTuyaActivator.stop();
                }
                finishActivity();
            }
        }).show();
    }

    /**
     * Posts a RefreshBean on the default EventBus so that any subscribers can reload after a
     * device has been added.
     */
    private void bindSuccess() {
        EventBus.getDefault().post(new RefreshBean());
    }
}
