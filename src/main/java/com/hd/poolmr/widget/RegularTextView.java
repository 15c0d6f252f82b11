/*
 * Before each draw, the text paint is reset to plain fill with no stroke width, so any stroke set
 * on that paint elsewhere never shows.
 */
package com.hd.poolmr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 常规样式的 TextView: plain glyphs, with no outline stroke.
 */
public class RegularTextView extends AppCompatTextView {
    public RegularTextView(Context context) {
        super(context);
    }

    public RegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is the paint the superclass draws the text with, so these settings apply to the
        // draw that follows.
        TextPaint paint = getPaint();
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        super.onDraw(canvas);
    }
}
