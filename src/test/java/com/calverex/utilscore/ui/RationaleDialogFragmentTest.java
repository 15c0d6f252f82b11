/*
 * Tests both rationale dialog fragments. They are the AppCompat RationaleDialogFragmentCompat on
 * the support fragment manager and RationaleDialogFragment on the platform one. Each test shows
 * the fragment and idles the looper so the fragment transaction runs. It then takes the newest
 * dialog from Robolectric, clicks a button, and checks what reached InnerRationaleCallbacks and
 * that the dialog closed. The last test recreates the activity and checks that the restored
 * fragment shows its dialog again.
 */
package com.calverex.utilscore.ui;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.calverex.utilscore.bean.RationaleBean;
import com.calverex.utilscore.callback.InnerRationaleCallbacks;
import com.hd.poolmr.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The permission rationale dialog: the user's answer reaches the caller, and only a button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RationaleDialogFragmentTest {
    /**
     * JUnit makes a new test object for each test, so each test starts with an empty list.
     */
    private final List<String> answers = new ArrayList<>();
    private final InnerRationaleCallbacks callbacks = new InnerRationaleCallbacks() {
        @Override
        public void onRationaleAccepted() {
            answers.add("accepted");
        }

        @Override
        public void onRationaleDenied() {
            answers.add("denied");
        }
    };

    @Test
    public void compatDialogReportsAcceptance() {
        // setup() takes the activity to resumed, so a fragment can be shown on it.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RationaleBean bean = new RationaleBean(activity);
        bean.setRationaleText("The map needs the location permission.");
        RationaleDialogFragmentCompat.newInstance(bean, callbacks)
                .showAllowingStateLoss(activity.getSupportFragmentManager(), RationaleDialogFragmentCompat.TAG);
        // The fragment transaction commits asynchronously. Without idling, getLatestDialog would
        // find no dialog.
        SignedIn.idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Not cancelable, so Back or a touch outside cannot dismiss it without an answer.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idle();

        assertEquals("[accepted]", answers.toString());
        // The button also dismisses the dialog after reporting.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void platformDialogReportsDenial() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A bean with no rationale text set is enough for the platform dialog to show.
        RationaleDialogFragment.newInstance(activity, new RationaleBean(activity), callbacks)
                .showAllowingStateLoss(activity.getFragmentManager(), RationaleDialogFragment.TAG);
        SignedIn.idle();

        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must report a denial, not just close.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SignedIn.idle();

        assertEquals("[denied]", answers.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void platformDialogIsShownAgainAfterRotation() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        RationaleDialogFragment.newInstance(activity, new RationaleBean(activity), callbacks)
                .showAllowingStateLoss(activity.getFragmentManager(), RationaleDialogFragment.TAG);
        SignedIn.idle();

        // Destroys and rebuilds the activity. The fragment manager restores the fragment, which
        // must build and show its dialog again.
        controller.recreate();
        SignedIn.idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
