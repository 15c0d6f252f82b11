/*
 * Tests of the Me tab in HomeActivity. `openMe` builds Home, clicks rb_me and returns the second
 * fragment. `opened` clicks a row by view id and returns the class name of the next activity it
 * started. Both use SignedIn's `idle` and `nextStarted`, and each test signs in a new account
 * before opening the tab.
 */
package com.hd.poolmr.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.hd.poolmr.activity.HelpCenterActivity;
import com.hd.poolmr.activity.HomeActivity;
import com.hd.poolmr.activity.MessageActivity;
import com.hd.poolmr.activity.MoreHelpActivity;
import com.hd.poolmr.activity.PersonInfoActivity;
import com.hd.poolmr.activity.SettingActivity;
import com.hd.poolmr.activity.WebViewActivity;
import com.calverex.smart.feedback.base.activity.FeedbackActivity;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.hd.poolmr.SignedIn.idle;
import static com.hd.poolmr.SignedIn.nextStarted;
import static org.junit.Assert.assertEquals;

/**
 * The Me tab of Home: the signed-in account and the rows that open the account's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private static final String EMAIL = "me@mail.example";

    private static MeFragment openMe() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_me).performClick();
        idle();
        // Discards any start still queued from building Home, so that `opened` sees only the start
        // caused by a row tap.
        nextStarted();
        // The Me fragment is entry 1 of Home's fragment list, matching pager page 1.
        return (MeFragment) home.fragments.get(1);
    }

    /**
     * Takes a view id inside the fragment's view, clicks it and returns the started activity's
     * class name.
     */
    private static String opened(MeFragment me, int row) {
        me.getView().findViewById(row).performClick();
        idle();
        Intent next = nextStarted();
        return next.getComponent().getClassName();
    }

    @Test
    public void showsTheNicknameAndTheAccount() {
        SignedIn.newAccount(EMAIL);
        // The nickname is changed through the SDK before the tab opens, so the fragment shows it
        // when it builds its view.
        ThingHomeSdk.getUserInstance().updateNickName("Ana", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onSuccess() {
            }
        });
        idle();
        MeFragment me = openMe();
        // tv_user_name shows the nickname, and tv_name_short shows the account's email.
        assertEquals("Ana", ((TextView) me.getView().findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(EMAIL, ((TextView) me.getView().findViewById(R.id.tv_name_short)).getText().toString());
    }

    @Test
    public void eachRowOpensItsScreen() {
        SignedIn.newAccount(EMAIL);
        MeFragment me = openMe();
        // The rows are tapped in turn on one fragment, and each tap must start its own screen.
        assertEquals(MessageActivity.class.getName(), opened(me, R.id.layout_msg));
        assertEquals(PersonInfoActivity.class.getName(), opened(me, R.id.layout_person_info));
        assertEquals(SettingActivity.class.getName(), opened(me, R.id.tv_setting));
        assertEquals(HelpCenterActivity.class.getName(), opened(me, R.id.tv_help));
        assertEquals(MoreHelpActivity.class.getName(), opened(me, R.id.tv_more_service));
        assertEquals(FeedbackActivity.class.getName(), opened(me, R.id.tv_feedback));

        // The web row opens WebViewActivity and passes the page address in the "param_url" extra.
        me.getView().findViewById(R.id.tv_web).performClick();
        idle();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.brand.example", web.getStringExtra("param_url"));
    }
}
