/*
 * Turns touches on the view into map callbacks: the first finger down and the last finger up reach
 * the touch listener in view coordinates, and a two-finger pinch reaches the scale listener.
 * pinchStart ties the pointer-down, move and pointer-up cases together. Each move divides the
 * current spread by that stored spread, so the factor covers the whole pinch rather than one move.
 */
package com.lib.common.map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.lib.common.map.interfaces.MapScaleListener;
import com.lib.common.map.interfaces.MapTouchListener;

/**
 * Base of the map view: a layout the zone and label views are placed in, which turns touches on
 * the map itself into touch-down/up points and a two-finger pinch into a scale factor (the finger
 * distance over the distance when the pinch began).
 */
public class TouchView extends FrameLayout {
    private MapTouchListener mapTouchListener;
    private MapScaleListener mapScaleListener;
    /**
     * Finger spread in pixels when the second finger landed; 0 means no pinch is running.
     */
    private float pinchStart;

    public TouchView(Context context) {
        super(context);
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMapTouchListener(MapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMapScaleListener(MapScaleListener listener) {
        mapScaleListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mapTouchListener != null) {
                    mapTouchListener.onMapTouchDown(event.getX(), event.getY());
                }
                // Claiming the down event makes the later move and up events come to this view.
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    pinchStart = distance(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: fingers 200 px apart at the start and 300 px now give onScale(1.5); the
                // > 0 check skips moves before a pinch began.
                if (event.getPointerCount() == 2 && pinchStart > 0 && mapScaleListener != null) {
                    mapScaleListener.onScale(distance(event) / pinchStart);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the pinch; a new second finger sets a fresh spread.
                pinchStart = 0;
                return true;
            case MotionEvent.ACTION_UP:
                if (mapTouchListener != null) {
                    mapTouchListener.onMapTouchUp(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
