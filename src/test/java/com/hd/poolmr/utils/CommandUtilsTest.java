/*
 * Drives device reports and commands through the SDK's in-process local cloud. Before each test a
 * new account is registered. Then a device of a given product id is created, made current and
 * given the application's device listener, a DP JSON report is injected, and the posts on the
 * default EventBus are inspected. The test instance subscribes to all event types through onEvent
 * and collects them in one shared list, which is cleared before each injection. Asynchronous
 * callbacks are completed by idling the main looper, so each step runs as act, idle, then assert.
 */
package com.hd.poolmr.utils;

import android.os.Looper;


import com.hd.poolmr.Constant;
import com.hd.poolmr.MyApplication;
import com.hd.poolmr.bean.AirFryCookTempBean;
import com.hd.poolmr.bean.AirFryModelBean;
import com.hd.poolmr.bean.CleanArea;
import com.hd.poolmr.bean.CleanSwtichBean;
import com.hd.poolmr.bean.CleanTime;
import com.hd.poolmr.bean.CommandBean;
import com.hd.poolmr.bean.ConsumableBean;
import com.hd.poolmr.bean.CustomBean;
import com.hd.poolmr.bean.FanSpeedNumBean;
import com.hd.poolmr.bean.FaultEvent;
import com.hd.poolmr.bean.IsInstallWaterBean;
import com.hd.poolmr.bean.SpeedBean;
import com.hd.poolmr.bean.WallCleanSwtichBean;
import com.hd.poolmr.bean.WorkStatusBean;
import com.hd.poolmr.manager.DeviceManager;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.api.IResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A DP report of a device reaches parseCommand through MyApplication.registerDevListener and
 * comes out as the bean its family's screen reads; commands go out as the DPs the tables name.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandUtilsTest {
    /**
     * Filled by onEvent; cleared before each report so only the posts caused by that report are
     * searched.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Subscribing to Object makes EventBus deliver every posted event whatever its class, because
     * it matches events by type hierarchy by default.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /**
     * The code must be requested and the looper idled before lastVerifyCode reads the code the
     * local cloud issued for the account, or registration has no code to send.
     */
    @Before
    public void signIn() throws Exception {
        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName("cy@mail.example", "", "86", 1, new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
                // Throwing from the callback turns an SDK error into a test failure when the
                // looper is idled.
                throw new AssertionError(error);
            }
        });
        idle();
        ThingHomeSdk.getUserInstance().registerAccountWithEmail("86", "cy@mail.example", "pool2024",
                LocalCloud.get().lastVerifyCode("86", "cy@mail.example", 1), new IRegisterCallback() {
                    @Override
                    public void onSuccess(User user) {
                    }

                    @Override
                    public void onError(String code, String error) {
                        throw new AssertionError(error);
                    }
                });
        idle();
        // Registering after sign-in keeps posts from account setup out of events.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs the tasks queued on the main looper, completing the callbacks posted there.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a device of the product as a control screen does and lets it report the DPs. */
    private String open(String pid) throws Exception {
        String devId = LocalCloud.get().createDevice(pid, 0, null, null, false).getDevId();
        idle();
        // The product and device are made current in both Constant and DeviceManager before the
        // listener is registered; the last test shows a report from a device that is no longer
        // current posts nothing.
        Constant.curPid = pid;
        DeviceManager.getInstance().setCurrentDevId(devId);
        DeviceManager.getInstance().setCurrentPid(pid);
        MyApplication.getApplication().registerDevListener(devId, null);
        return devId;
    }

    /**
     * Returns the first collected event of the requested class and ignores other posts; if none
     * matches, the failure message lists everything that was posted.
     */
    private <T> T report(String pid, String dps, Class<T> type) throws Exception {
        String devId = open(pid);
        events.clear();
        LocalCloud.get().reportFromDevice(devId, dps);
        idle();
        for (Object event : events) {
            if (type.isInstance(event)) {
                return type.cast(event);
            }
        }
        throw new AssertionError(pid + " " + dps + " posted " + events + ", not a " + type.getSimpleName());
    }

    @Test
    public void eachFamilyPostsTheBeanItsScreenReads() throws Exception {
        // Each line pairs a product id with one DP of its family and the bean class that report
        // must post; only the work status value is compared, the other lines pass as soon as the
        // bean appears.
        assertEquals("charging", report("yh2elfi6y0i4nhxr", "{\"5\":\"charging\"}", WorkStatusBean.class).getWorkStatus());
        report("xeselnauytaabjt6", "{\"8\":50}", ConsumableBean.class);
        report("9lnngpuhfx6rqqau", "{\"143\":true}", WallCleanSwtichBean.class);
        report("wrfrkua2gtwik0sg", "{\"121\":true}", IsInstallWaterBean.class);
        report("jnedhymdvxnxwkhk", "{\"6\":180}", AirFryCookTempBean.class);
        report("1njnmxfouygbfi14", "{\"2\":\"cotton\"}", AirFryModelBean.class);
        report("e65qjwgc", "{\"107\":3}", CustomBean.class);
        report("8hjgtqsn", "{\"1\":true}", CleanSwtichBean.class);
        report("d6dphlvu", "{\"2\":25}", SpeedBean.class);
        report("unm2ycdc4dkvp88u", "{\"2\":true}", CleanSwtichBean.class);
        report("9yskgtudpvgshjzs", "{\"2\":true}", CleanSwtichBean.class);
        report("jfsfkb0aa3r3mtwl", "{\"6\":42}", CleanTime.class);
        report("hhvlj8ad", "{\"102\":4}", FaultEvent.class);
    }

    @Test
    public void valuesAreScaledAsEachFamilyReportsThem() throws Exception {
        // D900 reports the area in tenths of a square metre, the LS laser in whole ones.
        assertEquals(12.5f, report("yh2elfi6y0i4nhxr", "{\"16\":125}", CleanArea.class).getArea(), 0.001f);
        // Both reports carry 125 on different DP numbers, and 12.5 against 125 shows the scale is
        // picked per product.
        assertEquals(125f, report("jfsfkb0aa3r3mtwl", "{\"7\":125}", CleanArea.class).getArea(), 0.001f);
        // The purifier's fan speed comes as text.
        assertEquals(3, report("y6mw7is8sy0ma5uj", "{\"4\":\"3\"}", FanSpeedNumBean.class).getNum());
    }

    @Test
    public void reportsOfAnotherDeviceAreNotParsed() throws Exception {
        // Opening the same product twice makes the second device current, so a report from the
        // first must post nothing at all.
        String first = open("yh2elfi6y0i4nhxr");
        open("yh2elfi6y0i4nhxr");
        events.clear();
        LocalCloud.get().reportFromDevice(first, "{\"5\":\"charging\"}");
        idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void commandGoesOutAsTheDpOfTheTable() throws Exception {
        String devId = open("yh2elfi6y0i4nhxr");
        // Fills Constant.commandMap with this family's table, so CLEAN_AUTO resolves to its DP and
        // method.
        Constant.initD900Map();
        CommandBean auto = Constant.commandMap.get(Constant.CLEAN_AUTO);
        CommandUtils.sendCommand(auto.getDp(), auto.getMethod(), DeviceManager.getInstance().getDevice());
        idle();
        // DP 3 of the device bean reading smart shows the command reached the device, and a
        // CleanStatusBean must also have been posted after the send.
        assertEquals("smart", ThingHomeSdk.getDataInstance().getDeviceBean(devId).getDps().get("3"));
        assertTrue(events.stream().anyMatch(e -> e instanceof com.hd.poolmr.bean.CleanStatusBean));
    }
}
