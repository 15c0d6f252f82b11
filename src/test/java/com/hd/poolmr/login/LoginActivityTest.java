/*
 * Robolectric tests of start-up and sign-in. WelcomeActivity starts Login or Home depending on
 * whether a sid is saved under "Session". LoginActivity signs in by email or by phone, saves the
 * session and, for accounts with mowers, also saves "awsToken" and "awsUserId". Sign-in callbacks
 * come from other threads, so `waitForNextStarted` polls for up to 1200 rounds of 25 ms (about 30
 * s). Accounts are made by SignedIn or `registerPhone`, and mower users are added in
 * OutsideServices before sign-in.
 */
package com.hd.poolmr.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.hd.poolmr.activity.HomeActivity;
import com.hd.poolmr.activity.WelcomeActivity;
import com.hd.poolmr.adapter.CountryAdapter;
import com.hd.poolmr.adapter.DeviceAdapter;
import com.hd.poolmr.widget.MyEditText;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import example.services.OutsideServices;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start and the sign-in, from the launcher on, as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String EMAIL = "ana@mail.example";
    /**
     * The password SignedIn registers accounts with, so the sign-in tests can reuse it.
     */
    private static final String PASSWORD = SignedIn.PASSWORD;

    @BeforeClass
    public static void services() {
        OutsideServices.ensureStarted();
    }

    private static Intent nextStarted() {
        // Reads the application's queue of started activities, so starts from any activity show up
        // here.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Idles the main looper until the next screen starts (callbacks come from other threads). */
    private static Intent waitForNextStarted() throws InterruptedException {
        // Returns the first started intent, or null once about 30 s have passed.
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = nextStarted();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    /** A phone account of country code cc, registered (and so signed in) with PASSWORD. */
    private static User registerPhone(String cc, String phone) {
        // Registers with the code SignedIn.verifyCode gives for this phone and country;
        // registering signs the user in, so getUser returns the new user after the idle.
        ThingHomeSdk.getUserInstance().registerAccountWithPhone(cc, phone, PASSWORD,
                SignedIn.verifyCode(phone, cc), new IRegisterCallback() {
                    @Override
                    public void onSuccess(User user) {
                    }

                    @Override
                    public void onError(String code, String error) {
                        throw new AssertionError(error);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return ThingHomeSdk.getUserInstance().getUser();
    }

    private static LoginActivity openLogin() {
        // With no saved session, Welcome starts Login, and that intent is used to build
        // LoginActivity.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        MyEditText field = activity.findViewById(id);
        field.getEtInput().setText(text);
    }

    @Test
    public void startWithoutSessionShowsLogin() {
        LoginActivity login = openLogin();
        TextView button = login.findViewById(R.id.btn_login);
        assertEquals(login.getString(R.string.login), button.getText().toString());
    }

    @Test
    public void startWithSessionShowsHome() {
        SignedIn.register(EMAIL);
        // Saving the signed-in sid under "Session" makes Welcome go straight to Home.
        PrefUtil.getDefault().saveString("Session", ThingHomeSdk.getUserInstance().getUser().getSid());
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, next).setup();
    }

    @Test
    public void signInOpensHomeAndSavesTheSession() throws Exception {
        SignedIn.register(EMAIL);
        // Signs out so that the click below goes through a real sign-in.
        ThingHomeSdk.getUserInstance().logout(null);
        LoginActivity login = openLogin();
        type(login, R.id.layout_account, EMAIL);
        type(login, R.id.layout_pwd, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();

        Intent next = waitForNextStarted();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Success saves the sid under "Session" and finishes Login.
        assertEquals(ThingHomeSdk.getUserInstance().getUser().getSid(), PrefUtil.getDefault().getString("Session", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneSignInUsesTheCountryChosenInTheDialog() throws Exception {
        Constant.countryCode = "49";
        registerPhone("49", "15112345678");
        ThingHomeSdk.getUserInstance().logout(null);
        LoginActivity login = openLogin();
        login.findViewById(R.id.layout_country).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        int germany = 0;
        // Walks the dialog's adapter until it finds the item whose country_code is "49".
        while (!((CountryAdapter) list.getAdapter()).getItem(germany).getCountry_code().equals("49")) {
            germany++;
        }
        // Scrolls to the row and lays out the list, so a holder exists for that index.
        list.scrollToPosition(germany);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(germany).itemView.performClick();
        // Tapping the row sets Login's tv_country to "+49".
        assertEquals("+49", ((TextView) login.findViewById(R.id.tv_country)).getText().toString());

        type(login, R.id.layout_account, "15112345678");
        type(login, R.id.layout_pwd, PASSWORD);
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.btn_login).performClick();
        Intent next = waitForNextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The signed-in user's mobile has the "49-" prefix, which shows the dialog's choice was
        // used.
        assertEquals("49-15112345678", ThingHomeSdk.getUserInstance().getUser().getMobile());
    }

    @Test
    public void mowerOwnerAlsoSignsInToTheMowerCloud() throws Exception {
        Constant.countryCode = "86";
        User user = registerPhone("86", "13800000000");
        // Makes the account a mower owner with one bound mower before it signs in.
        OutsideServices.addMowerUser(user.getUid(), "13800000000");
        OutsideServices.bindMower(user.getUid(), "M0001", "Lawn");
        ThingHomeSdk.getUserInstance().logout(null);
        LoginActivity login = openLogin();
        type(login, R.id.layout_account, "13800000000");
        type(login, R.id.layout_pwd, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();

        assertEquals(HomeActivity.class.getName(), waitForNextStarted().getComponent().getClassName());
        // A non-empty token and a user id above the default 0 show the mower-cloud sign-in ran.
        assertTrue(PrefUtil.getDefault().getString("awsToken", "").length() > 0);
        assertTrue(PrefUtil.getDefault().getInt("awsUserId", 0) > 0);
    }

    @Test
    public void mowerOwnerSignedInByEmailGetsTheTokenAndHomeListsTheMowers() throws Exception {
        SignedIn.register(EMAIL);
        OutsideServices.addMowerUser(ThingHomeSdk.getUserInstance().getUser().getUid(), EMAIL);
        OutsideServices.bindMower(ThingHomeSdk.getUserInstance().getUser().getUid(), "M0002", "Back lawn");
        ThingHomeSdk.getUserInstance().logout(null);
        LoginActivity login = openLogin();
        type(login, R.id.layout_account, EMAIL);
        type(login, R.id.layout_pwd, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();

        Intent next = waitForNextStarted();
        assertTrue(PrefUtil.getDefault().getString("awsToken", "").length() > 0);
        // Builds Home from the started intent and polls until the list has a row.
        RecyclerView list = Robolectric.buildActivity(HomeActivity.class, next).setup().get().findViewById(R.id.recyclerView);
        for (int i = 0; i < 400 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The only device is the mower, so the first row must be "Back lawn".
        assertEquals("Back lawn", ((DeviceAdapter) list.getAdapter()).getItem(0).getName());
    }

    @Test
    public void wrongPasswordShowsTheSdkErrorAndStays() throws Exception {
        SignedIn.register(EMAIL);
        ThingHomeSdk.getUserInstance().logout(null);
        LoginActivity login = openLogin();
        type(login, R.id.layout_account, EMAIL);
        type(login, R.id.layout_pwd, "wrong2024");
        login.findViewById(R.id.btn_login).performClick();
        // One idle is enough for the refusal to come back before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // The SDK's error text is shown as a toast, no screen starts, Login stays open and no
        // session is saved.
        assertEquals("Incorrect account or password", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
        assertEquals("", PrefUtil.getDefault().getString("Session", ""));
    }

    @Test
    public void emptyAccountIsRefusedByTheScreen() {
        LoginActivity login = openLogin();
        // The account is left empty; the screen rejects it with the Account_cannot_be_empty toast
        // and starts nothing.
        type(login, R.id.layout_pwd, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(login.getString(R.string.Account_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
