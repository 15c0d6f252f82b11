/*
 * Tests the crop screen a host opens with a picture path in the image_path extra. Each test writes
 * a JPEG into the cache directory and builds the screen with window focus; two then save through
 * the title-bar button and check either the returned image or drawing after saving, and one checks
 * that a missing file leaves the screen open. Native graphics mode gives real decoding and pixels,
 * and the xhdpi qualifier fixes the density at 2 used in the size check.
 */
package com.lib.common.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.lib.common.CommonApp;
import com.lib.common.LibTestSupport;
import com.lib.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cropping a picture a host hands to the library (extra image_path): saving gives back the square
 * under the crop frame as a JPEG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CorpImgActivityTest {

    @Test
    public void savedCropIsTheFramedSquare() throws Exception {
        // The library must be initialized before any of its screens is built.
        new CommonApp().initialize(LibTestSupport.app());
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        // A flat colour means any pixel of the crop should come out green, whatever part of the
        // photo the frame covers.
        photo.eraseColor(Color.rgb(30, 140, 60));
        File file = new File(LibTestSupport.app().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // windowFocusChanged(true) delivers the focus change that setup() alone does not, so
        // saving runs on a screen in the state of a focused window.
        CorpImgActivity crop = Robolectric.buildActivity(CorpImgActivity.class,
                new Intent(LibTestSupport.app(), CorpImgActivity.class).putExtra("image_path", file.getPath()))
                .setup().windowFocusChanged(true).get();
        // The right title text acts as the save button.
        crop.findViewById(R.id.tv_right_title).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String saved = shadowOf(crop).getResultIntent().getStringExtra("image_path");
        Bitmap out = BitmapFactory.decodeFile(saved);
        // Expected side: the frame view's width less 2.5 scaled by the xhdpi density of 2, rounded
        // to 5 pixels, on each side; a 400-pixel frame gives 390.
        int side = crop.findViewById(R.id.crop_handler_select).getWidth() - 2 * Math.round(2.5f * 2);
        assertEquals(side, out.getWidth());
        assertEquals(side, out.getHeight());
        int center = out.getPixel(side / 2, side / 2);
        // Loose bounds allow for JPEG loss around rgb(30, 140, 60).
        assertTrue(Color.green(center) > 100 && Color.red(center) < 80);
    }

    @Test
    public void imageStillDrawsWhileSavedScreenFinishes() throws Exception {
        new CommonApp().initialize(LibTestSupport.app());
        File file = new File(LibTestSupport.app().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        CorpImgActivity crop = Robolectric.buildActivity(CorpImgActivity.class,
                new Intent(LibTestSupport.app(), CorpImgActivity.class).putExtra("image_path", file.getPath()))
                .setup().windowFocusChanged(true).get();
        // Saving starts finishing the screen; the drawing below must still succeed while it
        // finishes.
        crop.findViewById(R.id.tv_right_title).performClick();

        View image = crop.findViewById(R.id.crop_handler_img);
        // Draws into an offscreen bitmap of the view's size; an exception here fails the test.
        image.draw(new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void missingPictureLeavesTheScreenOpen() {
        new CommonApp().initialize(LibTestSupport.app());
        // The file is never written, so the path points at nothing.
        File gone = new File(LibTestSupport.app().getCacheDir(), "gone.jpg");

        CorpImgActivity crop = Robolectric.buildActivity(CorpImgActivity.class,
                new Intent(LibTestSupport.app(), CorpImgActivity.class).putExtra("image_path", gone.getPath()))
                .setup().windowFocusChanged(true).get();

        // A picture that cannot be loaded must not close the screen.
        assertFalse(crop.isFinishing());
    }
}
