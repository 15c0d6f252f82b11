/*
 * Adds a pool robot through PoolRobot and gives it one timer in LocalCloud, then opens the timer
 * list. The test checks the row's mode label and deletes the row from its own button. It then
 * checks that the list and the cloud both hold no timers. Last, it taps add and expects the timer
 * editor with the robot's devId.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.calverex.smart.home.sdk.local.LocalCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pool robot's timer list (no screen of the tree opens it): the device's timers from the
 * cloud, a row's delete, and "add" to the timer editor.
 */
@RunWith(RobolectricTestRunner.class)
public class SwimPoolAppmtActivityTest {

    /**
     * Measured with EXACTLY specs of 1000 by 1500 so that rows are bound; the test calls it again
     * after the delete so that the count is read after a fresh layout.
     */
    private static RecyclerView laidOut(SwimPoolAppmtActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_schedules);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1500);
        return list;
    }

    @Test
    public void listsDeletesAndAdds() throws Exception {
        PoolRobot robot = PoolRobot.add("9yskgtudpvgshjzs", null);
        // The timer's JSON sets dp 3 to "pool_bottom", which the row must show as the floor mode
        // label.
        LocalCloud.get().addTimer(Constant.APPOINTMENT_TASK_NAME, robot.devId, "{\"time\":\"08:30\",\"dps\":{\"3\":\"pool_bottom\"}}", "0100001", 1, false);
        SwimPoolAppmtActivity screen = Robolectric.buildActivity(SwimPoolAppmtActivity.class, robot.intent(SwimPoolAppmtActivity.class)).setup().get();
        PoolRobot.idle();
        RecyclerView list = laidOut(screen);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(screen.getString(R.string.sp_swim_mode_floor), ((TextView) row.findViewById(R.id.tv_model)).getText().toString());

        row.findViewById(R.id.ll_delete).performClick();
        PoolRobot.idle();
        assertEquals(0, laidOut(screen).getAdapter().getItemCount());
        // Counting the cloud's timers shows that the delete reached the cloud and not only the
        // adapter.
        assertEquals(0, LocalCloud.get().timers(Constant.APPOINTMENT_TASK_NAME, robot.devId).size());

        screen.findViewById(R.id.tv_add).performClick();
        PoolRobot.idle();
        // Reads the next started screen straight from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddESeriesAppmtActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(robot.devId, next.getStringExtra("devId"));
    }
}
