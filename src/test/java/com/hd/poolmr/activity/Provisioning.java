package com.hd.poolmr.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.hd.poolmr.SignedIn;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.local.VirtualRadio;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the provisioning tests share: a signed-in account on a phone with the permissions granted,
 * location on and a Wi-Fi connection, and reading back the account's home.
 */
final class Provisioning {
    static final String S3_PID = "hhvlj8ad";
    private static final long STEP_MS = 50;

    private Provisioning() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Registers (and so signs in) an account, on a phone on the Wi-Fi network wifiName (none when
     * null); no device is in pairing mode yet. Frames are drawn
     * only as the test moves the clock on (the screens' endless turning animations would
     * otherwise move it on by themselves while the main looper idles).
     */
    static void signedInPhone(String wifiName) {
        ShadowChoreographer.setPaused(true);
        clicksEnabled();
        VirtualRadio.clear();
        SignedIn.register("pool@mail.example");
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        if (wifiName != null) {
            connectWifi(wifiName);
        }
    }

    /** Connects the phone to the Wi-Fi network wifiName. */
    static void connectWifi(String wifiName) {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID(wifiName);
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
    }

    /**
     * ButterKnife's click listeners take one click until the main looper runs again; a test that
     * ended right after a click leaves them shut, as the looper is emptied between tests.
     */
    private static void clicksEnabled() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen and draws its first frame (which attaches its views). */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs what is due, past the next frame: with frames drawn only as the clock moves on, a
     * pending layout holds back the main looper's other messages until then.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Moves the clock on by millis in small steps, so what a callback schedules for later within
     * that time runs too.
     */
    static void idleFor(long millis) {
        for (long done = 0; done < millis; done += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(STEP_MS, millis - done)));
        }
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The devices of the account's first home, as the home detail gives them. */
    static List<DeviceBean> homeDevices() {
        final List<DeviceBean> devices = new ArrayList<>();
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                ThingHomeSdk.newHomeInstance(homeBeans.get(0).getHomeId()).getHomeDetail(new IThingHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        devices.addAll(bean.getDeviceList());
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        throw new AssertionError(error);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        idle();
        return devices;
    }
}
