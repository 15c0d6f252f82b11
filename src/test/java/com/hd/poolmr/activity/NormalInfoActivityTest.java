/*
 * Checks the device settings screen for pool robots. open sets the static current pid and device
 * in Constant and DeviceManager, then builds NormalInfoActivity with the extras the control screen
 * passes. The helpers tap a row and return the started intent (click), tap a row and confirm its
 * dialog (confirm), or rebuild Home to list the account's devIds (homeDevices). Tests cover rename
 * with its result and EventBus post, rows per model, the dp 111 switch, and how deletes differ for
 * owner and share receiver.
 */
package com.hd.poolmr.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.hd.poolmr.bean.ModifyDeviceBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;
import com.suke.widget.SwitchButton;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.hd.poolmr.SignedIn.idle;
import static com.hd.poolmr.SignedIn.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device settings of the pool robots, the C200 and the treadmill, opened with the state and
 * extras their control screens set.
 */
@RunWith(RobolectricTestRunner.class)
public class NormalInfoActivityTest {
    /**
     * Product id of the model that has sharing, appointments and clean records.
     */
    private static final String POOL = "9yskgtudpvgshjzs";
    /**
     * Product id of the S3, which hides those rows and shows a manual.
     */
    private static final String POOL_S3 = "hhvlj8ad";
    private static final String OWNER = "pool@mail.example";
    private static final String FRIEND = "guest@mail.example";

