/*
 * Exercises RobotTestActivity's robot detection run, which looks for a hotspot among the Wi-Fi
 * scan results and reports the outcome in tv_result. It also checks the location-permission dialog
 * path. Each test starts with initialised app state, granted location and Bluetooth permissions,
 * and an enabled adapter. VirtualRadio is cleared after each test. runOnce gives the shadow
 * WifiManager the scan results, then starts a run, then delivers the scan broadcast, in that
 * order.
 */
package com.lib.common.ui.activity.test;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.calverex.smart.home.sdk.local.VirtualRadio;
import com.lib.common.CommonApp;
import com.lib.common.LibTestSupport;
import com.lib.common.R;
import com.lib.common.constant.Constants;
import com.lib.common.http.data.RobotTestData;
import com.lib.common.util.SharedPre;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The production-line detection test: one robot's hotspot and Bluetooth advertisement found.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotTestActivityTest {

    @Before
    public void app() {
        // Permissions and the adapter are set up before each test so the screen does not stop at a
        // permission or Bluetooth prompt.
        new CommonApp().initialize(LibTestSupport.app());
        shadowOf(LibTestSupport.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void radio() {
        // Drops the pairing devices a test added, so they do not leak into the next test.
        VirtualRadio.clear();
    }

    @Test
    public void robotFoundOnWifiAndBluetoothPasses() throws Exception {
        LibTestSupport.newR5(null);
        // Registers a pairing device in VirtualRadio as the Bluetooth side for this run.
        VirtualRadio.addPairingDevice(LibTestSupport.R5, false);

        // Without a robotTestData extra, the run must pick "Thamtu-7F21" and ignore "HomeNet".
        String result = runOnce(new Intent(LibTestSupport.app(), RobotTestActivity.class),
                ShadowScanResult.newInstance("Thamtu-7F21", "a0:b1:c2:d3:e4:f5", "[ESS]", -40, 2412),
                ShadowScanResult.newInstance("HomeNet", "10:20:30:40:50:60", "[WPA2]", -60, 2437));

        assertTrue(result, result.contains("Thamtu-7F21") && result.endsWith("检测成功！"));
        // A single passing run must raise both stored counters to 1.
        assertEquals(1, SharedPre.getInstance().getInt("successNum", 0));
        assertEquals(1, SharedPre.getInstance().getInt("testNum", 0));
    }

    @Test
    public void configuredHotspotNameIsTheOneLookedFor() throws Exception {
        RobotTestData data = new RobotTestData();
        data.setRobotModel("WR3");
        data.setHotspotName("Lumo");

        // The extra names the hotspot "Lumo", so the run should match "Lumo-0A3C" and skip the
        // Thamtu network.
        String result = runOnce(new Intent(LibTestSupport.app(), RobotTestActivity.class).putExtra("robotTestData", data),
                ShadowScanResult.newInstance("Thamtu-7F21", "a0:b1:c2:d3:e4:f5", "[ESS]", -40, 2412),
                ShadowScanResult.newInstance("Lumo-0A3C", "10:20:30:40:50:60", "[ESS]", -45, 2437));

        assertTrue(result, result.contains("Lumo-0A3C") && !result.contains("Thamtu-7F21") && result.endsWith("检测成功！"));
    }

    @Test
    public void locationDeniedForGoodOpensTheAppSettings() {
        shadowOf(LibTestSupport.app()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Sets the stored flag as if location had already been refused before, together with the
        // real denial.
        SharedPre.getInstance().putBoolean(Constants.PERMISSION_LOCATION_DENIED, true);

        RobotTestActivity screen = Robolectric.buildActivity(RobotTestActivity.class).setup().get();
        // Setting up the screen must show a dialog, and confirming it is what should start the
        // settings activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        // A missing intent maps to null, so the assertion fails with a message rather than a
        // NullPointerException.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next == null ? null : next.getAction());
    }

    /** One detection run (one robot, 5 s timeout) with these hotspots in range; returns the result text. */
    private static String runOnce(Intent intent, ScanResult... hotspots) {
        // The scan results are set before the screen is built, so any scan the run reads sees
        // these hotspots.
        WifiManager wifi = (WifiManager) LibTestSupport.app().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(hotspots));
        // Builds the screen from the given intent, so an extra such as robotTestData reaches it.
        RobotTestActivity screen = Robolectric.buildActivity(RobotTestActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_number)).setText("1");
        ((EditText) screen.findViewById(R.id.et_timeout)).setText("5");
        // Starts a run with count 1 and a 5 s timeout, as typed into the fields.
        screen.findViewById(R.id.btn_robot_test_start).performClick();
        // Advances the main looper by 1 s so the work the start button scheduled runs before scan
        // results are announced.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Announces that scan results are ready, which is the point at which the screen reads the
        // shadow WifiManager's list.
        LibTestSupport.app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Drains the pending work, so the run's verdict is written into tv_result before it is
        // read.
        LibTestSupport.idle();
        return ((TextView) screen.findViewById(R.id.tv_result)).getText().toString();
    }
}
