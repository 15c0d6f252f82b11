/*
 * Walks the device pairing flow screen by screen and advances the looper clock with idleFor to see
 * where the activation ends. Before each test the phone is signed in on "Home". The helpers chain
 * the first step, the Wi-Fi entry and the activation intent, checking each hop's intent on the
 * way. VirtualRadio.addPairingDevice places a device that answers, and tests without one run into
 * the timeout. The end is then one of three: the home screen with one device added, the failure
 * screen, or nothing after a cancel. BluFi tests build the activation intent directly around a
 * Bluetooth device and check the failure paths and the closing of the GATT link.
 */
package com.hd.poolmr.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.bean.AddDeviceBean;
import com.hd.poolmr.fragment.SetNetWorkStep1Fragment;
import com.calverex.smart.home.sdk.local.VirtualRadio;
import com.calverex.smart.sdk.bean.DeviceBean;

import example.services.OutsideServices;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.hd.poolmr.activity.Provisioning.S3_PID;
import static com.hd.poolmr.activity.Provisioning.homeDevices;
import static com.hd.poolmr.activity.Provisioning.idle;
import static com.hd.poolmr.activity.Provisioning.open;
import static com.hd.poolmr.activity.Provisioning.idleFor;
import static com.hd.poolmr.activity.Provisioning.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wi-Fi activation (EZ and AP) from the first pairing step on, its success and its failure.
 */
@RunWith(RobolectricTestRunner.class)
public class SetNetworkStep3ActivityTest {

    @BeforeClass
    public static void services() {
        OutsideServices.ensureStarted();
    }

    /**
     * Runs before each test. ezActivation depends on this network, because enterWifi types only
     * the password and the name comes from the prefill.
     */
    @Before
    public void phone() {
        Provisioning.signedInPhone("Home");
    }

    /** Types the password on the Wi-Fi entry the intent opens and confirms it. */
    private static SetNetworkStep2ApActivity enterWifi(Intent wifiEntry, String password) {
        // Only the password is typed; the name field keeps the network the entry prefilled.
        SetNetworkStep2ApActivity wifi = open(SetNetworkStep2ApActivity.class, wifiEntry);
        ((EditText) wifi.findViewById(R.id.et_wifi_pwd)).setText(password);
        wifi.findViewById(R.id.btn_comfirm).performClick();
        idle();
        return wifi;
    }

