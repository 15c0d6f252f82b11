/*
 * A TextView that draws its text slightly heavier than the plain widget by stroking as well as
 * filling each glyph.
 */
package com.hd.poolmr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 普通样式的 TextView
 */
public class NormalTextView extends AppCompatTextView {
    public NormalTextView(Context context) {
        super(context);
    }

    public NormalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Set before super.onDraw so this frame's text uses FILL_AND_STROKE with a 0.1 pixel
        // stroke; MyRegularEditText does the same with 0.7.
        TextPaint paint = getPaint();
        paint.setStrokeWidth(0.1f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }
}
