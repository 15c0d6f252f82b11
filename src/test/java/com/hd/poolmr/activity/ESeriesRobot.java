package com.hd.poolmr.activity;

import android.content.Intent;

import com.hd.poolmr.SignedIn;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * An E-series robot of a signed-in account, and its control screen opened the way Home opens it.
 */
final class ESeriesRobot {
    // Product ids, one per family.
    static final String D900 = "qv442aix6nlsktmi";
    static final String D500 = "wrfrkua2gtwik0sg";
    static final String G4 = "unm2ycdc4dkvp88u";
    static final String D200 = "xeselnauytaabjt6";
    static final String D300 = "atlyaqjs2fa2d1ml";
    static final String D400 = "oja8hhrroxf49xfj";

    private ESeriesRobot() {
    }

    static void idle() {
        SignedIn.idle();
    }

    static Intent nextStarted() {
        return SignedIn.nextStarted();
    }

    static void signIn(String email) {
        SignedIn.newAccount(email);
    }

    /** A robot of the signed-in account that has reported the state dpsJson. */
    static DeviceBean robot(String pid, String dpsJson) throws Exception {
        DeviceBean bean = SignedIn.device(pid);
        LocalCloud.get().reportFromDevice(bean.devId, dpsJson);
        idle();
        return bean;
    }

    /** What Home sets before it opens a control screen. */
    static Intent controlIntent(DeviceBean robot) {
        return ControlScreens.fromHome(robot).setClass(RuntimeEnvironment.getApplication(), MachineActivity.class);
    }

    static MachineActivity open(DeviceBean robot) {
        MachineActivity activity = Robolectric.buildActivity(MachineActivity.class, controlIntent(robot)).setup().get();
        idle();
        return activity;
    }

    static Map<String, Object> dps(DeviceBean robot) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(robot.devId).getDps();
    }
}
