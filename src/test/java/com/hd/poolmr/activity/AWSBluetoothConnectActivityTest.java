/*
 * Drives the BluFi pairing screens under Robolectric. The scan screen is opened, fake BLE
 * advertisements are pushed into every callback the shadow scanner holds, and the scan list is
 * polled until its background update has run. Each test starts from a signed-in phone on the Wi-Fi
 * network "Home" with Bluetooth on. The first test switches Bluetooth off so that the permission
 * dialog and the enable request come first. The second follows a device tap through the Wi-Fi
 * entry and the activation screen to Home. Each screen is opened with the intent the previous one
 * started, so the calls to nextStarted must follow the flow's order.
 */
package com.hd.poolmr.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.poolmr.R;

import example.services.OutsideServices;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import static com.hd.poolmr.activity.Provisioning.idle;
import static com.hd.poolmr.activity.Provisioning.idleFor;
import static com.hd.poolmr.activity.Provisioning.nextStarted;
import static com.hd.poolmr.activity.Provisioning.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mower's BluFi pairing: Bluetooth scan, the Wi-Fi entry, then the network sent to the device.
 */
@RunWith(RobolectricTestRunner.class)
public class AWSBluetoothConnectActivityTest {

    @BeforeClass
    public static void services() {
        // Runs once before any test of the class, so every test shares the same started services.
        OutsideServices.ensureStarted();
    }

    @Before
    public void phone() {
        // "Home" is the network name the activation intent later carries as its wifiName extra.
        Provisioning.signedInPhone("Home");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * Builds a result with no scan record and a timestamp of 0, and hands it to each callback
     * registered at that moment. A device advertised before the scan has started reaches no
     * callback and is lost. The device is returned so that it can be compared with the parcelable
     * extras of later intents.
     */
    private static BluetoothDevice advertise(String address, String name, int rssi) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        ScanResult result = new ScanResult(device, null, rssi, 0);
        for (ScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return device;
    }

    /** The scan list as shown once the scan's background update has run. */
    private static RecyclerView scanList(AWSBluetoothConnectActivity scan, int expected) throws InterruptedException {
        RecyclerView list = scan.findViewById(R.id.recyclerView);
        // Polls at most 100 times at 50 ms each, about 5 s, idling the main looper on each pass.
        // It stops as soon as the adapter holds the expected count. If the count is never reached,
        // the list is returned anyway and the caller's assertion fails.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < expected; i++) {
            Thread.sleep(50);
            idle();
        }
        // One more idle flushes the work that was posted together with the last item.
        idle();
        return list;
    }

    @Test
    public void scanStartsOnceTheUserHasSwitchedBluetoothOn() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        AWSBluetoothConnectActivity scan = open(AWSBluetoothConnectActivity.class, null);
        // The permission request is started before the Bluetooth enable request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        // Accepting the permission dialog is what leads to the enable request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent enable = nextStarted();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // The system switches Bluetooth on, then answers.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Delivers RESULT_OK for the enable intent. The scan only starts after this, so the
        // advertisement must come afterwards.
        shadowOf(scan).receiveResult(enable, Activity.RESULT_OK, null);
        advertise("AA:BB:CC:00:00:02", "MOWER-01", -60);
        assertEquals(1, scanList(scan, 1).getAdapter().getItemCount());
    }

    @Test
    public void blufiDeviceGetsTheNetworkAndHomeOpens() throws Exception {
        AWSBluetoothConnectActivity scan = open(AWSBluetoothConnectActivity.class, null);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        // The headphones advertise first and with the stronger signal, yet the list waits for and
        // asserts a single row, which shows that only the mower is listed.
        advertise("AA:BB:CC:00:00:01", "Headphones", -30);
        BluetoothDevice mower = advertise("AA:BB:CC:00:00:02", "MOWER-01", -60);
        RecyclerView list = scanList(scan, 1);
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        Intent wifiEntry = nextStarted();
        // A default of 0 makes a missing type extra fail the assertion.
        assertEquals(SetNetworkStep2ApActivity.TYPE_BLUFI, wifiEntry.getIntExtra("type", 0));
        assertEquals(mower, wifiEntry.getParcelableExtra("AWSDevice"));

        SetNetworkStep2ApActivity wifi = open(SetNetworkStep2ApActivity.class, wifiEntry);
        ((EditText) wifi.findViewById(R.id.et_wifi_pwd)).setText("secret24");
        wifi.findViewById(R.id.btn_comfirm).performClick();
        idle();
        Intent activation = nextStarted();
        assertEquals("Home", activation.getStringExtra("wifiName"));
        assertEquals(mower, activation.getParcelableExtra("AWSDevice"));

        SetNetworkStep3Activity step3 = open(SetNetworkStep3Activity.class, activation);
        // 1600 ms lets the activation screen send the user id and show its confirmation toast.
        idleFor(1600);
        assertEquals("发送userId成功", ShadowToast.getTextOfLatestToast());
        // The device reports it joined the network, then home opens 5 s after the link is closed.
        idleFor(4000);
        // At 5600 ms after opening, nothing has been started yet.
        assertNull(nextStarted());
        // By 8600 ms in all, Home has been started and the activation screen is finishing.
        idleFor(3000);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(step3.isFinishing());
    }
}
