/*
 * Layout and touch handling work through the view's own scroll offset. Children are laid out in
 * one row starting at x = 0, so the menu begins past the right edge and scrolling by x pixels
 * reveals x pixels of it. onInterceptTouchEvent takes over a gesture once it moves sideways past
 * the touch slop, onTouchEvent drags the offset within 0 to the menu width, and on release the
 * Scroller animates to fully open or closed while computeScroll applies each step.
 */
package com.hd.poolmr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Row that swipes left to reveal a menu: the first child is the content and fills the row, the
 * other children sit side by side to its right. Letting go past half the menu width opens it,
 * otherwise it closes; resetStatus() closes it at once.
 */
public class MyEasySwipeMenuLayout extends ViewGroup {

    /**
     * Runs the settle animation after release; computeScroll copies its position into the scroll
     * offset frame by frame.
     */
    private final Scroller mScroller;
    private final int mTouchSlop;
    /**
     * mDownX is where the gesture began and decides when the slop is passed; mLastX is the
     * previous x, used to scroll by the change since the last event.
     */
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public MyEasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public MyEasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyEasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Closes the menu without animation.
     */
    public void resetStatus() {
        // Stops any running settle first, otherwise computeScroll would keep moving the row after
        // the reset.
        mScroller.forceFinished(true);
        scrollTo(0, 0);
    }

    /**
     * Sum of the measured widths of the visible children after the first, which is the farthest
     * the row can scroll; two 80 px buttons give 160.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            // The content is forced to exactly the row width, which pushes every menu child past
            // the right edge.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        // Menu children get the content's height so the buttons fill the row; a content height of
        // 0 falls back to the parent's spec.
        int childHeight = height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : heightMeasureSpec;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), childHeight);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The l and t arguments are ignored; each child starts at the previous child's right
            // edge, so only scrolling brings the menu into view.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the sideways distance from the down point counts. mLastX is reset here so
                // the drag starts from this point instead of jumping by the slop.
                if (Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = event.getX();
                    // Keeps a scrolling parent from taking back the gesture once the swipe has
                    // started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true routes the rest of the gesture to onTouchEvent instead of the children.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                // A down reaches here only when no child consumed it; returning true keeps the
                // rest of the gesture coming.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises the offset: with scrollX 40, mLastX 300 and x 280 it
                // becomes 60, then it is clamped to 0 to menuWidth().
                int x = (int) Math.max(0, Math.min(menuWidth(), getScrollX() + mLastX - event.getX()));
                scrollTo(x, 0);
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Half the menu width decides, using integer division: with a 160 px menu, scrollX
                // 90 (over 80) opens to 160, and 70 closes to 0.
                int target = getScrollX() > menuWidth() / 2 ? menuWidth() : 0;
                mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 200);
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        // Moves to the scroller's position and asks for another frame while it runs; once it
        // finishes, redrawing stops.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }
}
