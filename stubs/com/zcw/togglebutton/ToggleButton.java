// Stand-in for zcw ToggleButton (com.zcw.togglebutton, not served by any registry): an on/off
// switch drawn in code, a rounded track (green when on, grey when off) with a white knob. A tap
// flips it and tells the listener; setToggleOn()/setToggleOff() change it without telling.
package com.zcw.togglebutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = 0xFF4EBB7F;
    private static final int OFF_COLOR = 0xFFDADBDA;
    private static final int OFF_FILL = 0xFFFFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private boolean mToggleOn;
    private boolean mAnimate = true;
    /** Knob position, 0 = off (left) to 1 = on (right). */
    private float mPosition;
    private ValueAnimator mAnimator;
    private OnToggleChanged mListener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    /** Whether state changes slide the knob (true) or jump. */
    public void setAnimate(boolean animate) {
        mAnimate = animate;
    }

    public void setToggleOn() {
        setState(true);
    }

    public void setToggleOff() {
        setState(false);
    }

    private void toggle() {
        setState(!mToggleOn);
        if (mListener != null) {
            mListener.onToggle(mToggleOn);
        }
    }

    private void setState(boolean on) {
        mToggleOn = on;
        float target = on ? 1f : 0f;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mAnimate && isAttachedToWindow() && mPosition != target) {
            mAnimator = ValueAnimator.ofFloat(mPosition, target);
            mAnimator.setDuration(150);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mPosition = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mPosition = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize(dp(50), widthMeasureSpec);
        int h = resolveSize(dp(30), heightMeasureSpec);
        setMeasuredDimension(w, h);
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
        float radius = height / 2f;
        float border = Math.max(1f, height / 15f);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(OFF_COLOR, ON_COLOR, mPosition));
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The off state shows a white inside within a grey border, shrinking away as it turns on.
        float inner = (1f - mPosition);
        if (inner > 0f) {
            mPaint.setColor(OFF_FILL);
            float inset = border;
            float cx = (left + right) / 2f;
            float cy = (top + bottom) / 2f;
            float halfW = ((right - left) / 2f - inset) * inner;
            float halfH = (height / 2f - inset) * inner;
            mRect.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
            canvas.drawRoundRect(mRect, halfH, halfH, mPaint);
        }

        float knobRadius = radius - border;
        float knobX = left + radius + (right - left - 2 * radius) * mPosition;
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(knobX, top + radius, knobRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(blend(OFF_COLOR, ON_COLOR, mPosition));
        canvas.drawCircle(knobX, top + radius, knobRadius, mPaint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    private static int blend(int from, int to, float ratio) {
        float inverse = 1f - ratio;
        int a = (int) (((from >>> 24) & 0xFF) * inverse + ((to >>> 24) & 0xFF) * ratio);
        int r = (int) (((from >> 16) & 0xFF) * inverse + ((to >> 16) & 0xFF) * ratio);
        int g = (int) (((from >> 8) & 0xFF) * inverse + ((to >> 8) & 0xFF) * ratio);
        int b = (int) ((from & 0xFF) * inverse + (to & 0xFF) * ratio);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
