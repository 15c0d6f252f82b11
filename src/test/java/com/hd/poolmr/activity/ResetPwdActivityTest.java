/*
 * Tests ResetPwdActivity as reached through PersonInfoActivity's modify-password row. commit()
 * asks for a code with tv_sms, types the latest code the local cloud issued for the email along
 * with both passwords, presses commit and returns the latest toast. signIn() logs in with a given
 * password and returns the error, or null on success. A successful change signs the user out and
 * leaves only the new password valid.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.hd.poolmr.login.LoginActivity;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.hd.poolmr.SignedIn.idle;
import static com.hd.poolmr.SignedIn.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Changing the password from the profile screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {
    private static final String EMAIL = "pwd@mail.example";

    private static ResetPwdActivity openFromProfile() {
        PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // Discards any screen the profile screen started on its own, so the next nextStarted()
        // returns the modify-password intent.
        nextStarted();
        person.findViewById(R.id.layout_modify_pwd).performClick();
        Intent next = nextStarted();
        assertEquals(ResetPwdActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ResetPwdActivity.class, next).setup().get();
    }

    /** Asks for a code, types it and the two passwords, commits; returns the toast. */
    private static String commit(ResetPwdActivity activity, String password, String again) {
        activity.findViewById(R.id.tv_sms).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.et_sms)).setText(LocalCloud.get().lastVerifyCode(SignedIn.CODE, EMAIL, 3));
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText(password);
        ((EditText) activity.findViewById(R.id.et_confirm_pwd)).setText(again);
        activity.findViewById(R.id.btn_commit).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String signIn(String password) {
        String[] error = {null};
        ThingHomeSdk.getUserInstance().loginWithEmail(SignedIn.CODE, EMAIL, password, new ILoginCallback() {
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
    public void newPasswordSignsOutAndReplacesTheOldOne() {
        SignedIn.newAccount(EMAIL);
        ResetPwdActivity activity = openFromProfile();
        assertEquals(EMAIL, ((TextView) activity.findViewById(R.id.tv_account)).getText().toString());

        // The toast says the password changed and asks the user to log in, and the Login screen
        // follows with the session emptied.
        assertEquals(activity.getString(R.string.profile_pwd_changed_login), commit(activity, "swim2025", "swim2025"));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", PrefUtil.getDefault().getString("Session", null));
        // The old password is now refused and the new one is accepted.
        assertEquals("Incorrect account or password", signIn(SignedIn.PASSWORD));
        assertNull(signIn("swim2025"));
    }

    @Test
    public void passwordRulesOfTheScreen() {
        SignedIn.newAccount(EMAIL);
        ResetPwdActivity activity = openFromProfile();
        // Four characters fail as too short, eight letters with no digit get the pwd_tips message,
        // and two different passwords get profile_pwd_not_same; each commit requests a fresh code
        // first.
        assertEquals(activity.getString(R.string.The_password_is_too_short), commit(activity, "ab12", "ab12"));
        assertEquals(activity.getString(R.string.pwd_tips), commit(activity, "abcdefgh", "abcdefgh"));
        assertEquals(activity.getString(R.string.profile_pwd_not_same), commit(activity, "swim2025", "swim2026"));
        // None of the rejected commits leaves the screen, and the old password still signs in.
        assertNull(nextStarted());
        assertNull(signIn(SignedIn.PASSWORD));
    }
}
