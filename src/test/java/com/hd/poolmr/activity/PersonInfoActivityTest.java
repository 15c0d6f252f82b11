/*
 * Exercises PersonInfoActivity, and the screens it opens, against the SDK's local account. open()
 * builds the screen and idles, so whatever the screen queued during setup has run before any view
 * is read. confirm() clicks a row, accepts the dialog the row shows and returns the intent that
 * follows. signInAgain() logs the same email in through the SDK call directly and returns the
 * error message, or null on success. Every test first calls SignedIn.newAccount, so a signed-in
 * user exists before the screen is built.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.hd.poolmr.login.LoginActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.TimeZone;

import static com.hd.poolmr.SignedIn.idle;
import static com.hd.poolmr.SignedIn.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screen, opened from the Me tab: account, nickname, avatar, log out and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {
    private static final String EMAIL = "profile@mail.example";

    private static ActivityController<PersonInfoActivity> open() {
        ActivityController<PersonInfoActivity> controller = Robolectric.buildActivity(PersonInfoActivity.class).setup();
        // Runs what the screen posted to the main looper during setup, so the views already hold
        // the account's data when a test reads them.
        idle();
        return controller;
    }

    private static String text(PersonInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Confirms the dialog the row opens; returns the next screen started. */
    private static Intent confirm(PersonInfoActivity activity, int row) {
        activity.findViewById(row).performClick();
        // The dialog the row opened is the latest one shown; btn_ok confirms it, and idling lets
        // the work that follows run before the started screen is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
        return nextStarted();
    }

    /** Signs the account in again as the Login screen does; returns the error, or null. */
    private static String signInAgain() {
        // A one-element array lets the anonymous callback record the message; the entry stays null
        // if onSuccess runs instead, and it is read only after idling so a callback posted to the
        // main looper has been delivered.
        String[] error = {null};
        ThingHomeSdk.getUserInstance().loginWithEmail(SignedIn.CODE, EMAIL, SignedIn.PASSWORD, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String message) {
                error[0] = message;
            }
        });
        idle();
        return error[0];
    }

    @Test
    public void showsTheAccountAndItsTimeZone() {
        SignedIn.newAccount(EMAIL);
        PersonInfoActivity activity = open().get();
        assertEquals(EMAIL, text(activity, R.id.tv_account));
        // With no nickname set yet, the name row shows the email; tv_area shows the ID of the
        // default time zone.
        assertEquals(EMAIL, text(activity, R.id.tv_name));
        assertEquals(TimeZone.getDefault().getID(), text(activity, R.id.tv_area));
    }

    @Test
    public void nicknameSavedInModifyNameShowsOnReturn() {
        SignedIn.newAccount(EMAIL);
        ActivityController<PersonInfoActivity> person = open();
        person.get().findViewById(R.id.layout_nickname).performClick();
        Intent next = nextStarted();
        assertEquals(ModifyNameActivity.class.getName(), next.getComponent().getClassName());
        ModifyNameActivity modify = Robolectric.buildActivity(ModifyNameActivity.class, next).setup().get();
        // ModifyNameActivity opens with the current name, here the email, already in its field.
        assertEquals(EMAIL, ((EditText) modify.findViewById(R.id.et_name)).getText().toString());
        ((EditText) modify.findViewById(R.id.et_name)).setText("Bo");
        modify.findViewById(R.id.btn_save).performClick();
        idle();
        // Saving finishes the edit screen once the save has gone through.
        assertTrue(modify.isFinishing());

        // Pausing and resuming the profile screen makes it read the name again, which is how the
        // new nickname appears on return.
        person.pause().resume();
        assertEquals("Bo", text(person.get(), R.id.tv_name));
        // The new nickname reached the SDK user, not only the label.
        assertEquals("Bo", ThingHomeSdk.getUserInstance().getUser().getNickName());
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploaded() throws Exception {
        SignedIn.newAccount(EMAIL);
        PersonInfoActivity activity = open().get();
        activity.findViewById(R.id.layout_head).performClick();
        // tv_photo in the avatar dialog starts the album picker, ImageGridActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        Intent picker = nextStarted();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 64 by 64 JPEG at quality 90, so the upload has a readable file.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Hands back the picker's result the way ImagePicker does: RESULT_CODE_ITEMS with a list
        // of one ImageItem.
        shadowOf(activity).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // The upload does not finish within a single idle, so the test polls up to 400 times,
        // idling and sleeping 10 ms each round, about 4 seconds at most, until the user has a head
        // picture.
        for (int i = 0; i < 400 && ThingHomeSdk.getUserInstance().getUser().getHeadPic() == null; i++) {
            idle();
            Thread.sleep(10);
        }
        String headPic = ThingHomeSdk.getUserInstance().getUser().getHeadPic();
        assertNotNull(headPic);
        // The stored head picture is a file of the same length as the photo.
        assertEquals(photo.length(), new File(headPic).length());
    }

    @Test
    public void logoutClearsTheSessionAndSigningInAgainWorks() throws Exception {
        SignedIn.newAccount(EMAIL);
        // homeId 7 is stored both in prefs and in Constant, so the test can see logout reset each
        // of them.
        PrefUtil.getDefault().saveLong("homeId", 7L);
        Constant.homeId = 7L;
        Intent login = confirm(open().get(), R.id.btn_logout);

        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login opens as a new task that clears the old one, so Back cannot return to the
        // signed-in screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("", PrefUtil.getDefault().getString("Session", null));
        assertEquals("", PrefUtil.getDefault().getString("CountryCode", null));
        // A missing key would give the default of -2; 0 shows that logout wrote 0, while
        // Constant.homeId becomes -1.
        assertEquals(0L, PrefUtil.getDefault().getLong("homeId", -2L));
        assertEquals(-1L, Constant.homeId);
        assertEquals("", Constant.countryCode);
        // The SDK user is gone but the account still exists, so signing in again succeeds and
        // brings back the email.
        assertNull(ThingHomeSdk.getUserInstance().getUser());
        assertNull(signInAgain());
        assertEquals(EMAIL, ThingHomeSdk.getUserInstance().getUser().getEmail());
    }

    @Test
    public void deletedAccountIsRefusedAtTheNextSignIn() throws Exception {
        SignedIn.newAccount(EMAIL);
        // Deleting the account also ends at Login with the session cleared.
        Intent login = confirm(open().get(), R.id.layout_delete_account);

        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", PrefUtil.getDefault().getString("Session", null));
        // The account no longer exists, so the next sign-in fails with this message.
        assertEquals("This account does not exist, please register first", signInAgain());
    }
}
