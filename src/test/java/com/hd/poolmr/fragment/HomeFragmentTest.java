/*
 * Robolectric tests of HomeActivity's device list. Before each test `signIn` creates a fresh
 * account, and the tests add devices through LocalCloud or mowers through OutsideServices, then
 * build HomeActivity and read the RecyclerView rows. Cloud replies arrive from other threads, so
 * `names` and the token loop poll: each round idles the main looper and sleeps 25 ms, for up to
 * 400 rounds (about 10 s). `open` taps the row whose device id matches and checks DeviceManager
 * and Constant.curPid before returning the intent the tap started. `services` must start
 * OutsideServices before any account is created.
 */
package com.hd.poolmr.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.hd.poolmr.activity.AddDevieActivity;
import com.hd.poolmr.activity.AirFryMainActivity;
import com.hd.poolmr.activity.DryerMainActivity;
import com.hd.poolmr.activity.HomeActivity;
import com.hd.poolmr.activity.MachineC200Activity;
import com.hd.poolmr.activity.MachineC30Activity;
import com.hd.poolmr.activity.TheadmillActivity;
import com.hd.poolmr.activity.air.AirPurifierMainActivity;
import com.hd.poolmr.activity.MachineActivity;
import com.hd.poolmr.activity.MachineLaserActivity;
import com.hd.poolmr.activity.SwimPoolS3Activity;
import com.hd.poolmr.activity.SwinPoolMachineActivity;
import com.hd.poolmr.adapter.DeviceAdapter;
import com.hd.poolmr.lslaser.LSLaserDeviceActivity;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.http.HttpRequestLinstenter;
import com.hd.poolmr.http.RequestBean;
import com.hd.poolmr.http.submitequipment.SubmitEquipmentRequest;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.api.IResultCallback;

