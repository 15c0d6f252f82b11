/*
 * Drives Bluetooth pairing under Robolectric. A virtual nearby device is added, and the scan
 * screen must list it as the only row. Tapping that row starts either the Wi-Fi password step or
 * the activation step, and activation must end on Home with exactly one device in the home.
 * Outside services are started once for the class. Each test then signs in a phone with a home
 * called "Home" and turns the shadow Bluetooth adapter on. The two pairing tests share
 * scanAndTapTheDevice and activateAndCheckHome. The remaining tests cover the stand-alone hint
 * step, a disabled adapter, and ScanDeviceAdapter wrapped in a ViewWrapper.
 */
package com.hd.poolmr.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.poolmr.R;
import com.hd.poolmr.base.adapter.ViewWrapper;
import com.hd.poolmr.manager.DeviceManager;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.home.sdk.local.VirtualRadio;
import com.calverex.smart.sdk.bean.DeviceBean;

import example.services.OutsideServices;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.hd.poolmr.activity.Provisioning.S3_PID;
import static com.hd.poolmr.activity.Provisioning.homeDevices;
import static com.hd.poolmr.activity.Provisioning.idle;
import static com.hd.poolmr.activity.Provisioning.idleFor;
import static com.hd.poolmr.activity.Provisioning.nextStarted;
import static com.hd.poolmr.activity.Provisioning.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bluetooth pairing: the scan, a tap on a found device and its activation.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectActivityTest {

    @BeforeClass
    public static void services() {
        // Runs once before any test of the class, so every sign-in and pairing below runs against
        // services that are already started.
        OutsideServices.ensureStarted();
    }

    @Before
    public void phone() {
        Provisioning.signedInPhone("Home");
        // The adapter is enabled for every test, so a test that needs it off has to disable it
        // after this method has run.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Scans, checks the one device found and taps it. */
    private static void scanAndTapTheDevice() {
        BluetoothConnectActivity scan = open(BluetoothConnectActivity.class, null);
        // Advances the main looper clock by 400 ms so that what the scan posts has run before the
        // row count is read.
        idleFor(400);
        RecyclerView list = scan.findViewById(R.id.recyclerView);
        // Each test that calls this adds a single virtual device, so any other count means the
        // scan listed too much or nothing.
        assertEquals(1, list.getAdapter().getItemCount());
        idle();
        TextView name = list.getChildAt(0).findViewById(R.id.tv_device_name);
        assertEquals("Device", name.getText().toString());
        // The click only records the next started intent; callers read it with nextStarted and
        // check which screen it targets.
        list.getChildAt(0).performClick();
    }

    /**
     * Opens the activation screen with the intent the previous step started, and waits pairingTime
     * ms for activation to finish. It then expects Home to be started and the home to hold one
     * device with the S3 product id and the scanned uuid.
     */
    private static void activateAndCheckHome(Intent activation, long pairingTime, String uuid) {
        open(SetNetworkStep3Activity.class, activation);
        idleFor(pairingTime);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        List<DeviceBean> devices = homeDevices();
        assertEquals(1, devices.size());
        assertEquals(S3_PID, devices.get(0).getProductId());
        assertEquals(uuid, devices.get(0).getUuid());
    }

    @Test
    public void wifiDeviceFoundOverBluetoothJoinsTheWifiAndTheHome() {
        // With false, the tapped device leads to the Wi-Fi password step, as the assertion on
        // wifiEntry checks.
        VirtualRadio.Nearby robot = VirtualRadio.addPairingDevice(S3_PID, false);
        scanAndTapTheDevice();
        // The tapped scan result must be the one the later steps read from DeviceManager.
        assertEquals(robot.uuid, DeviceManager.getInstance().getScanDeviceBean().getUuid());
        Intent wifiEntry = nextStarted();
        assertEquals(SetNetworkStep2ApActivity.class.getName(), wifiEntry.getComponent().getClassName());

        SetNetworkStep2ApActivity wifi = open(SetNetworkStep2ApActivity.class, wifiEntry);
        ((EditText) wifi.findViewById(R.id.et_wifi_pwd)).setText("secret24");
        wifi.findViewById(R.id.btn_comfirm).performClick();
        idle();
        Intent activation = nextStarted();
        // getIntExtra defaults to 0, so the check fails if the type extra is missing and
        // TYPE_MULTI_MODE is not 0.
        assertEquals(SetNetworkStep2ApActivity.TYPE_MULTI_MODE, activation.getIntExtra("type", 0));
        activateAndCheckHome(activation, 3500, robot.uuid);
    }

    @Test
    public void bluetoothOnlyDeviceIsActivatedWithoutWifi() {
        // With true, the same tap skips the Wi-Fi step and starts activation directly with
        // TYPE_BLE.
        VirtualRadio.Nearby robot = VirtualRadio.addPairingDevice(S3_PID, true);
        scanAndTapTheDevice();
        Intent activation = nextStarted();
        assertEquals(SetNetworkStep3Activity.class.getName(), activation.getComponent().getClassName());
        assertEquals(SetNetworkStep2ApActivity.TYPE_BLE, activation.getIntExtra("type", 0));
        // This run waits 2500 ms, shorter than the 3500 ms of the Wi-Fi path.
        activateAndCheckHome(activation, 2500, robot.uuid);
    }

    @Test
    public void standAloneBluetoothStepShowsItsHintAndGoesToTheScan() {
        SetNetWorkBluetoothActivity step = open(SetNetWorkBluetoothActivity.class, null);
        assertEquals(step.getString(R.string.air_fry_connect_step), ((TextView) step.findViewById(R.id.tv_help)).getText().toString());
        step.findViewById(R.id.btn_comfirm).performClick();
        idle();
        assertEquals(BluetoothConnectActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void bluetoothOffIsToldAndNothingIsScanned() {
        VirtualRadio.addPairingDevice(S3_PID, false);
        // Disabled after phone() enabled it, while a device is still nearby, so an empty list
        // shows the scan did not run rather than that nothing was found.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BluetoothConnectActivity scan = open(BluetoothConnectActivity.class, null);
        idleFor(1000);
        assertEquals(scan.getString(R.string.connect_bluetooth_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) scan.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Null means the screen started no activity at all.
        assertNull(nextStarted());
    }

    @Test
    public void devicesSetAfterTheListIsWrappedAreShown() {
        BluetoothConnectActivity scan = open(BluetoothConnectActivity.class, null);
        RecyclerView list = scan.findViewById(R.id.recyclerView);
        BluetoothConnectActivity.ScanDeviceAdapter adapter = new BluetoothConnectActivity.ScanDeviceAdapter(scan);
        list.setAdapter(new ViewWrapper(adapter));
        idle();
        // Data is set only after the adapter is wrapped, so two children prove that data changes
        // pass through ViewWrapper to the list.
        adapter.setNewData(Arrays.asList(new ScanDeviceBean(), new ScanDeviceBean()));
        idle();
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void aTappedRowUnderAHeaderGivesItsOwnPosition() {
        BluetoothConnectActivity scan = open(BluetoothConnectActivity.class, null);
        RecyclerView list = scan.findViewById(R.id.recyclerView);
        BluetoothConnectActivity.ScanDeviceAdapter adapter = new BluetoothConnectActivity.ScanDeviceAdapter(scan);
        adapter.setNewData(Arrays.asList(new ScanDeviceBean(), new ScanDeviceBean()));
        ViewWrapper wrapper = new ViewWrapper(adapter);
        // The header takes child 0, so the two rows are children 1 and 2.
        wrapper.addHeaderView(new TextView(scan));
        list.setAdapter(wrapper);
        // The position is kept in a one-element array because the lambda cannot assign a local
        // variable.
        int[] tapped = {-1};
        adapter.setOnItemClickListener((parent, holder, position) -> tapped[0] = position);
        idle();
        list.getChildAt(2).performClick();
        // Child 2 is the second row, and the listener gets 1: its position in the adapter's own
        // data, not counting the header.
        assertEquals(1, tapped[0]);
    }
}
