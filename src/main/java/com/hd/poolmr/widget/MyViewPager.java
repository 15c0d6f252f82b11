/*
 * A ViewPager whose swiping can be switched off at run time through setScanScroll; both
 * constructors start it enabled.
 */
package com.hd.poolmr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    private boolean isCanScroll;

    public MyViewPager(Context context) {
        super(context);

        isCanScroll = true;
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        isCanScroll = true;
    }

    public void setScanScroll(boolean isCanScroll){
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With isCanScroll false the && short-circuits, so super is never consulted and false is
        // returned, and the pager neither takes nor handles the gesture. An exception thrown by
        // super is printed and also reported as not handled.
        try {
            return isCanScroll && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return isCanScroll && super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
