/*
 * Tests the air purifier's schedule screen, opened from its control screen. An off-schedule is
 * added with the time picker, its switch is toggled, and it is deleted through a long-press
 * dialog. After each step, the schedule is read back from the SDK's timer list under
 * AppointmentActivity.TASK_NAME and compared with the list row and the empty-state text. The
 * control screen's own dialogs and started activities are cleared first, so that the latest dialog
 * and the next started intent belong to the schedule screen.
 */
package com.hd.poolmr.activity;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.hd.poolmr.activity.air.AirPurifierMainActivity;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.Timer;
import com.calverex.smart.sdk.bean.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.hd.poolmr.activity.ControlScreens.click;
import static com.hd.poolmr.activity.ControlScreens.idle;
import static com.hd.poolmr.activity.ControlScreens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The air purifier's schedules, opened from its control screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentActivityTest {

    @After
    public void close() {
        // Closes all opened screens so that no dialog or activity carries into another test.
        ControlScreens.closeAll();
    }

    private static View row(AppointmentActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Exact 1080 width and at-most 1920 height make the list lay out its rows. Otherwise
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The device's schedules as the cloud keeps them. */
    private static List<Timer> timers(DeviceBean device) {
        List<Timer> timers = new ArrayList<>();
        // Asks the SDK for the schedules stored under the screen's task name. The idle lets the
        // callback run before the list is returned, and an error fails the test through the
        // AssertionError.
        ThingHomeSdk.getTimerInstance().getTimerList(AppointmentActivity.TASK_NAME, device.devId, TimerDeviceTypeEnum.DEVICE,
                new IThingDataCallback<TimerTask>() {
                    @Override
                    public void onSuccess(TimerTask task) {
                        timers.addAll(task.getTimerList());
                    }

                    @Override
                    public void onError(String code, String error) {
                        throw new AssertionError(error);
                    }
                });
        idle();
        return timers;
    }

    @Test
    public void schedulesAreAddedSwitchedAndDeleted() throws Exception {
        SignedIn.newAccount("plan@mail.example");
        DeviceBean purifier = ControlScreens.device("y6mw7is8sy0ma5uj", false, "{\"1\":true,\"2\":30}");
        AirPurifierMainActivity control = ControlScreens.open(AirPurifierMainActivity.class, ControlScreens.fromHome(purifier));
        // Hides any dialog the control screen opened, so that later the latest dialog is the time
        // picker.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().hide();
        }
        // Clears the control screen's started intents, so that nextStarted returns the schedule
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(control, R.id.layout_appoint);
        AppointmentActivity screen = ControlScreens.open(AppointmentActivity.class, nextStarted());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty).getVisibility());

        click(screen, R.id.tv_add_off);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(22, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Timer timer = timers(purifier).get(0);
        assertEquals("22:30", timer.getTime());
        // An off-schedule sends power data point 1 as false. Its loops of seven 1s repeat it every
        // day of the week.
        assertEquals("{\"1\":false}", timer.getValue());
        assertEquals("1111111", timer.getLoops());
        assertEquals(screen.getString(R.string.misc_appoint_off, "22:30"),
                ((TextView) row(screen, 0).findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_empty).getVisibility());

        row(screen, 0).findViewById(R.id.sw_status).performClick();
        idle();
        // Toggling the row's switch disables the stored schedule, giving status 0.
        assertEquals(0, timers(purifier).get(0).getStatus());

        // A long press opens the delete confirmation. Accepting it empties the list and brings
        // back the empty text.
        row(screen, 0).performLongClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, timers(purifier).size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty).getVisibility());
    }
}
