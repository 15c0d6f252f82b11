/*
 * Wraps the platform seek bar so that one internal change listener, set in the constructor, drives
 * both the drag label and the outward callback. Touch start sets mTracking, which makes onDraw
 * paint the level text; touch stop clears it, redraws without the label and reports the final
 * progress to mListener. Progress changes from any source only cause a redraw.
 */
package com.hd.poolmr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.hd.poolmr.R;

/**
 * Seek bar for a level that shows the level (progress + 1) above the thumb while it is dragged.
 * The listener hears once, when the finger lets go; setProgress from code tells it nothing.
 * Without android:max in the layout it has 15 levels (progress 0 to 14).
 */
public class AlertSeekBar extends AppCompatSeekBar {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_MAX = 14;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnProgressChangedListener mListener;
    private boolean mTracking;

    public AlertSeekBar(Context context) {
        this(context, null);
    }

    public AlertSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public AlertSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the raw attribute on the XML tag, so only a max written in the layout itself
        // counts; a max that comes from a style or theme is replaced by DEFAULT_MAX.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "max") == null) {
            setMax(DEFAULT_MAX);
        }
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.app_color));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        // Calls super directly because this class keeps the platform listener slot for itself, and
        // callers register through setOnProgressChangedListener. A later call to
        // setOnSeekBarChangeListener would replace this listener, and the label and callback would
        // stop.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Redraws on every change so the label follows the thumb while it is dragged.
                invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
                invalidate();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                invalidate();
                if (mListener != null) {
                    // Reports the 0-based progress; only the drawn label adds 1.
                    mListener.onProgressChanged(getProgress());
                }
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTracking && getThumb() != null) {
            // Thumb bounds are relative to the padded track, so the left padding is added back and
            // the thumb offset taken off to get the thumb's centre in view coordinates.
            float x = getPaddingLeft() + getThumb().getBounds().centerX() - getThumbOffset();
            // The baseline sits one text size below the top, so the label runs along the top edge
            // of the view; progress 4 shows "5".
            canvas.drawText(String.valueOf(getProgress() + 1), x, mTextPaint.getTextSize(), mTextPaint);
        }
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }
}
