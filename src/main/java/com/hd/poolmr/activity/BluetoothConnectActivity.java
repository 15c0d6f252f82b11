/*
 * Scans for Bluetooth devices in pairing mode and hands the one the user taps on to the pairing
 * steps. onResume starts a scan only when an adapter exists, it is switched on and no scan is
 * running; found devices collect in mDeviceList, one entry per uuid. A tap stops the scan, keeps
 * the device in DeviceManager and opens the next step according to its config type. A scan ends on
 * a tap, in onDestroy, or after TIMEOUT_SCAN through mScanTimeout, which also reports when nothing
 * was found.
 */
package com.hd.poolmr.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.base.adapter.BaseViewHolder;
import com.hd.poolmr.base.adapter.RvCommonAdapter;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.widget.RegularTextView;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Bluetooth pairing: lists the devices in pairing mode that the SDK's Bluetooth scan finds. A tap
 * keeps the device in DeviceManager for SetNetworkStep3Activity; a Bluetooth-only device is
 * activated at once, one that also joins Wi-Fi goes to the Wi-Fi entry first.
 */
public class BluetoothConnectActivity extends BaseActivity {
    /**
     * The scan stops by itself after this long.
     */
    private static final long TIMEOUT_SCAN = 60000L;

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

    /**
     * Kept across scans, so devices found before a tap stay listed when the user comes back and
     * are not added twice.
     */
    private final List<ScanDeviceBean> mDeviceList = new ArrayList<>();
    /**
     * Main-thread handler that only runs mScanTimeout; stopScan removes it, so a stopped scan's
     * timeout never fires later.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ScanDeviceAdapter mAdapter;
    /**
     * True from startScan until stopScan, so onResume does not start a second scan over a running
     * one and stopLeScan is called only for a running scan.
     */
    private boolean mScanning;

    /**
     * Runs TIMEOUT_SCAN (60 s) after startScan; when nothing was found by then, the title changes
     * to the no-device text.
     */
    private final Runnable mScanTimeout = () -> {
        stopScan();
        if (mDeviceList.isEmpty()) {
            tvTitle.setText(R.string.prov_no_device_found);
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bluetooth_connect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlebar.leftExit(this);
        mAdapter = new ScanDeviceAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((parent, holder, position) -> onDeviceClick(mAdapter.getItem(position)));
    }

    /**
     * The scan starts once Bluetooth is on, also when the user comes back after switching it on or
     * from a device tapped before.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // No adapter means the phone has no Bluetooth; only a toast is shown and no scan starts,
        // and the same check runs again on every resume.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            showOneToast(R.string.connect_bluetooth_hint1);
        } else if (!adapter.isEnabled()) {
            showOneToast(R.string.connect_bluetooth_hint);
        } else if (!mScanning) {
            startScan();
        }
    }

    private void startScan() {
        // Set before the scan starts, so a quick second onResume cannot start another.
        mScanning = true;
        tvTitle.setText(R.string.prov_scanning);
        LeScanSetting scanSetting = new LeScanSetting.Builder()
                .setTimeout(TIMEOUT_SCAN)
                .addScanType(ScanType.SINGLE)
                .build();
        // A device is listed once, by uuid, however often it is reported.
        ThingHomeSdk.getBleOperator().startLeScan(scanSetting, bean -> {
            // Linear search by uuid: a device reported ten times is added once, and the list is
            // handed to the adapter again only for a new device.
            for (ScanDeviceBean known : mDeviceList) {
                if (known.getUuid().equals(bean.getUuid())) {
                    return;
                }
            }
            mDeviceList.add(bean);
            mAdapter.setNewData(mDeviceList);
        });
        // The timer is posted next to the SDK's own timeout so that mScanning is reset and the
        // no-device text can be shown.
        mHandler.postDelayed(mScanTimeout, TIMEOUT_SCAN);
    }

    private void stopScan() {
        // Removed before the flag check, so a pending timeout is dropped even when no scan is
        // running.
        mHandler.removeCallbacks(mScanTimeout);
        if (mScanning) {
            mScanning = false;
            ThingHomeSdk.getBleOperator().stopLeScan();
        }
    }

    private void onDeviceClick(ScanDeviceBean bean) {
        // The scan stops before leaving, so it does not run behind the next screen; onResume
        // starts a new one on return.
        stopScan();
        // The next screens read the tapped device from DeviceManager, so it must be stored before
        // they start.
        DeviceManager.getInstance().setScanDeviceBean(bean);
        // A Bluetooth-only device skips the Wi-Fi entry and goes straight to activation; any other
        // config type first asks for Wi-Fi.
        if (ScanDeviceBean.CONFIG_TYPE_SINGLE.equals(bean.getConfigType())) {
            Intent intent = new Intent(this, SetNetworkStep3Activity.class);
            intent.putExtra("type", SetNetworkStep2ApActivity.TYPE_BLE);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, SetNetworkStep2ApActivity.class);
            intent.putExtra("type", SetNetworkStep2ApActivity.TYPE_MULTI_MODE);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running scan and drops a pending timeout before the activity goes away.
        stopScan();
        super.onDestroy();
    }

    public static class ScanDeviceAdapter extends RvCommonAdapter<ScanDeviceBean, BaseViewHolder> {
        public ScanDeviceAdapter(Context context) {
            super(context, R.layout.item_bluetooth_device);
        }

        @Override
        public void convertViewHolder(BaseViewHolder holder, ScanDeviceBean bean, int position) {
            RegularTextView tvDeviceName = holder.getView(R.id.tv_device_name);
            // Each row shows only the name the scan reported.
            tvDeviceName.setText(bean.getName());
        }
    }
}
