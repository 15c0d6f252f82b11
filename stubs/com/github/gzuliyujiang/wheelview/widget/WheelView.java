// Stand-in for AndroidPicker 4.x WheelView (com.github.gzuliyujiang.wheelview, not served by any
// registry): a vertical picker drawn in code. It shows five rows with the chosen one in the
// middle between two lines; drag or fling it (it settles on a row), or tap a row to bring it to
// the middle. Items are shown with String.valueOf.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library wheel, this one reads none of the wheel's XML attributes (the AttributeSet
 * reaches only View). It also has no curved or cyclic drawing and no formatter or indicator
 * settings. So the 16sp text, 40dp rows, grey lines and grey-to-dark text colours are fixed, and
 * the selected row is marked only by bold text and full alpha.
 */
public class WheelView extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    /**
     * Five rows are always shown, where the library lets the visible item count be set.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<Object> mData = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFling;
    private final int mMaxFling;
    private final int mItemHeight;

    private OnWheelChangedListener mListener;
    private Object mPendingDefault;
    private int mCurrentPosition;
    private int mScrollY;
    private int mScrollState = SCROLL_STATE_IDLE;

    private VelocityTracker mVelocity;
    private float mDownY;
    private float mLastY;
    private boolean mDragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
        mItemHeight = dp(40);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(Math.max(1, dp(1)));
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        mListener = listener;
    }

    /** Replaces the items; the wheel goes back to the first one (or to a default given earlier). */
    public void setData(List<?> data) {
        mScroller.forceFinished(true);
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mCurrentPosition = 0;
        mScrollY = 0;
        if (mPendingDefault != null) {
            setDefaultValue(mPendingDefault);
        }
        invalidate();
    }

    /**
     * Brings the item equal to value (or showing the same text) to the middle, without telling
     * the listener. A value not (yet) among the items is kept and applied by the next setData.
     */
    public void setDefaultValue(Object value) {
        int index = indexOf(value);
        if (index < 0) {
            mPendingDefault = value;
            return;
        }
        mPendingDefault = null;
        mScroller.forceFinished(true);
        mCurrentPosition = index;
        mScrollY = index * mItemHeight;
        invalidate();
    }

    /** The item in the middle, or null without items. */
    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        if (mData.isEmpty()) {
            return null;
        }
        return (T) mData.get(Math.min(mCurrentPosition, mData.size() - 1));
    }

    private int indexOf(Object value) {
        if (value == null) {
            return -1;
        }
        for (int i = 0; i < mData.size(); i++) {
            if (value.equals(mData.get(i))) {
                return i;
            }
        }
        String text = String.valueOf(value);
        for (int i = 0; i < mData.size(); i++) {
            if (text.equals(String.valueOf(mData.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- measuring and drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(dp(120) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(VISIBLE_ITEMS * mItemHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), centerY - half, getWidth() - getPaddingRight(), centerY - half, mLinePaint);
        canvas.drawLine(getPaddingLeft(), centerY + half, getWidth() - getPaddingRight(), centerY + half, mLinePaint);
        if (mData.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int first = Math.max(0, (mScrollY - (int) centerY) / mItemHeight - 1);
        int last = Math.min(mData.size() - 1, (mScrollY + (int) centerY) / mItemHeight + 1);
        for (int i = first; i <= last; i++) {
            float y = centerY + i * mItemHeight - mScrollY;
            float distance = Math.abs(y - centerY) / (mItemHeight * (VISIBLE_ITEMS / 2f + 0.5f));
            boolean selected = Math.abs(y - centerY) < half;
            mTextPaint.setColor(selected ? 0xFF333333 : 0xFF999999);
            mTextPaint.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mTextPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance)));
            canvas.drawText(String.valueOf(mData.get(i)), centerX, y + baselineShift, mTextPaint);
        }
    }

    // ---------------------------------------------------------------- scrolling

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return false;
        }
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mScroller.forceFinished(true);
                mDownY = event.getY();
                mLastY = mDownY;
                mDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragged && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragged = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mDragged) {
                    scrollToY(mScrollY + (int) (mLastY - event.getY()));
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragged) {
                    mVelocity.computeCurrentVelocity(1000, mMaxFling);
                    int velocity = (int) mVelocity.getYVelocity();
                    if (Math.abs(velocity) > mMinFling) {
                        mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, 0, maxScroll());
                        // End the fling on a row.
                        int end = Math.round(mScroller.getFinalY() / (float) mItemHeight) * mItemHeight;
                        mScroller.setFinalY(Math.max(0, Math.min(maxScroll(), end)));
                        setScrollState(SCROLL_STATE_SCROLLING);
                        postInvalidateOnAnimation();
                    } else {
                        settleTo(Math.round(mScrollY / (float) mItemHeight));
                    }
                } else {
                    float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / mItemHeight);
                    settleTo(mCurrentPosition + rows);
                }
                recycleVelocity();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settleTo(Math.round(mScrollY / (float) mItemHeight));
                recycleVelocity();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollToY(mScroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (mScrollState == SCROLL_STATE_SCROLLING) {
            finishScroll();
        }
    }

    private void settleTo(int position) {
        position = Math.max(0, Math.min(mData.size() - 1, position));
        int target = position * mItemHeight;
        if (target == mScrollY) {
            finishScroll();
            return;
        }
        mScroller.startScroll(0, mScrollY, 0, target - mScrollY, 200);
        setScrollState(SCROLL_STATE_SCROLLING);
        postInvalidateOnAnimation();
    }

    private void finishScroll() {
        int position = Math.max(0, Math.min(mData.size() - 1, Math.round(mScrollY / (float) mItemHeight)));
        scrollToY(position * mItemHeight);
        setScrollState(SCROLL_STATE_IDLE);
        if (position != mCurrentPosition) {
            mCurrentPosition = position;
            if (mListener != null) {
                mListener.onWheelSelected(this, position);
            }
        }
    }

    private void scrollToY(int y) {
        int clamped = Math.max(0, Math.min(maxScroll(), y));
        if (clamped != mScrollY) {
            mScrollY = clamped;
            if (mListener != null) {
                mListener.onWheelScrolled(this, mScrollY);
            }
            invalidate();
        }
    }

    private void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            if (mListener != null) {
                mListener.onWheelScrollStateChanged(this, state);
            }
        }
    }

    private int maxScroll() {
        return Math.max(0, (mData.size() - 1) * mItemHeight);
    }

    private void recycleVelocity() {
        if (mVelocity != null) {
            mVelocity.recycle();
            mVelocity = null;
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
