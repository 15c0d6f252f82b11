/*
 * FrameLayout that looks up the pixel of its bitmap background under a touch-down. On the first
 * down it caches the background bitmap and the view size, then reads a pixel only when the touch
 * lies inside both.
 */
package com.hd.poolmr.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MenuViewItem extends FrameLayout {
    /**
     * -1 means not yet cached; the size and bitmap are filled on the first touch-down and are not
     * refreshed if the view or its background changes later.
     */
    private int width = -1;
    private int height = -1;
    private Bitmap bitmap;

    public MenuViewItem(@NonNull Context context) {
        super(context);
    }

    public MenuViewItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuViewItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        Log.i("Alex6", "---------111");
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();

                if (width == -1 || height == -1){
                    // The background's current drawable must be a BitmapDrawable or this cast
                    // throws; a missing background fails here as well.
                    this.bitmap = ((BitmapDrawable) this.getBackground().getCurrent()).getBitmap();
                    width = this.getWidth();
                    height = this.getHeight();

                }
                // Bitmap.getPixel throws for coordinates outside the bitmap, so the point is
                // checked against both sizes; e.g. a 200 px wide view with a 150 px wide bitmap
                // skips x = 170.
                if (bitmap != null && ( ( x >= 0 && y >= 0 )) && (x < width && y < height)
                        && x < bitmap.getWidth() && y < bitmap.getHeight()) {
                    int color = bitmap.getPixel(x, y);

                }
        }
        // Returning false on ACTION_DOWN means this view receives no further events of that
        // gesture, and the touch is handed back to the parent.
        return false;
    }
}
