/*
 * Runs a pass/fail check on a batch of robot units by counting Wi-Fi hotspots whose SSID contains
 * a configured name and, for the WBR3 model, BLE devices found through the ThingHomeSdk BLE
 * operator. start() reads the unit count and timeout, sets isScanning, starts a Wi-Fi scan and
 * schedules on MyHandler a rescan at timeout seconds and a failure message at timeout+2 seconds.
 * WifiScanReceiver filters the results into showScanWifiResult, which sets scanWifi, and the BLE
 * scan callback sets scanBle. Whichever side completes the required pair cancels the handler, ends
 * the test and increments successNum. testNum and successNum are persisted in SharedPre and
 * summarised with a pass rate by showCountDialog.
 */
package com.lib.common.ui.activity.test;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.common.CommonApp;
import com.lib.common.R;
import com.lib.common.constant.Constants;
import com.lib.common.http.data.RobotTestData;
import com.lib.common.ui.base.BaseActivity;
import com.lib.common.ui.dialog.ConfirmDialog;
import com.lib.common.ui.dialog.DialogManager;
import com.lib.common.util.LogUtil;
import com.lib.common.util.PermissionUtil;
import com.lib.common.util.SharedPre;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫地机检测：扫描热点与蓝牙设备
 */
public class RobotTestActivity extends BaseActivity {

    private static final String TAG = "RobotTestActivity";
    private static final String SMART_LIFE = "SmartLife";
    private static final String THAM_TU = "Thamtu";
    private TextView tv_model;
    private TextView tv_hot_name;
    private TextView tv_ble_name;
    private TextView tv_result;
    private EditText et_number;
    private EditText et_timeout;
    private BluetoothListenerReceiver btReceiver;
    private BluetoothAdapter mBluetooth;
    private WifiManager mWifiManager;
    private WifiScanReceiver mWifiScanReceiver;
    private List<ScanDeviceBean> devList = new ArrayList<>();
    private MyHandler myHandler = new MyHandler();

    /**
     * Selects whether the BLE half of the check is required; false means only the Wi-Fi count
     * decides success.
     */
    private boolean isWbr3 = true;
    /**
     * Matched case-insensitively as a substring of each scanned SSID, not as an exact name.
     */
    private String hotName = THAM_TU;
    /**
     * Both the matching hotspot count and the BLE device count must equal this value exactly, not
     * merely reach it.
     */
    private int number = 1; //检测机器数量
    private int timeout = 5; //超时时间，秒

    /**
     * Per-test completion flags for each half; start() resets them only when no test is running.
     */
    private boolean scanWifi = false;
    private boolean scanBle = false;
    /**
     * Gates WifiScanReceiver so scan broadcasts outside a test are ignored, and blocks a second
     * start while a test runs.
     */
    private boolean isScanning = false;

    /**
     * Lifetime counters loaded from SharedPre in onCreate and written back on every change, so
     * they survive restarts.
     */
    private int testNum = 0;
    private int successNum = 0;

