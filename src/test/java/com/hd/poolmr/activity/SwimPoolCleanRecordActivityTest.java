/*
 * Reports 31 clean records through the robot and opens the records screen. It checks that the
 * first page holds 30 rows with the newest first, then pulls up to load the one remaining record.
 * Each dp 103 value is read as two three-digit numbers: "012045" gives 12 m² and 45 min.
 */
package com.hd.poolmr.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.poolmr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Clean records of a pool robot: the reports of dp 103 (three digits of area, three of minutes)
 * from the last month, newest first, 30 a page, the next page on a pull up.
 */
@RunWith(RobolectricTestRunner.class)
public class SwimPoolCleanRecordActivityTest {

    /**
     * Lays the list out in a fixed 1000 by 1500 box so that rows bind and can be found by
     * position.
     */
    private static RecyclerView laidOut(SwimPoolCleanRecordActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1500);
        return list;
    }

    /**
     * A drag from y 1200 up to 200 in 50 px steps, about 1000 px upward, which the refresh layout
     * takes as a pull for the next page.
     */
    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1200, 0));
        for (int y = 1150; y >= 200; y -= 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 200, 0));
        PoolRobot.idle();
    }

    @Test
    public void listsRecordsNewestFirstAndLoadsTheNextPage() throws Exception {
        PoolRobot robot = PoolRobot.add("9yskgtudpvgshjzs", null);
        // Thirty older identical records, so the first page holds the newest record plus 29 of
        // these and one is left for the second page.
        for (int i = 0; i < 30; i++) {
            robot.report("{\"103\":\"005010\"}");
        }
        robot.report("{\"103\":\"012045\",\"6\":80}");
        // The query ends at the current second.
        Thread.sleep(1100);

        SwimPoolCleanRecordActivity screen = Robolectric.buildActivity(SwimPoolCleanRecordActivity.class, robot.intent(SwimPoolCleanRecordActivity.class)).setup().get();
        PoolRobot.idle();
        RecyclerView list = laidOut(screen);
        assertEquals(30, list.getAdapter().getItemCount());
        String first = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_clean_area)).getText().toString();
        // "012045" traced: the first three digits, 012, give the area 12, and the last three, 045,
        // give 45 minutes.
        assertEquals("Area: 12 m²   " + screen.getString(R.string.clean_time) + ":45min", first);

        // The list is scrolled to its last row and laid out again so that it is at its end when
        // pulled.
        list.scrollToPosition(29);
        laidOut(screen);
        pullUp(screen.findViewById(R.id.refreshLayout));
        // 30 from the first page plus the one left over gives 31.
        assertEquals(31, list.getAdapter().getItemCount());
    }
}
