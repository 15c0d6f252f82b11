package com.hd.poolmr.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.manager.DeviceManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Device control screens opened the way Home opens them, with a device of the sign-in and
 * device-cloud stand-in, and what the device then holds.
 */
public final class ControlScreens {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private ControlScreens() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A device of productId in the signed-in account's home, which has first reported dpsJson. */
    public static DeviceBean device(String productId, boolean bleOnly, String dpsJson) throws Exception {
        DeviceBean device = LocalCloud.get().createDevice(productId, -1, null, null, bleOnly);
        if (dpsJson != null) {
            LocalCloud.get().reportFromDevice(device.devId, dpsJson);
        }
        idle();
        return device;
    }

    /** What Home sets before it opens the control screen of a device, and the extras it passes. */
    public static Intent fromHome(DeviceBean device) {
        Constant.curPid = device.productId;
        Constant.deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(device.devId);
        DeviceManager.getInstance().setCurrentDevId(device.devId);
        DeviceManager.getInstance().setCurrentPid(device.productId);
        return new Intent().putExtra("devId", device.devId).putExtra("uuid", device.getUuid());
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPEN.add(controller);
        idle();
        return controller.get();
    }

    /** Destroys the screens a test opened, so they leave the event bus and the device. */
    public static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        OPEN.clear();
    }

    /** A tap, then the main looper runs what it posted (the click debouncer included). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void clickInDialog(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** A report of the device itself, delivered to the open screens. */
    public static void report(DeviceBean device, String dpsJson) {
        LocalCloud.get().reportFromDevice(device.devId, dpsJson);
        idle();
    }

    /** The device's data points as the cloud holds them. */
    public static Map<String, Object> dps(DeviceBean device) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(device.devId).getDps();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the FaultDialog shown last. */
    public static String faultText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    public static boolean offlineDialogShown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("df") != null;
    }
}
