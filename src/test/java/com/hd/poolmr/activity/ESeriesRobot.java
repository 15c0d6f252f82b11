package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Looper;

import com.hd.poolmr.Constant;
import com.hd.poolmr.manager.DeviceManager;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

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
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A new account, signed in (registering signs in). */
    static void signIn(String email) {
        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(email, "", "86", 1, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onSuccess() {
            }
        });
        idle();
        ThingHomeSdk.getUserInstance().registerAccountWithEmail("86", email, "pool2024",
                LocalCloud.get().lastVerifyCode("86", email, 1), new IRegisterCallback() {
                    @Override
                    public void onSuccess(User user) {
                    }

                    @Override
                    public void onError(String code, String error) {
                        throw new AssertionError(error);
                    }
                });
        idle();
    }

    /** A robot of the signed-in account that has reported the state dpsJson. */
    static DeviceBean robot(String pid, String dpsJson) throws Exception {
        DeviceBean bean = LocalCloud.get().createDevice(pid, 0, null, null, false);
        LocalCloud.get().reportFromDevice(bean.devId, dpsJson);
        idle();
        return bean;
    }

    /** What Home sets before it opens a control screen. */
    static Intent controlIntent(DeviceBean robot) {
        Constant.curPid = robot.productId;
        Constant.deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(robot.devId);
        DeviceManager.getInstance().setCurrentDevId(robot.devId);
        DeviceManager.getInstance().setCurrentPid(robot.productId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MachineActivity.class);
        intent.putExtra("devId", robot.devId);
        intent.putExtra("uuid", robot.getUuid());
        return intent;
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
