package com.hd.poolmr.activity;

import android.view.View;
import android.widget.TextView;

import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.hd.poolmr.SignedIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The product manual. The PDF viewer's native renderer does not load on the JVM, so here the
 * screen shows why the manual cannot be shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LaserInstructionPDFActivityTest {

    @Test
    public void viewerFailureIsShownInPlaceOfTheManual() throws Exception {
        LaserInstructionPDFActivity activity = Robolectric.buildActivity(LaserInstructionPDFActivity.class).setup().get();
        TextView error = activity.findViewById(R.id.tv_error);
        for (int i = 0; i < 400 && error.getVisibility() != View.VISIBLE; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pdfView).getVisibility());
        assertTrue(error.getText().toString().startsWith("The manual cannot be shown here"));
    }
}
