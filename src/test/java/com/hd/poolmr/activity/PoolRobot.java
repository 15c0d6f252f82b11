package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Looper;

import com.hd.poolmr.Constant;
import com.hd.poolmr.LaserRobot;
import com.hd.poolmr.SignedIn;
import com.hd.poolmr.manager.DeviceManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in account with one pool robot, opened the way Home opens a control screen: the
 * extras devId and uuid, Constant.curPid, Constant.deviceBean and DeviceManager's current device.
 */
final class PoolRobot {
    final String devId;
    final String pid;

    private PoolRobot(String devId, String pid) {
        this.devId = devId;
        this.pid = pid;
    }

    /** Signs a new account in and adds a device of pid; dpsJson is what the device reports first. */
    static PoolRobot add(String pid, String dpsJson) throws Exception {
        LaserRobot.acceptClicks();
        String email = "pool" + System.nanoTime() + "@mail.example";
        SignedIn.newAccount(email);
        String devId = LocalCloud.get().createDevice(pid, 0, null, null, false).devId;
        idle();
        if (dpsJson != null) {
            LocalCloud.get().reportFromDevice(devId, dpsJson);
            idle();
        }
        Constant.curPid = pid;
        Constant.deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        DeviceManager.getInstance().setCurrentDevId(devId);
        DeviceManager.getInstance().setCurrentPid(pid);
        return new PoolRobot(devId, pid);
    }

    Intent intent(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("devId", devId);
        intent.putExtra("uuid", ThingHomeSdk.getDataInstance().getDeviceBean(devId).getUuid());
        return intent;
    }

    /** The device's dps as the SDK stand-in holds them. */
    Map<String, Object> dps() {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId).getDps();
    }

    void report(String dpsJson) {
        LocalCloud.get().reportFromDevice(devId, dpsJson);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
