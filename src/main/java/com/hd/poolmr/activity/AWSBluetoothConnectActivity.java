/*
 * Lists nearby Bluetooth LE devices whose names start with the configured prefix or "MOWER", and
 * opens SetNetworkStep2ApActivity for the device the user taps. On creation it requests the
 * permissions that suit the platform level and checks that Bluetooth is on, offering to enable it
 * if it is off. scan() runs once Bluetooth is on or once the permissions are granted. Scan
 * callbacks store results in mDeviceMap by device address, while a single background task wakes
 * each second, sorts a snapshot by signal strength and posts it into mBleList on the main thread.
 * After about four seconds that task stops the scan and posts a final list.
 */
package com.hd.poolmr.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blufi.espressif.BlufiClient;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.hd.poolmr.MyApplication;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.base.adapter.BaseViewHolder;
import com.hd.poolmr.base.adapter.RvCommonAdapter;
import com.hd.poolmr.widget.RegularTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 扫描设备的蓝牙配网
 */
public class AWSBluetoothConnectActivity extends BaseActivity {
    private static final int REQUEST_BLUFI = 0x10;
    private static final int REQUEST_ENABLE_BT = 0x11;
    //连接页面蓝牙过滤
    private String blueName = "MOWER";
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.iv_progress)
    ImageView ivProgress;
    @BindView(R.id.tv_title)
    RegularTextView tvTitle;
    @BindView(R.id.iv_bluetooth)
    ImageView ivBluetooth;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_find_tips)
    LinearLayout layoutFindTips;
    @BindView(R.id.layout_find_bluetooth)
    LinearLayout layoutFindBluetooth;
    private RotateAnimation rotateAnimation;
    private RotateAnimation rotateAnimation1;
    private static final int REQUEST_PERMISSION = 0x01;
    private static final int MENU_SETTINGS = 0x01;
    /**
     * Longest time a scan may run, in milliseconds, counted from mScanStartTime by the update
     * task.
     */
    private static final long TIMEOUT_SCAN = 4000L;
    /**
     * Name prefix read from app settings at each scan start; when it is empty, onLeScan does no
     * name filtering.
     */
    private String mBlufiFilter;
    private BlufiClient mBlufiClient;
    /**
     * Marked volatile because scan() writes it on the main thread and the update task reads it on
     * the pool thread.
     */
    private volatile long mScanStartTime;
    /**
     * Holds the latest result for each device address, so repeated advertisements from one device
     * replace its row instead of adding another.
     */
    private Map<String, ScanResult> mDeviceMap;
    private SearchBleAdapter mBleAdapter;
    private ScanCallback mScanCallback;
    /**
     * Backing list for the adapter; it is only changed on the main thread, and the click handler
     * reads it by position.
     */
    private List<ScanResult> mBleList;
    private Future<Boolean> mUpdateFuture;
    private ExecutorService mThreadPool;

    /**
     * titlebar is used right after super.onCreate, so the views must be bound by then. CheckBlue
     * can start a scan at once while the permission request is still open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlebar.leftExit(this);
        checkPermission();
        CheckBlue();
    }


    /**
     * scan() relies on mThreadPool, mDeviceMap, mBleList and mBleAdapter, which are created here,
     * so this method must run before any scan.
     */
    @Override
    public void initViewData() {
        super.initViewData();
        //转圈
        rotateAnimation = new RotateAnimation(0f, 360 * 200f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Each cycle turns 360 × 200 = 72000 degrees over 300000 ms, which is 240 degrees per
        // second or one turn every 1.5 s, and it repeats without end.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(300000);
        LinearInterpolator interpolator = new LinearInterpolator();  //插值器
        rotateAnimation.setInterpolator(interpolator);
        ivProgress.startAnimation(rotateAnimation);
        rotateAnimation1 = new RotateAnimation(0f, 360 * 200f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation1.setRepeatCount(Animation.INFINITE);
        rotateAnimation1.setDuration(300000);
        LinearInterpolator interpolator1 = new LinearInterpolator();  //插值器
        rotateAnimation1.setInterpolator(interpolator1);
        ivBluetooth.startAnimation(rotateAnimation1);
        ivBluetooth.setVisibility(View.GONE);
        // Thread pool for async task
        mThreadPool = Executors.newSingleThreadExecutor();
        // Written by scan results on the main thread while the update thread copies its values.
        mDeviceMap = new ConcurrentHashMap<>();
        mBleList = new ArrayList<>();
        mScanCallback = new ScanCallback();
        mBleAdapter = new SearchBleAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerViewUtil.addSpace(recyclerView, layoutManager, 14);
        recyclerView.setAdapter(mBleAdapter);
        mBleAdapter.setNewData(mBleList);
        // childPosition indexes mBleList, which matches the rows on screen because both are
        // refreshed together on the main thread; the next screen receives type 4 and the chosen
        // BluetoothDevice.
        mBleAdapter.setOnItemClickListener((group, holder, childPosition) -> {
            Intent intent = new Intent(AWSBluetoothConnectActivity.this, SetNetworkStep2ApActivity.class);
            intent.putExtra("type", 4);
            intent.putExtra("AWSDevice", mBleList.get(childPosition).getDevice());
            startActivity(intent);
        });
    }

    /**
     * 检查蓝牙打开
     **/

    public void CheckBlue() {
        // A null default adapter means Bluetooth is not supported, so the method only shows a
        // toast and no scan starts.
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        if (ba != null) {
            if (!ba.isEnabled()) {
                // Bluetooth is off, so the scan waits for the user; the negative button does
                // nothing, and no scan starts from this path.
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.connect_bluetooth_hint))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The system asks to switch Bluetooth on; onActivityResult scans once
                                // it is on.
                                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            } else {
                scan();
            }

        } else {
            Toast.makeText(this, getString(R.string.connect_bluetooth_hint1), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the adapter to switch on directly, without a dialog; it returns false when there is no
     * adapter or the request is refused at once.
     */
    public static boolean turnOnBluetooth() {
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        if (ba != null) {
            return ba.enable();
        }
        return false;
    }

    /**
     * Starts one scan session: it checks Bluetooth and location, clears old results, starts an
     * unfiltered low-latency scan and submits the periodic update task. On each early return
     * nothing is scanning and the list is left untouched.
     */
    private void scan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (!adapter.isEnabled() || scanner == null) {
            // When Bluetooth is off or there is no LE scanner, this tries to switch Bluetooth on
            // and returns; it does not retry the scan afterwards.
            turnOnBluetooth();
            return;
        }
        // From API 23 on, the scan is skipped silently while location services are turned off.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            boolean fine = locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
            if (!fine) {
                return;
            }
        }
        // Clearing before the scan keeps devices from an earlier session off the screen, and the
        // empty list shows right away.
        mDeviceMap.clear();
        mBleList.clear();
        mBleAdapter.notifyDataSetChanged();
        MyApplication application = MyApplication.getApplication();
        mBlufiFilter = (String) application.settingsGet("esp_settings_ble_prefix", "BLUFI");
        mScanStartTime = SystemClock.elapsedRealtime();
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(null, settings, mScanCallback);
        // The task runs on the pool's single thread, so the task from a second scan() call waits
        // until the previous one returns.
        mUpdateFuture = mThreadPool.submit(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // The task wakes once per second. An interrupt from stopScan() ends the loop
                    // early but still falls through to stopping the scan and posting the final
                    // list.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
                long scanDuration = SystemClock.elapsedRealtime() - mScanStartTime;
                // For example, wake-ups near 1, 2 and 3 s post interim lists, and the loop ends at
                // the first wake-up that finds more than 4000 ms passed, around the fourth.
                if (scanDuration > TIMEOUT_SCAN) {
                    break;
                }

                onIntervalScanUpdate(false);
            }

            BluetoothLeScanner leScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
            if (leScanner != null) {
                leScanner.stopScan(mScanCallback);
            }
            onIntervalScanUpdate(true);
            return true;
        });
    }

    /**
     * Ends a session early: it stops the LE scan and interrupts the update task, whose loop then
     * breaks and posts one last list.
     */
    private void stopScan() {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(mScanCallback);
        }
        if (mUpdateFuture != null) {
            mUpdateFuture.cancel(true);
        }
    }

    /**
     * Copies mDeviceMap's values on the calling thread, sorts them, and swaps the copy into
     * mBleList on the main thread, so the shown list is never changed from the pool thread.
     */
    private void onIntervalScanUpdate(boolean forceUpdate) {
        final List<ScanResult> devices = new ArrayList<>(mDeviceMap.values());
        // Sorts by descending RSSI: a device at -40 dBm comes before one at -70 dBm, because
        // rssi2.compareTo(rssi1) is negative for that pair.
        Collections.sort(devices, (dev1, dev2) -> {
            Integer rssi1 = dev1.getRssi();
            Integer rssi2 = dev2.getRssi();
            return rssi2.compareTo(rssi1);
        });

        runOnUiThread(() -> {
            mBleList.clear();
            mBleList.addAll(devices);
            mBleAdapter.setNewData(mBleList);
        });
    }

    //动态获取权限
    private List<String> mPermissionList = new ArrayList<>();

    /**
     * From API 31 it asks for the Bluetooth scan, advertise and connect permissions, and below
     * that for coarse and fine location; the answer arrives under request code 1001.
     */
    private void checkPermission() {
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            mPermissionList.add(Manifest.permission.BLUETOOTH_SCAN);
            mPermissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE);
            mPermissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[0]), 1001);
        }

    }

    /**
     * Any refused permission closes the screen, and otherwise a scan starts. A request code other
     * than 1001 skips the check and also leads to a scan.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permissionGranted = true;
        if (requestCode == 1001) {
            for (int i = 0; i < grantResults.length; i++) {
                // -1 is PackageManager.PERMISSION_DENIED; an empty grantResults array counts as
                // granted.
                if (grantResults[i] == -1) {
                    permissionGranted = false;
                    break;
                }
            }
        }
        if (!permissionGranted) {
            finish();
            Log.e("DeviceConfigBleActivity", "onRequestPermissionsResult: denied");
        } else {
            scan();
            Log.i("DeviceConfigBleActivity", "onRequestPermissionsResult: agree");
        }
    }

    /**
     * A scan starts only when the enable-Bluetooth request comes back with RESULT_OK; a refusal
     * starts nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            scan();
        }
    }

    /**
     * Sends every single and batched result through onLeScan; a failed scan is not reported, so
     * the list keeps what it already had.
     */
    private class ScanCallback extends android.bluetooth.le.ScanCallback {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onLeScan(result);
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onLeScan(result);
        }

        /**
         * Keeps a device only if its name starts with mBlufiFilter or "MOWER": for example,
         * "MOWER_12" passes and an unnamed device does not. When mBlufiFilter is empty, every
         * device is kept, named or not.
         */
        private void onLeScan(ScanResult result) {
            String deviceName = result.getDevice().getName();
            if (!TextUtils.isEmpty(mBlufiFilter)) {
                if (deviceName == null || (!deviceName.startsWith(mBlufiFilter) && !deviceName.startsWith(blueName))) {
                    return;
                }
            }
            mDeviceMap.put(result.getDevice().getAddress(), result);
        }
    }

    //region Lifecycle
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the endless rotations stops them together with the screen.
        if (rotateAnimation != null) rotateAnimation.cancel();
        if (rotateAnimation1 != null) rotateAnimation1.cancel();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bluetooth_connect;
    }


    //endregion
    public static class SearchBleAdapter extends RvCommonAdapter<ScanResult, BaseViewHolder> {
        public SearchBleAdapter(Context context) {
            super(context, R.layout.item_bluetooth_device);
        }

        @Override
        public void convertViewHolder(BaseViewHolder holder, ScanResult result, int position) {
            // Only the device name is filled in; the row shows empty text when filtering is off
            // and the device advertises no name.
            RegularTextView tvDeviceName = holder.getView(R.id.tv_device_name);
            ImageView ivAdd = holder.getView(R.id.iv_add);
            ImageView ivIcon = holder.getView(R.id.iv_icon);
            tvDeviceName.setText(result.getDevice().getName());
        }
    }
}
