/*
 * Draws a four-quarter ring with a centre button and turns touches into menu events. onTouchEvent
 * maps each point to a position through positionAt, records the held position in mPressed, and
 * schedules mLongPress on the main-thread handler. finishPress ends every gesture: it cancels the
 * runnable and then either calls the long-click listener's onCancelClick or delivers a normal
 * click. onDraw reads mPressed to shade the held quarter or the centre. The view's size and
 * padding alone set the ring's radius and centre.
 */
package com.hd.poolmr.widget.roundmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.roundmenu.Interface.OnMenuClickListener;
import com.hd.poolmr.widget.roundmenu.Interface.OnMenuLongClickListener;
import com.hd.poolmr.widget.roundmenu.utils.DLMathUtils;

/**
 * Round direction pad: a ring of four quarters round a centre button. Positions are 0 up, 1
 * right, 2 down and 3 left. A tap on a quarter gives OnMenuClick(position), a tap on the centre
 * the click listener's onCancelClick(). Holding a quarter (with a long-click listener set) gives
 * OnMenuLongClick(position) after the long-press time, again every REPEAT_MS while held when
 * setAlwaysSend(true), and the long-click listener's onCancelClick() when the finger lifts.
 * Without a long-click listener a hold ends as a tap.
 */
public class DLRoundMenuView extends View {
    public static final int CENTER = -1;
    /**
     * NONE marks no press and points outside the ring. CENTER and NONE are both negative, so
     * "position >= 0" means a quarter.
     */
    private static final int NONE = -2;
    private static final long REPEAT_MS = 300;
    /**
     * The centre button's radius as a share of the ring's.
     */
    private static final float CENTER_RATIO = 0.35f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mArrow = new Path();
    private final RectF mOval = new RectF();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mRingColor;
    private final int mPressedColor;
    private final int mArrowColor;

    private OnMenuClickListener mOnMenuClickListener;
    private OnMenuLongClickListener mOnMenuLongClickListener;
    private boolean mAlwaysSend;

