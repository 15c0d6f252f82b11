package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.Constant;
import com.hd.poolmr.manager.DeviceManager;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.api.IResultCallback;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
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
        // ButterKnife's click debounce is a static flag set back by a task on the main looper; a
        // test that ends right after a click leaves it off for the next test, whose queue is new.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        String email = "pool" + System.nanoTime() + "@mail.example";
        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(email, "", "86", 1, new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        ThingHomeSdk.getUserInstance().registerAccountWithEmail("86", email, "pool2024",
                LocalCloud.get().lastVerifyCode("86", email, 1), new IRegisterCallback() {
                    @Override
                    public void onSuccess(User user) {
                        PrefUtil.getDefault().saveString("Session", user.getSid());
                    }

                    @Override
                    public void onError(String code, String error) {
                        throw new AssertionError(error);
                    }
                });
        idle();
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
