/*
 * Wraps OverScroller so the map views drive their flings through one small type. Every method
 * forwards its arguments unchanged.
 */
package com.hd.poolmr.widget.scale;

import android.content.Context;
import android.widget.OverScroller;

/**
 * The fling scroller of the zooming map views, on the platform's OverScroller.
 */
public class ScrollerCompat {
    private final OverScroller mScroller;

    private ScrollerCompat(Context context) {
        mScroller = new OverScroller(context);
    }

    /**
     * Returns a new scroller on each call, so each view keeps its own fling state.
     */
    public static ScrollerCompat getScroller(Context context) {
        return new ScrollerCompat(context);
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                      int minY, int maxY, int overX, int overY) {
        // Starts a fling clamped to the min and max bounds, allowing overX and overY of
        // overscroll. Poll computeScrollOffset and the current positions each frame until it
        // returns false.
        mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    public void forceFinished(boolean finished) {
        mScroller.forceFinished(finished);
    }

    public boolean isFinished() {
        return mScroller.isFinished();
    }

    public boolean computeScrollOffset() {
        return mScroller.computeScrollOffset();
    }

    public int getCurrX() {
        return mScroller.getCurrX();
    }

    public int getCurrY() {
        return mScroller.getCurrY();
    }
}
