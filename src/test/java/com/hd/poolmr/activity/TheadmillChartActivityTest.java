/*
 * Checks the treadmill chart screen by reporting exercise totals, opening the chart through the
 * treadmill screen's statistics row and reading the strings its chart view draws. The @Before
 * reports dp 106 twice (20 and 15), dp 108 as 150 and dp 109 as 125 before any screen opens, so
 * the chart's sums include them. The tests then switch period and measure by clicking.
 */
package com.hd.poolmr.activity;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.hd.poolmr.activity.ControlScreens.click;
import static com.hd.poolmr.activity.ControlScreens.idleFor;
import static com.hd.poolmr.activity.ControlScreens.nextStarted;
import static com.hd.poolmr.activity.ControlScreens.report;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The treadmill's exercise charts, opened from its statistics row: sums of the reported totals
 * per day or month from the cloud's statistics, drawn as bars.
 */
@RunWith(RobolectricTestRunner.class)
public class TheadmillChartActivityTest {
    private DeviceBean treadmill;
    private TheadmillChartActivity chart;

    @Before
    public void openChart() throws Exception {
        SignedIn.newAccount("chart@mail.example");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        treadmill = ControlScreens.device("e65qjwgc", true, "{\"2\":false,\"3\":\"Automatic\"}");
        report(treadmill, "{\"106\":20,\"108\":150,\"109\":125}");
        report(treadmill, "{\"106\":15}");
        TheadmillActivity screen = ControlScreens.open(TheadmillActivity.class, ControlScreens.fromHome(treadmill));
        idleFor(1000);
        click(screen, R.id.ll_statistics);
        // The chart opens with the very intent that the statistics click started, so it gets the
        // devId the treadmill screen passes.
        chart = ControlScreens.open(TheadmillChartActivity.class, nextStarted());
    }

    @After
    public void close() {
        ControlScreens.closeAll();
    }

    /** The texts the chart draws: bar values and x labels. */
    private List<String> drawnTexts() {
        List<String> texts = new ArrayList<>();
        View view = chart.findViewById(R.id.chart);
        // createBitmap rejects a zero width or height, which a view reports before layout, so each
        // side is at least 1 pixel.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888)) {
            // The override records every string passed to drawText and draws nothing, so drawing
            // the view collects its bar values and labels.
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        view.draw(canvas);
        return texts;
    }

    @Test
    public void dayTimesAreSummedPerDay() {
        List<String> texts = drawnTexts();
        // The opening view sums time per day, 20 + 15 = 35, under today's date formatted as MM-dd.
        assertTrue(texts.toString(), texts.contains("35"));
        assertTrue(texts.toString(), texts.contains(new SimpleDateFormat("MM-dd").format(new Date())));
    }

    @Test
    public void distanceIsShownInKilometres() {
        click(chart, R.id.tv_mode_mile);
        // Distance 125 on dp 109 is drawn as 12.5 km, a tenth of the reported number.
        assertTrue(drawnTexts().contains("12.5"));
    }

    @Test
    public void monthCaloriesAreSummedPerMonth() {
        click(chart, R.id.tv_mode_month);
        click(chart, R.id.tv_mode_calori);
        List<String> texts = drawnTexts();
        // Month and calorie modes sum dp 108 to 150 under the current month formatted as yyyy-MM.
        assertTrue(texts.toString(), texts.contains("150"));
        assertTrue(texts.toString(), texts.contains(new SimpleDateFormat("yyyy-MM").format(new Date())));
    }
}