    /** As SwinPoolMachineActivity opens it. */
    private static NormalInfoActivity open(String devId, String pid) {
        // The static current pid, device bean and DeviceManager ids are set before the screen is
        // built, because they are global rather than passed as extras. The extras mirror the bean,
        // including isShare, which decides whether the share row shows.
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        Constant.curPid = pid;
        Constant.deviceBean = bean;
        DeviceManager.getInstance().setCurrentDevId(devId);
        DeviceManager.getInstance().setCurrentPid(pid);
        Intent intent = new Intent()
                .putExtra("devId", devId)
                .putExtra("pid", pid)
                .putExtra("isShare", bean.isShare)
                .putExtra("devName", bean.name)
                .putExtra("uuid", bean.getUuid());
        NormalInfoActivity activity = Robolectric.buildActivity(NormalInfoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Returns the next started intent after the tap and idle, or null if the tap started nothing.
     */
    private static Intent click(NormalInfoActivity activity, int row) {
        activity.findViewById(row).performClick();
        idle();
        return nextStarted();
    }

    private static void confirm(NormalInfoActivity activity, int row) {
        activity.findViewById(row).performClick();
        // The confirm button is taken from the most recent dialog, so the row tap must have opened
        // exactly that dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    /** The devices Home lists for the signed-in account. */
    private static List<String> homeDevices() {
        // Builds a fresh Home screen each time, so the list reflects whoever is signed in at that
        // moment. It reads each item's devId through the DeviceAdapter.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((com.hd.poolmr.adapter.DeviceAdapter) list.getAdapter()).getItem(i).devId);
        }
        return names;
    }

    /** Stands for the screens that hear about a rename. */
    public static class Renames {
        final List<ModifyDeviceBean> names = new ArrayList<>();

        @Subscribe
        public void renamed(ModifyDeviceBean bean) {
            names.add(bean);
        }
    }

    @Test
    public void renameThroughModifyNameIsSavedAndBroadcast() throws Exception {
        SignedIn.newAccount(OWNER);
        DeviceBean device = SignedIn.device(POOL);
        NormalInfoActivity activity = open(device.devId, POOL);
        Renames subscriber = new Renames();
        // Registered just before the rename and unregistered right after the result is delivered,
        // so only this rename's post is counted.
        EventBus.getDefault().register(subscriber);

        Intent next = click(activity, R.id.layout_name);
        assertEquals(ModifyNameActivity.class.getName(), next.getComponent().getClassName());
        ModifyNameActivity modify = Robolectric.buildActivity(ModifyNameActivity.class, next).setup().get();
        ((EditText) modify.findViewById(R.id.et_name)).setText("Garden pool");
        modify.findViewById(R.id.btn_save).performClick();
        idle();
        assertTrue(modify.isFinishing());
        // The rename screen's result is delivered by hand, since Robolectric does not pass results
        // back on its own.
        shadowOf(activity).receiveResult(next, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        EventBus.getDefault().unregister(subscriber);

        assertEquals("Garden pool", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1, subscriber.names.size());
        assertEquals("Garden pool", ThingHomeSdk.getDataInstance().getDeviceBean(device.devId).getName());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        SignedIn.newAccount(OWNER);
        DeviceBean device = SignedIn.device(POOL);
        Intent next = click(open(device.devId, POOL), R.id.layout_name);
        ModifyNameActivity modify = Robolectric.buildActivity(ModifyNameActivity.class, next).setup().get();
        ((EditText) modify.findViewById(R.id.et_name)).setText("  ");
        modify.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(modify.getString(R.string.input_dev_name_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        assertEquals(device.name, ThingHomeSdk.getDataInstance().getDeviceBean(device.devId).getName());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        SignedIn.newAccount(OWNER);
        DeviceBean device = SignedIn.device(POOL);
        NormalInfoActivity activity = open(device.devId, POOL);
        // The manual row is hidden on this model.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_manual).getVisibility());
        String[][] rows = {
                {"layout_ota", BLEOTAUpDataActivity.class.getName()},
                {"layout_share", ShareDeviceActivity.class.getName()},
                {"lay_appointment", SwimPoolAppointActivity.class.getName()},
                {"lay_swim_consumable", SwimComActivity.class.getName()},
                {"layout_clean_record", SwimPoolCleanRecordActivity.class.getName()},
                {"layout_ip", DeviceIPActivity.class.getName()},
        };
        for (String[] row : rows) {
            // Resource names are turned into ids at run time, so the table can hold readable names
            // and reuse them as assertion messages that say which row failed.
            int id = activity.getResources().getIdentifier(row[0], "id", activity.getPackageName());
            Intent next = click(activity, id);
            // Each row must start its screen and pass the device's devId.
            assertEquals(row[0], row[1], next.getComponent().getClassName());
            assertEquals(row[0], device.devId, next.getStringExtra("devId"));
        }
    }

    @Test
    public void s3ShowsTheManualAndItsOwnConsumablesButNoSharing() throws Exception {
        SignedIn.newAccount(OWNER);
        DeviceBean device = SignedIn.device(POOL_S3);
        NormalInfoActivity activity = open(device.devId, POOL_S3);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_share).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_clean_record).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_appointment).getVisibility());
        assertEquals(SwimComS3Activity.class.getName(), click(activity, R.id.lay_swim_consumable).getComponent().getClassName());
        assertEquals(LaserInstructionPDFActivity.class.getName(), click(activity, R.id.layout_manual).getComponent().getClassName());
    }

    @Test
    public void autoBoostSwitchFollowsTheDeviceAndSendsDp111() throws Exception {
        SignedIn.newAccount(OWNER);
        DeviceBean device = SignedIn.device(POOL);
        NormalInfoActivity activity = open(device.devId, POOL);
        SwitchButton boost = activity.findViewById(R.id.switch_auto_boost);

        // The control screen hands each report of the device to CommandUtils.parseCommand.
        CommandUtils.parseCommand("{\"111\":true}", POOL);
        idle();
        assertTrue(boost.isChecked());

        // Turning the switch off must write false to dp 111 on the stored device.
        boost.toggle(false);
        idle();
        assertEquals(false, ThingHomeSdk.getDataInstance().getDeviceBean(device.devId).getDps().get("111"));
    }

    @Test
    public void factoryResetRemovesTheDeviceAfterConfirmation() throws Exception {
        SignedIn.newAccount(OWNER);
        DeviceBean device = SignedIn.device(POOL);
        NormalInfoActivity activity = open(device.devId, POOL);
        // After confirmation the device is gone from the SDK and from Home, and the screen
        // finishes.
        confirm(activity, R.id.layout_restore_factory);
        assertTrue(activity.isFinishing());
        assertNull(ThingHomeSdk.getDataInstance().getDeviceBean(device.devId));
        assertFalse(homeDevices().contains(device.devId));
    }

    @Test
    public void ownerDeletesTheDeviceForEveryone() throws Exception {
        // The friend is registered first so the share has an account to go to. The owner then
        // signs up and is the one signed in when the device is added and shared.
        SignedIn.register(FRIEND);
        SignedIn.newAccount(OWNER);
        DeviceBean device = SignedIn.device(POOL);
        LocalCloud.get().addShare(SignedIn.CODE, FRIEND, Collections.singletonList(device.devId));
        NormalInfoActivity activity = open(device.devId, POOL);
        // The owner sees the share row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_share).getVisibility());

        // The owner's delete removes the device for both accounts: Home is checked as the owner
        // and again after signing in as the friend.
        confirm(activity, R.id.tv_delete);
        assertEquals(activity.getString(R.string.device_remove), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertFalse(homeDevices().contains(device.devId));
        SignedIn.signIn(FRIEND);
        assertFalse(homeDevices().contains(device.devId));
    }

    @Test
    public void receiverDeletesOnlyTheShare() throws Exception {
        SignedIn.register(FRIEND);
        SignedIn.newAccount(OWNER);
        DeviceBean device = SignedIn.device(POOL);
        LocalCloud.get().addShare(SignedIn.CODE, FRIEND, Collections.singletonList(device.devId));
        // The receiver signs in and first sees the shared device, but gets no share row.
        SignedIn.signIn(FRIEND);
        assertTrue(homeDevices().contains(device.devId));
        NormalInfoActivity activity = open(device.devId, POOL);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_share).getVisibility());

        // The receiver's delete only drops the share. The device leaves the receiver's Home but
        // stays in the owner's.
        confirm(activity, R.id.tv_delete);
        assertTrue(activity.isFinishing());
        assertFalse(homeDevices().contains(device.devId));
        SignedIn.signIn(OWNER);
        assertTrue(homeDevices().contains(device.devId));
    }
}