    @Override
    public int setLayoutId() {
        return R.layout.activity_robot_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("扫地机检测");
        setRightTopMenuShow(true);
        setRightTopTitle("统计");
        initView();
        initData();
        mWifiScanReceiver = new WifiScanReceiver();
        // Receivers are registered before the permission check; until initWifi runs, mWifiManager
        // is null and the Wi-Fi receiver returns early.
        registerReceiver(mWifiScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        btReceiver = new BluetoothListenerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(btReceiver, filter);
        mBluetooth = BluetoothAdapter.getDefaultAdapter();
        if (initPermission()) {
            initWifi();
        }
        // Counters are loaded after the views are set up; showCountDialog reads these fields, not
        // SharedPre.
        testNum = SharedPre.getInstance().getInt("testNum", 0);
        successNum = SharedPre.getInstance().getInt("successNum", 0);
    }

    private void initView() {
        tv_model = findViewById(R.id.tv_model);
        tv_hot_name = findViewById(R.id.tv_hot_name);
        tv_ble_name = findViewById(R.id.tv_ble_name);
        tv_result = findViewById(R.id.tv_result);
        et_number = findViewById(R.id.et_number);
        et_timeout = findViewById(R.id.et_timeout);
    }

    private void initData() {
        RobotTestData robotTestData = getIntent().getParcelableExtra("robotTestData");
        if (robotTestData != null) {
            // Any model other than the exact string "WBR3" is treated as WR3, which skips the BLE
            // check.
            if (TextUtils.equals(robotTestData.getRobotModel(), "WBR3")) {
                isWbr3 = true;
                tv_model.setText("WBR3");
            } else {
                isWbr3 = false;
                tv_model.setText("WR3");
            }
            String hotspotName = robotTestData.getHotspotName();
            // The hotspot name from the extra replaces the default; if it is empty or null,
            // start() refuses to run.
            hotName = hotspotName;
            tv_hot_name.setText(hotspotName);
        } else {
            // Without the extra, hotName keeps its default THAM_TU, matching the label shown.
            isWbr3 = true;
            tv_model.setText("WBR3");
            tv_hot_name.setText(THAM_TU);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground with Bluetooth off and both permissions granted asks the
        // user again to enable it.
        if (!mBluetooth.isEnabled()) {
            if (initPermission()) {
                requestBT();
            }
        }
    }

    @Override
    public void onRightTopMenuClick() {
        super.onRightTopMenuClick();
        showCountDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the BLE scan when the screen is no longer visible; the handler's timeout message
        // is not cancelled here.
        ThingHomeSdk.getBleOperator().stopLeScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mWifiScanReceiver);
        unregisterReceiver(btReceiver);
        // Pending rescans and the timeout message are removed before the handler is dropped; with
        // it null, start() schedules no timers.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
    }

    /**
     * 请求打开蓝牙
     */
    private void requestBT() {
        Intent requestBt = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Shows the system prompt to enable Bluetooth under request code 1002.
        startActivityForResult(requestBt, 1002);
    }

    /**
     * Returns true only when both location and Bluetooth permissions are held; location is checked
     * first, so at most one explanation dialog appears per call.
     */
    private boolean initPermission() {
        if (!PermissionUtil.checksLocationPermission(CommonApp.getContext())) {
            DialogManager.getInstance().showDialog("为了您能正常使用相关功能，APP需要向您申请位置权限", this, () -> {
                // After an earlier denial, the user is sent to the app's settings page instead of
                // the runtime prompt.
                if (SharedPre.getInstance().getBoolean(Constants.PERMISSION_LOCATION_DENIED)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    PermissionUtil.requestLocationPermission(this);
                }
            });
            return false;
        }

        if (!PermissionUtil.checksBluetoothPermission(this)) {
            DialogManager.getInstance().showDialog(getString(R.string.bluetooth_tip1), this, () -> {
                if (PermissionUtil.deniedBluetoothPermission()) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    PermissionUtil.requestBluetoothPermission(this);
                }
            });
            return false;
        }
        return true;
    }

