package com.hd.poolmr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hd.poolmr.R;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap flips it and then tells the
 * OnCheckedChangeListener the new state. With setClick(true) a tap only tells the listener the
 * state it asks for and leaves the switch as it is; the listener decides and calls setChecked.
 * setChecked never tells the listener, and the listener runs with the view no longer pressed.
 * setEnable(false) greys the switch without stopping taps; setEnabled(false) or
 * setClickable(false) stop them.
 */
public class SwitchButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mOnColor;
    private final int mOffColor;
    private final int mDefaultWidth;
    private final int mDefaultHeight;

    private boolean mChecked;
    private boolean mEnable = true;
    private boolean mClick;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOnColor = ContextCompat.getColor(context, R.color.app_color);
        mOffColor = ContextCompat.getColor(context, R.color.color_CDCDCD);
        float density = getResources().getDisplayMetrics().density;
        mDefaultWidth = (int) (52 * density);
        mDefaultHeight = (int) (32 * density);
        setClickable(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    /**
     * Only the look: false greys the switch, taps still reach the listener.
     */
    public void setEnable(boolean enable) {
        mEnable = enable;
        invalidate();
    }

    /**
     * true: a tap only asks the listener (see the class comment).
     */
    public void setClick(boolean click) {
        mClick = click;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (event.getX() >= 0 && event.getX() <= getWidth() && event.getY() >= 0 && event.getY() <= getHeight()) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        onTap();
        return true;
    }

    /**
     * What a tap does; see the class comment.
     */
    protected void onTap() {
        if (mClick) {
            notifyChecked(!mChecked);
        } else {
            setChecked(!mChecked);
            notifyChecked(mChecked);
        }
    }

    private void notifyChecked(boolean checked) {
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mDefaultWidth, widthMeasureSpec), resolveSize(mDefaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (right <= left || height <= 0) {
            return;
        }
        float radius = height / 2;
        mRect.set(left, top, right, bottom);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mChecked ? mOnColor : mOffColor);
        mPaint.setAlpha(mEnable ? 255 : 110);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        float inset = Math.max(2, height / 16);
        float thumbRadius = radius - inset;
        float cx = mChecked ? right - radius : left + radius;
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(mEnable ? 255 : 200);
        canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
