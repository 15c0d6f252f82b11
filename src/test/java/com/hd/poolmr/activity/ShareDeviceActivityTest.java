/*
 * Registers accounts and a device through SignedIn, then drives the share list and the add-share
 * screen. The first test adds a share through the screens and checks the list after a pause and
 * resume. It then signs in as the friend and checks that the device shows as shared. The second
 * test checks that an unknown account is refused with the cloud's own message. The third test
 * seeds a share straight in LocalCloud and removes it with a long press and a confirmation.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.hd.poolmr.SignedIn.idle;
import static com.hd.poolmr.SignedIn.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Sharing a device with another account of the sign-in stand-in: add, list, remove.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDeviceActivityTest {
    /**
     * FRIEND is the receiving account and must be registered before a share to it can succeed.
     */
    private static final String OWNER = "owner@mail.example";
    private static final String FRIEND = "friend@mail.example";

    /**
     * Idles after setup so that the share list has loaded before the test counts its rows.
     */
    private static ActivityController<ShareDeviceActivity> openShares(String devId) {
        Intent intent = new Intent().putExtra("devId", devId);
        ActivityController<ShareDeviceActivity> controller = Robolectric.buildActivity(ShareDeviceActivity.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * Robolectric does not lay out views here by itself, so the list is measured and laid out in a
     * fixed 1000 by 2000 box. A spec of 0 is UNSPECIFIED. Without this pass
     * findViewHolderForAdapterPosition finds no rows.
     */
    private static RecyclerView list(ShareDeviceActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void addedShareIsListedAndTheFriendSeesTheDeviceShared() throws Exception {
        // The friend is registered before the owner's account is made, so the share target exists
        // when the share is made.
        SignedIn.register(FRIEND);
        SignedIn.newAccount(OWNER);
        DeviceBean device = SignedIn.device("hhvlj8ad");
        ActivityController<ShareDeviceActivity> shares = openShares(device.devId);
        assertEquals(0, list(shares.get()).getAdapter().getItemCount());

        shares.get().findViewById(R.id.tv_add_share).performClick();
        Intent next = nextStarted();
        assertEquals(AddShareActivity.class.getName(), next.getComponent().getClassName());
        AddShareActivity add = Robolectric.buildActivity(AddShareActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.et_account)).setText(FRIEND);
        add.findViewById(R.id.btn_share).performClick();
        idle();
        assertEquals(add.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        // The new share appears only after this pause and resume, when the list screen is back in
        // front.
        shares.pause().resume();
        idle();
        RecyclerView list = list(shares.get());
        assertEquals(1, list.getAdapter().getItemCount());
        TextView account = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_account);
        assertEquals(FRIEND, account.getText().toString());

        // Signing in as the friend switches whose data the SDK holds, so getIsShare reads the
        // friend's copy of the device.
        SignedIn.signIn(FRIEND);
        assertTrue(ThingHomeSdk.getDataInstance().getDeviceBean(device.devId).getIsShare());
    }

    @Test
    public void unknownAccountIsRefusedWithTheCloudsMessage() throws Exception {
        SignedIn.newAccount(OWNER);
        DeviceBean device = SignedIn.device("hhvlj8ad");
        AddShareActivity add = Robolectric.buildActivity(AddShareActivity.class,
                new Intent().putExtra("devId", device.devId)).setup().get();
        ((EditText) add.findViewById(R.id.et_account)).setText("nobody@mail.example");
        add.findViewById(R.id.btn_share).performClick();
        idle();
        // The toast carries the cloud's message word for word, and the screen stays open so that
        // the user can correct the account.
        assertEquals("No account is registered under nobody@mail.example", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void longPressRemovesTheShareAfterConfirmation() throws Exception {
        SignedIn.register(FRIEND);
        SignedIn.newAccount(OWNER);
        DeviceBean device = SignedIn.device("hhvlj8ad");
        // The share is seeded directly in the cloud, so this test covers only removal.
        LocalCloud.get().addShare(SignedIn.CODE, FRIEND, Collections.singletonList(device.devId));
        ShareDeviceActivity shares = openShares(device.devId).get();
        RecyclerView list = list(shares);
        assertEquals(1, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
        // The adapter count drops without a new layout pass, and the cloud check shows the removal
        // reached the cloud and not only the list.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(LocalCloud.get().sharesOf(device.devId).isEmpty());
    }
}
