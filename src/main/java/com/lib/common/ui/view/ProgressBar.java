/*
 * Draws a grey rounded track across the padded width, with a coloured round bar over it whose
 * width is the stored percentage of that track.
 */
package com.lib.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lib.common.R;

/**
 * A flat rounded bar showing a percentage (0-100) of a consumable's remaining life.
 */
public class ProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One RectF is reused for both shapes, so onDraw allocates nothing.
     */
    private final RectF rect = new RectF();
    private float progress;

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.gray_80));
        progressPaint.setColor(ContextCompat.getColor(context, R.color.app_color));
    }

    /** The percentage shown, kept within 0..100. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar is 8 dp tall but never taller than the view, and is centred vertically; a radius
        // of half its height gives round ends.
        float barHeight = Math.min(getHeight(), getResources().getDisplayMetrics().density * 8);
        float top = (getHeight() - barHeight) / 2;
        float radius = barHeight / 2;
        rect.set(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + barHeight);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // The fill keeps the same left edge and is shortened: a 200 px track at progress 25 ends
        // the fill 50 px from the left.
        rect.right = rect.left + (rect.width() * progress / 100f);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