    /** From the EZ tab of a product with all three pairing methods to the activation screen. */
    private static Intent ezActivation() {
        Intent intent = new Intent(Provisioning.app(), SetNetWorkStepActivity.class);
        intent.putExtra("ModelData", new AddDeviceBean(R.string.LYDSTO_S3, R.drawable.swim_s3, AddDeviceBean.E_GYROSCOPE_SERIES));
        SetNetWorkStepActivity step = open(SetNetWorkStepActivity.class, intent);
        // The first step is a fragment inside the step activity, so its confirm button is found by
        // scanning the fragment manager for the first-step fragment and clicking inside its view.
        for (Fragment fragment : step.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SetNetWorkStep1Fragment) {
                fragment.getView().findViewById(R.id.btn_comfirm).performClick();
            }
        }
        // getIntExtra returns the default 0 when the extra is absent, so a missing type fails this
        // check unless TYPE_EZ is itself 0.
        Intent wifiEntry = nextStarted();
        assertEquals(SetNetworkStep2ApActivity.TYPE_EZ, wifiEntry.getIntExtra("type", 0));
        enterWifi(wifiEntry, "secret24");
        // The activation intent is returned unopened, so each caller decides when to open it and
        // how far to advance the clock.
        Intent activation = nextStarted();
        assertEquals(SetNetworkStep3Activity.class.getName(), activation.getComponent().getClassName());
        return activation;
    }

    /** The mower's BluFi activation, as its Wi-Fi entry starts it for the network wifiName. */
    private static Intent blufiActivation(String wifiName) {
        Intent intent = new Intent(Provisioning.app(), SetNetworkStep3Activity.class);
        intent.putExtra("type", SetNetworkStep2ApActivity.TYPE_BLUFI);
        intent.putExtra("wifiName", wifiName);
        intent.putExtra("wifiPwd", "secret24");
        // Robolectric creates a Bluetooth device with this address and passes it as a Parcelable
        // extra; the BluFi tests read it back to reach its shadow.
        intent.putExtra("AWSDevice", ShadowBluetoothDevice.newInstance("AA:BB:CC:00:00:02"));
        return intent;
    }

    /**
     * Exactly one device, with the expected product id, so a duplicate add fails this check as
     * well as a missing one.
     */
    private static void assertHomeHasOneDevice(String pid) {
        List<DeviceBean> devices = homeDevices();
        assertEquals(1, devices.size());
        assertEquals(pid, devices.get(0).getProductId());
    }

    @Test
    public void ezActivationPutsTheDeviceInTheHomeAndOpensHome() {
        VirtualRadio.addPairingDevice(S3_PID, false);
        Intent activation = ezActivation();
        assertEquals("Home", activation.getStringExtra("wifiName"));
        assertEquals("secret24", activation.getStringExtra("wifiPwd"));

        SetNetworkStep3Activity step3 = open(SetNetworkStep3Activity.class, activation);
        // 2500 ms of looper time are enough for the answering device to finish activation; the
        // screen must then have opened home and be finishing.
        idleFor(2500);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(step3.isFinishing());
        assertHomeHasOneDevice(S3_PID);
    }

    @Test
    public void apActivationAsksForTheHotspotThenShowsStep4AndPutsTheDeviceInTheHome() {
        VirtualRadio.addPairingDevice(S3_PID, false);
        Intent intent = new Intent(Provisioning.app(), SetNetworkStep1APActivity.class);
        // The five-argument bean carries a hint text and image, and the hint must appear on the AP
        // first step.
        intent.putExtra("ModelData", new AddDeviceBean(R.string.LYDSTO_S3, R.drawable.swim_s3, AddDeviceBean.S_LASER_SERIES, "Hold the Wi-Fi button", R.drawable.swim_s3));
        SetNetworkStep1APActivity step1 = open(SetNetworkStep1APActivity.class, intent);
        assertEquals("Hold the Wi-Fi button", ((TextView) step1.findViewById(R.id.tv_conn_hint)).getText().toString());
        step1.findViewById(R.id.btn_comfirm).performClick();

        enterWifi(nextStarted(), "secret24");
        // After the AP entry is confirmed, a dialog asks the user to join the device hotspot; no
        // screen starts until its positive button is pressed.
        AlertDialog hotspot = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(nextStarted());
        hotspot.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent activation = nextStarted();
        assertEquals(SetNetworkStep2ApActivity.TYPE_AP, activation.getIntExtra("type", 0));

        SetNetworkStep3Activity step3 = open(SetNetworkStep3Activity.class, activation);
        // The AP path shows one more step, so its activation screen reads "STEP 04".
        assertEquals("STEP 04", ((TextView) step3.findViewById(R.id.tv_step)).getText().toString());
        idleFor(2500);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertHomeHasOneDevice(S3_PID);
    }

    @Test
    public void apFirstStepSwitchesToEzModeFromTheTitleBar() {
        // Opened without ModelData, to check that the title bar switch works even with no model
        // chosen.
        SetNetworkStep1APActivity step1 = open(SetNetworkStep1APActivity.class, new Intent(Provisioning.app(), SetNetworkStep1APActivity.class));
        TitleBar titleBar = step1.findViewById(R.id.titlebar);
        // The right title text is taken as the bar's third child, so this depends on the child
        // order TitleBar builds.
        TextView right = (TextView) titleBar.getChildAt(2);
        assertEquals(step1.getString(R.string.ez_mode), right.getText().toString());
        right.performClick();
        Intent ez = nextStarted();
        assertEquals(SetNetworkStep1Activity.class.getName(), ez.getComponent().getClassName());

        SetNetworkStep1Activity ezStep1 = open(SetNetworkStep1Activity.class, ez);
        ezStep1.findViewById(R.id.btn_comfirm).performClick();
        idle();
        assertEquals(SetNetworkStep2ApActivity.TYPE_EZ, nextStarted().getIntExtra("type", 0));
    }

    @Test
    public void noDeviceAnsweringEndsOnTheFailureScreenAndRetryGoesBack() {
        // No pairing device is added, so nothing answers and only the timeout can end the
        // activation.
        Intent activation = ezActivation();
        SetNetworkStep3Activity step3 = open(SetNetworkStep3Activity.class, activation);
        // The two waits bracket the timeout: nothing has started after 89000 ms, and the failure
        // screen has started by 91000 ms in total.
        idleFor(89000);
        assertNull(nextStarted());
        idleFor(2000);
        Intent failure = nextStarted();
        assertEquals(SetNetFailActivity.class.getName(), failure.getComponent().getClassName());
        assertTrue(step3.isFinishing());
        assertTrue(homeDevices().isEmpty());

        SetNetFailActivity fail = open(SetNetFailActivity.class, failure);
        // Retry only closes the failure screen, which leads back to the screen below it.
        fail.findViewById(R.id.btn_commit).performClick();
        assertTrue(fail.isFinishing());
    }

    @Test
    public void cancellingOnBackStopsTheActivation() {
        VirtualRadio.addPairingDevice(S3_PID, false);
        SetNetworkStep3Activity step3 = open(SetNetworkStep3Activity.class, ezActivation());
        // Back does not finish the screen at once; it shows a confirmation dialog, and only its OK
        // button finishes.
        step3.onBackPressed();
        assertFalse(step3.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(step3.isFinishing());
        // A device that answers was added, so without the cancel it would have been added within
        // about 2500 ms; after 5000 ms there is still no screen and no device.
        idleFor(5000);
        assertNull(nextStarted());
        assertTrue(homeDevices().isEmpty());
    }

    @Test
    public void blufiDeviceNotJoiningTheNetworkEndsOnTheFailureScreen() {
        // The stand-in device joins no network without a name and reports so.
        SetNetworkStep3Activity step3 = open(SetNetworkStep3Activity.class, blufiActivation(""));
        // 8000 ms give the device time to report that it joined no network and the screen time to
        // move to failure.
        idleFor(8000);
        assertEquals(SetNetFailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(step3.isFinishing());
    }

    @Test
    public void blufiLinkRefusedEndsOnTheFailureScreen() {
        Intent activation = blufiActivation("Home");
        // The device is read back from the intent so that its shadow can be set up before the
        // screen connects.
        BluetoothDevice mower = activation.getParcelableExtra("AWSDevice");
        // The phone refuses the link, as it does once the nearby-devices permission is taken back.
        shadowOf(mower).setGattConnectionInterceptor(gatt -> {
            // Every GATT connect on this device throws, just as the platform does when the
            // permission is missing.
            throw new SecurityException("BLUETOOTH_CONNECT");
        });
        SetNetworkStep3Activity step3 = open(SetNetworkStep3Activity.class, activation);
        // 500 ms is enough, because the refusal arrives at once rather than through a timeout.
        idleFor(500);
        assertEquals(SetNetFailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(step3.isFinishing());
    }

    @Test
    public void closingBlufiActivationClosesTheBluetoothLink() {
        Intent activation = blufiActivation("Home");
        BluetoothDevice mower = activation.getParcelableExtra("AWSDevice");
        // The controller is kept so that the test can destroy the screen itself.
        ActivityController<SetNetworkStep3Activity> step3 = Robolectric.buildActivity(SetNetworkStep3Activity.class, activation).setup();
        idleFor(500);
        step3.destroy();
        // Index 0 is the first GATT the screen opened on the device, and destroying the screen
        // must have closed it.
        assertTrue(shadowOf(shadowOf(mower).getBluetoothGatts().get(0)).isClosed());
    }

    @Test
    public void successScreenGoesHome() {
        // The success screen needs no extras, so it opens with a null intent.
        SetNetSuccessActivity success = open(SetNetSuccessActivity.class, null);
        // The waits bracket the delay: nothing has started at 3400 ms, and home has started by
        // 3600 ms.
        idleFor(3400);
        assertNull(nextStarted());
        idleFor(200);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(success.isFinishing());
    }
}