import example.services.OutsideServices;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home's device list, as HomeActivity shows it after sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Uid of the account made in `signIn` for the current test, needed to give that account a
     * mower user and bind mowers to it.
     */
    private String uid;

    @BeforeClass
    public static void services() {
        // Runs once per class, before any `signIn`, so the outside services are up when accounts
        // and mower users are created.
        OutsideServices.ensureStarted();
    }

    @Before
    public void signIn() {
        // Each test starts signed in as a new account from SignedIn.newAccount, and keeps only its
        // uid.
        uid = SignedIn.newAccount("dee@mail.example").getUid();
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is where callbacks posted from worker
        // threads are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names in the list once the calls to the clouds have answered. */
    private static List<String> names(HomeActivity home, int count) throws InterruptedException {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Stops as soon as the adapter holds at least `count` rows, or after 400 rounds; with
        // `count` 0 the condition is false at once, so the method does not wait at all and reads
        // whatever rows exist.
        for (int i = 0; i < 400 && list.getAdapter().getItemCount() < count; i++) {
            idle();
            Thread.sleep(25);
        }
        // A measure and layout at 1000 by 3000 px creates the view holders; without a layout pass
        // findViewHolderForAdapterPosition returns null for every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        List<String> names = new ArrayList<>();
        // Reads each row's tv_name text in adapter order, so callers can assert on row order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsTheAccountsDevicesAndItsMowers() throws Exception {
        // The local device's name is kept so it can be matched against the first row.
        String pool = LocalCloud.get().createDevice("hhvlj8ad", 0, null, null, false).getName();
        // Gives the account a mower-cloud user and binds one mower named "Front lawn", which
        // HomeActivity should list after the local device.
        OutsideServices.addMowerUser(uid, "dee");
        OutsideServices.bindMower(uid, "M0042", "Front lawn");
        // Sign-in keeps the mower cloud's token for an account that owns mowers.
        String[] token = new String[1];
        // Signs in to the mower cloud the way the login flow does. Only onSuccessful is
        // overridden, and it copies the access token into the one-slot array so the wait loop
        // below can see it.
        SubmitEquipmentRequest.getInstance().onLogin(RuntimeEnvironment.getApplication(), "dee", uid, new HttpRequestLinstenter() {
            @Override
            public void onSuccessful(Object data) {
                token[0] = ((RequestBean) data).data.access_token;
            }
        });
        for (int i = 0; i < 400 && token[0] == null; i++) {
            idle();
            Thread.sleep(25);
        }
        // Stores the token under "awsToken", the key LoginActivityTest checks after a mower owner
        // signs in, so HomeActivity can fetch the mowers.
        PrefUtil.getDefault().saveString("awsToken", token[0]);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for two rows and expects the local device first and the mower second.
        List<String> names = names(home, 2);
        assertEquals(2, names.size());
        assertEquals(pool, names.get(0));
        assertEquals("Front lawn", names.get(1));
    }

    @Test
    public void addButtonOpensAddDevice() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.findViewById(R.id.iv_add).performClick();
        // The add icon starts AddDevieActivity; the started intent is read from the shadow of
        // Home.
        assertEquals(AddDevieActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the row of the device and returns the screen it opens. */
    private static Intent open(String pid) throws Exception {
        // Creates a device with product id `pid` in LocalCloud and then opens it by its new device
        // id.
        return open(LocalCloud.get().createDevice(pid, 0, null, null, false).getDevId(), pid);
    }

    private static Intent open(String devId, String pid) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for at least one row. This also lays out the list, so the holders used below
        // exist.
        names(home, 1);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Matches by device id, not position, because repeated calls share one account and its
            // list keeps growing: the eleventh `open` in tappedDeviceOpensItsFamilysScreen
            // searches eleven rows.
            if (((DeviceAdapter) list.getAdapter()).getItem(i).getDevId().equals(devId)) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        // The tap records the current device id and the product id before it starts the screen;
        // the returned intent is whichever activity the tap started.
        assertEquals(devId, DeviceManager.getInstance().getCurrentDevId());
        assertEquals(pid, Constant.curPid);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void tappedDeviceOpensItsFamilysScreen() throws Exception {
        // Each product id must open its own screen class. Every line adds one more device to the
        // same account.
        assertEquals(MachineActivity.class.getName(), open("yh2elfi6y0i4nhxr").getComponent().getClassName());
        assertEquals(MachineLaserActivity.class.getName(), open("9lnngpuhfx6rqqau").getComponent().getClassName());
        assertEquals(SwinPoolMachineActivity.class.getName(), open("9yskgtudpvgshjzs").getComponent().getClassName());
        assertEquals(SwimPoolS3Activity.class.getName(), open("hhvlj8ad").getComponent().getClassName());
        assertEquals(MachineC200Activity.class.getName(), open("8hjgtqsn").getComponent().getClassName());
        assertEquals(MachineC30Activity.class.getName(), open("d6dphlvu").getComponent().getClassName());
        assertEquals(TheadmillActivity.class.getName(), open("e65qjwgc").getComponent().getClassName());
        assertEquals(AirFryMainActivity.class.getName(), open("jnedhymdvxnxwkhk").getComponent().getClassName());
        assertEquals(DryerMainActivity.class.getName(), open("1njnmxfouygbfi14").getComponent().getClassName());
        assertEquals(AirPurifierMainActivity.class.getName(), open("y6mw7is8sy0ma5uj").getComponent().getClassName());
        Intent ls = open("jfsfkb0aa3r3mtwl");
        assertEquals(LSLaserDeviceActivity.class.getName(), ls.getComponent().getClassName());
        // The LS laser screen also receives the current device id as the "devId" extra.
        assertEquals(DeviceManager.getInstance().getCurrentDevId(), ls.getStringExtra("devId"));
    }

    @Test
    public void openedDeviceIsReportedToThePartnerGatewayOnce() throws Exception {
        // Opening a device with this product id is expected to send a report to the partner
        // gateway.
        String devId = LocalCloud.get().createDevice("modhla03lopnmad8", 0, null, null, false).getDevId();
        open(devId, "modhla03lopnmad8");
        // Polls until SubmitEquipmentRequest's list of reported ids contains `devId`, for at most
        // 400 rounds of 25 ms.
        for (int i = 0; i < 400 && !SubmitEquipmentRequest.getInstance().getDeviceIdList(null).getDeviceIdList().contains(devId); i++) {
            idle();
            Thread.sleep(25);
        }
        // Removing the entry lets the second open show whether a new report arrives.
        Map<String, Object> report = OutsideServices.GATEWAY_DEVICES.remove(devId);
        // The report holds the model "E31" and the signed-in account's email.
        assertEquals("E31", report.get("ls_model"));
        assertEquals("dee@mail.example", report.get("ls_email"));

        // A second open of the same device. With nothing to poll for, the test waits a fixed 500
        // ms, idles, and then expects no new gateway entry.
        open(devId, "modhla03lopnmad8");
        Thread.sleep(500);
        idle();
        assertNull(OutsideServices.GATEWAY_DEVICES.get(devId));
    }

    @Test
    public void emptyAccountShowsTheEmptyViewAndARemovedDeviceLeavesTheList() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With count 0 nothing is awaited; the empty view must already be visible for an account
        // with no devices.
        names(home, 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_view).getVisibility());

        String devId = LocalCloud.get().createDevice("hhvlj8ad", 0, null, null, false).getDevId();
        // A device created while Home is open appears in the list without rebuilding the activity.
        assertEquals(1, names(home, 1).size());
        // Removes the device through the SDK; an error callback fails the test.
        ThingHomeSdk.newDeviceInstance(devId).removeDevice(new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        // The refresh after removal must be delivered by this idle, because `names(home, 0)` below
        // does not wait.
        idle();
        assertEquals(0, names(home, 0).size());
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void tabsSwitchBetweenDevicesAndMe() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager2 pager = home.findViewById(R.id.view_pager);
        ((RadioButton) home.findViewById(R.id.rb_me)).setChecked(true);
        assertEquals(1, pager.getCurrentItem());
        ((RadioButton) home.findViewById(R.id.rb_home)).setChecked(true);
        assertEquals(0, pager.getCurrentItem());
    }
}
