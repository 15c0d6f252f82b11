package com.hd.poolmr.widget.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Helpers of the zooming map views: rectangles to and from the point arrays that
 * Matrix.mapPoints works on (left, top, right, bottom as two points), and a debug overlay.
 */
public class ZoomUtils {

    public static void setArray(float[] array, Rect rect) {
        array[0] = rect.left;
        array[1] = rect.top;
        array[2] = rect.right;
        array[3] = rect.bottom;
    }

    public static void setArray(float[] array, RectF rect) {
        array[0] = rect.left;
        array[1] = rect.top;
        array[2] = rect.right;
        array[3] = rect.bottom;
    }

    /**
     * The rect of the first two points, rounded to whole pixels.
     */
    public static void setRect(Rect rect, float[] array) {
        rect.set(Math.round(array[0]), Math.round(array[1]), Math.round(array[2]), Math.round(array[3]));
    }

    public static void setRect(RectF rect, float[] array) {
        rect.set(array[0], array[1], array[2], array[3]);
    }

    public static void setRect(RectF rect, float left, float top, float right, float bottom) {
        rect.set(left, top, right, bottom);
    }

    /**
     * Marks the pan position and the zoom focus and writes the scale, for debugging the zoom.
     */
    public static void debugDraw(Canvas canvas, Context context, float posX, float posY, float focusX, float focusY, float scale) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        canvas.drawCircle(posX, posY, 8, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(focusX, focusY, 8, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
        canvas.drawText(String.format(java.util.Locale.ENGLISH, "pos %.0f,%.0f focus %.0f,%.0f scale %.2f",
                posX, posY, focusX, focusY, scale), posX + 10, posY + 30, paint);
    }
}