    //Wi-Fi初始化
    private void initWifi() {
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    //Wi-Fi扫描广播
    private class WifiScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null until initWifi runs, which happens only once permissions were granted in
            // onCreate or start().
            if (mWifiManager == null) {
                return;
            }
            if (!isScanning) {
                return;
            }
            List<ScanResult> scanList = mWifiManager.getScanResults();
            LogUtil.i(TAG, "ScanWifi scanList size " + scanList.size());
            List<ScanResult> resultList = new ArrayList<>();
            for (ScanResult result : scanList) {
                // The local named bssid holds the SSID; e.g. with hotName "Thamtu", both
                // "THAMTU_01" and "my-thamtu" count as matches.
                String bssid = result.SSID;
                if (!TextUtils.isEmpty(bssid)) {
                    if (bssid.toLowerCase().contains(hotName.toLowerCase())) {
                        resultList.add(result);
                    }
                }
            }
            LogUtil.i(TAG, "ScanWifi resultList size " + resultList.size());
            // runOnUiThread runs the update at once when already on the main thread and posts it
            // otherwise.
            runOnUiThread(() -> showScanWifiResult(resultList));
        }
    }

    //显示Wi-Fi检测结果
    private void showScanWifiResult(List<ScanResult> resultList) {
        // Appends to the existing text, so the initial scan and the rescan at timeout each add
        // their own result block.
        StringBuilder resultBuilder = new StringBuilder(tv_result.getText().toString());
        resultBuilder.append("\n");
        resultBuilder.append("检测结果：");
        resultBuilder.append("\n");
        for (ScanResult result : resultList) {
            resultBuilder.append(result.BSSID);
            resultBuilder.append(" | ");
            resultBuilder.append(result.SSID);
            resultBuilder.append("\n");
        }
        tv_result.setText(resultBuilder.toString());
        // Exact equality: with number 2, three matching hotspots fail this round just like one
        // would.
        if (resultList.size() == number) {
            scanWifi = true;
            // WR3 needs only Wi-Fi; WBR3 succeeds here only if the BLE side already reported the
            // full count.
            if (!isWbr3 || scanBle) {
                LogUtil.i(TAG, "showScanWifiResult WiFi扫描成功，蓝牙扫描成功");
                // Cancels both the pending rescan and the timeout failure message so the test is
                // not also marked failed.
                myHandler.removeCallbacksAndMessages(null);
                tv_result.setText(tv_result.getText().toString() + "\n检测结果：检测成功！");
                isScanning = false;
                successNum++;
                SharedPre.getInstance().putInt("successNum", successNum);
            } else {
                LogUtil.i(TAG, "showScanWifiResult WiFi扫描成功，蓝牙未扫描成功");
            }
        } else {
            // A later scan round with a different count clears a success recorded by an earlier
            // round.
            scanWifi = false;
            LogUtil.i(TAG, "showScanWifiResult WiFi扫描失败");
        }
    }

    //开始检测
    public void start(View view) {
        if (!initPermission()) {
            return;
        }
        if (mWifiManager == null) {
            initWifi();
        }
        if (TextUtils.isEmpty(hotName)) {
            Toast.makeText(this, "请先设置热点名称前缀！", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Empty or non-numeric input throws NumberFormatException and silently keeps the
            // previous number; values below 1 restore the previous value into the box.
            int num = Integer.valueOf(et_number.getText().toString());
            if (num < 1) {
                et_number.setText("" + number);
                Toast.makeText(this, "机器数量最小为1个！", Toast.LENGTH_SHORT).show();
            } else {
                this.number = num;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            int timeout = Integer.valueOf(et_timeout.getText().toString());
            // Timeouts below 5 seconds are rejected the same way, keeping the last valid value.
            if (timeout < 5) {
                et_timeout.setText("" + this.timeout);
                Toast.makeText(this, "超时时间最小为5秒！", Toast.LENGTH_SHORT).show();
            } else {
                this.timeout = timeout;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Tapping during a running test keeps the flags, so progress made so far is not lost.
        if (!isScanning) {
            scanWifi = false;
            scanBle = false;
        }
        if (mWifiManager != null) {
            // A second tap while scanning returns here, so it neither counts a new test nor
            // restarts BLE.
            if (isScanning) {
                Toast.makeText(this, "检测中...", Toast.LENGTH_SHORT).show();
                return;
            }
            isScanning = true;
            // testNum is counted when a test starts, so a test that ends by timeout shows up as
            // testNum minus successNum.
            testNum++;
            SharedPre.getInstance().putInt("testNum", testNum);
            tv_result.setText("检测结果：检测中...");
            tv_ble_name.setText("");
            mWifiManager.startScan();
            if (myHandler != null) {
                myHandler.removeCallbacksAndMessages(null);
                // A second Wi-Fi scan gives the units another chance; e.g. timeout 5 rescans at
                // 5000 ms and declares failure at 7000 ms, leaving 2 seconds for the rescan
                // results.
                myHandler.postDelayed(() -> {
                    if (mWifiManager != null) {
                        mWifiManager.startScan();
                    }
                }, timeout * 1000);
                Message msg = Message.obtain();
                msg.what = -1;
                myHandler.sendMessageDelayed(msg, (timeout + 2) * 1000);
            }
        }

        //是否是WBR3，需要检测蓝牙
        if (isWbr3) {
            if (mBluetooth.isEnabled()) {
                scanBleDevice();
            } else {
                requestBT();
            }
        }
    }

    /**
     * 扫描蓝牙设备
     */
    private void scanBleDevice() {
        // The BLE scan runs for the same timeout window as the Wi-Fi rescan, in milliseconds.
        LeScanSetting setting = new LeScanSetting.Builder()
                .setTimeout(timeout * 1000)
                .addScanType(ScanType.SINGLE)
                .build();
        // The device list is cleared for each test and the text builder is local, so the BLE
        // display starts fresh each time.
        devList.clear();
        StringBuilder builder = new StringBuilder();
        //开始扫描
        ThingHomeSdk.getBleOperator().startLeScan(setting, scanDeviceBean -> {
            devList.add(scanDeviceBean);
            builder.append("Id：");
            builder.append(scanDeviceBean.getId());
            builder.append("\n");
            LogUtil.i(TAG, "scanBleDevice devList size " + devList.size());
            tv_ble_name.setText(builder.toString());

            // Exact equality again: once more devices than number are reported, scanBle drops back
            // to false.
            if (devList.size() == number) {
                scanBle = true;
                // Succeeds only if Wi-Fi already matched; otherwise a later Wi-Fi round with the
                // right count completes the test via showScanWifiResult.
                if (scanWifi) {
                    LogUtil.i(TAG, "scanBleDevice WiFi扫描成功，蓝牙扫描成功");
                    myHandler.removeCallbacksAndMessages(null);
                    tv_result.setText(tv_result.getText().toString() + "\n检测结果：检测成功！");
                    isScanning = false;
                    successNum++;
                    SharedPre.getInstance().putInt("successNum", successNum);
                } else {
                    LogUtil.i(TAG, "scanBleDevice WiFi未扫描成功，蓝牙扫描成功");
                }
            } else {
                scanBle = false;
                LogUtil.i(TAG, "scanBleDevice WiFi扫描失败");
            }
        });

    }

    //蓝牙开启关闭广播接收
    public class BluetoothListenerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Defaults to 0 when the extra is missing, which matches none of the handled
                    // states.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            LogUtil.e(TAG, "onReceive---------蓝牙正在打开中");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            LogUtil.e(TAG, "onReceive---------蓝牙已经打开");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            LogUtil.e(TAG, "onReceive---------蓝牙正在关闭中");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            LogUtil.e(TAG, "onReceive---------蓝牙已经关闭");
                            // Stops any running BLE scan once Bluetooth is fully off.
                            ThingHomeSdk.getBleOperator().stopLeScan();
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //显示统计弹窗
    public void showCountDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setTitle("机器测试统计");

        // With testNum 0 the rate stays 0.0 and the dialog shows 0% instead of dividing by zero.
        double passRate = 0.0;
        if (testNum != 0) {
            // Rounds half-up to two decimals, then scales to a percent; e.g. 2 of 3 gives 0.666…,
            // then 0.67, shown as 67%.
            double rateD = Double.valueOf(successNum) / Double.valueOf(testNum);
            BigDecimal b = new BigDecimal(rateD);
            passRate = b.setScale((2), BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        String totalTime = "测试次数：" + testNum + "\n";
        String success = "成功次数：" + successNum + "\n";
        String error = "失败次数：" + (testNum - successNum) + "\n";
        String rate = "测试通过率：" + (int) Math.round(passRate * 100) + "%" + "\n";
        dialog.setContent(totalTime + success + error + rate);
        dialog.setOkBtnText("清空统计");
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onOKClick() {
                // The counters are cleared only after a second confirmation; the statistics dialog
                // itself closes right away either way.
                DialogManager.getInstance().showDialog("是否清空机器测试统计数据？", getContext(), () -> {
                    testNum = 0;
                    successNum = 0;
                    SharedPre.getInstance().putInt("successNum", successNum);
                    SharedPre.getInstance().putInt("testNum", testNum);
                });
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Created in a field initializer with the no-argument constructor, so it uses the looper of
     * the thread that builds the activity and runs its messages there.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message -1 is the timeout posted by start(); it clears the pending rescan, marks the
            // test failed and ends scanning without touching successNum.
            if (msg.what == -1) {
                this.removeCallbacksAndMessages(null);
                tv_result.setText(tv_result.getText().toString() + "\n检测结果：检测失败！");
                isScanning = false;
            }
        }
    }


}