    /**
     * Position held by the current gesture, NONE between gestures; onDraw shades it.
     */
    private int mPressed = NONE;
    /**
     * Set once mLongPress has fired, so the release ends the hold instead of clicking.
     */
    private boolean mLongPressing;

    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            if (mPressed < 0 || mOnMenuLongClickListener == null) {
                return;
            }
            mLongPressing = true;
            mOnMenuLongClickListener.OnMenuLongClick(mPressed);
            if (mAlwaysSend) {
                // The runnable reposts itself, so each repeat sends whatever quarter is held at
                // that moment (after a slide, the new one). It repeats until finishPress or
                // onDetachedFromWindow removes it.
                mHandler.postDelayed(this, REPEAT_MS);
            }
        }
    };

    public DLRoundMenuView(Context context) {
        this(context, null);
    }

    public DLRoundMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLRoundMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRingColor = ContextCompat.getColor(context, R.color.gray_100);
        mPressedColor = ContextCompat.getColor(context, R.color.gray_80);
        mArrowColor = ContextCompat.getColor(context, R.color.app_color);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    public void setOnMenuLongClickListener(OnMenuLongClickListener listener) {
        mOnMenuLongClickListener = listener;
    }

    /**
     * true: a held quarter repeats OnMenuLongClick until the finger lifts.
     */
    public void setAlwaysSend(boolean alwaysSend) {
        mAlwaysSend = alwaysSend;
    }

    private float radius() {
        // Half the smaller content side: a 200 by 160 view without padding gets radius 80 and a
        // centre button of radius 28.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /**
     * The quarter or the centre under a point, or NONE outside the ring.
     */
    private int positionAt(float x, float y) {
        double distance = DLMathUtils.getDistanceFromTwoSpot(centerX(), centerY(), x, y);
        float radius = radius();
        if (distance > radius) {
            return NONE;
        }
        // With radius 80, a touch 20 from the centre is CENTER, one 50 away is a quarter and one
        // 90 away is NONE.
        if (distance <= radius * CENTER_RATIO) {
            return CENTER;
        }
        double rotation = DLMathUtils.getRotationBetweenLines(centerX(), centerY(), x, y);
        // Shifting by 45 puts the quarter boundaries on multiples of 90. Rotation 350 gives 395 %
        // 360 = 35, quarter 0; rotation 80 gives 125, quarter 1; rotation 200 gives 245, quarter
        // 2.
        return (int) (((rotation + 45) % 360) / 90);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressed = positionAt(event.getX(), event.getY());
                // Returning false for a touch outside the ring leaves the rest of the gesture to
                // other views.
                if (mPressed == NONE) {
                    return false;
                }
                mLongPressing = false;
                // Only quarters arm the long-press timer, so the centre always ends as a tap or
                // nothing.
                if (mPressed >= 0 && mOnMenuLongClickListener != null) {
                    mHandler.postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                int now = positionAt(event.getX(), event.getY());
                // Once a long press is running, sliding onto another quarter switches to it and
                // fires at once; sliding to the centre or outside keeps the old quarter. Before
                // that, moves change nothing and only the release point counts.
                if (mLongPressing && now >= 0 && now != mPressed) {
                    mPressed = now;
                    mOnMenuLongClickListener.OnMenuLongClick(now);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap counts only if the finger lifts over the same position it went down on.
                // Lifting elsewhere drops it without any callback.
                finishPress(positionAt(event.getX(), event.getY()) == mPressed);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never clicks, but it still ends a running long press.
                finishPress(false);
                return true;
            default:
                return true;
        }
    }

    private void finishPress(boolean releasedOnPress) {
        mHandler.removeCallbacks(mLongPress);
        // The position is copied because mPressed is reset first, so the redraw shows nothing held
        // while the listeners still get the position.
        int pressed = mPressed;
        mPressed = NONE;
        invalidate();
        // A hold that reached the long-press stage ends with the long-click listener's
        // onCancelClick and no tap events.
        if (mLongPressing) {
            mLongPressing = false;
            mOnMenuLongClickListener.onCancelClick();
            return;
        }
        if (!releasedOnPress || mOnMenuClickListener == null) {
            return;
        }
        // performClick runs any plain OnClickListener and sends the accessibility click event
        // before the menu callbacks.
        performClick();
        if (pressed == CENTER) {
            mOnMenuClickListener.onCancelClick();
        } else if (pressed >= 0) {
            mOnMenuClickListener.OnMenuClick(pressed);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending or repeating long press from firing after the view leaves the window.
        mHandler.removeCallbacks(mLongPress);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = radius();
        // Nothing is drawn until layout gives the view a size.
        if (radius <= 0) {
            return;
        }
        float cx = centerX();
        float cy = centerY();
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 4; i++) {
            mPaint.setColor(mPressed == i ? mPressedColor : mRingColor);
            // Quarter i is centred on i * 90 degrees clockwise from straight up; the canvas
            // counts its angles from the right, hence the -135.
            canvas.drawArc(mOval, i * 90 - 135, 90, true, mPaint);
        }
        // The centre is drawn after the ring, covering the inner part of the quarters; it is white
        // unless held.
        mPaint.setColor(mPressed == CENTER ? mPressedColor : 0xFFFFFFFF);
        canvas.drawCircle(cx, cy, radius * CENTER_RATIO, mPaint);

        mPaint.setColor(mArrowColor);
        // Arrows sit midway between the centre button's edge and the ring's rim, at 0.675 of the
        // radius: 54 px for radius 80, with size 9.6.
        float arrowAt = radius * (1 + CENTER_RATIO) / 2;
        float size = radius * 0.12f;
        for (int i = 0; i < 4; i++) {
            canvas.save();
            // Each arrow is built pointing up and rotated a quarter turn per position. save and
            // restore keep the rotations from adding up.
            canvas.rotate(i * 90, cx, cy);
            mArrow.reset();
            mArrow.moveTo(cx, cy - arrowAt - size);
            mArrow.lineTo(cx - size, cy - arrowAt + size / 2);
            mArrow.lineTo(cx + size, cy - arrowAt + size / 2);
            mArrow.close();
            canvas.drawPath(mArrow, mPaint);
            canvas.restore();
        }
    }
}
