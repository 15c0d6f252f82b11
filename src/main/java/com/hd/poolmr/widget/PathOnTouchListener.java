/*
 * Accepts a touch only when it goes down inside a polygon given in coordinates for a
 * 1080-pixel-wide design, scaled to the real screen width. Accepted touches become onTouchDown and
 * onTouchUp callbacks for subclasses. A null path disables the hit test, so every touch down
 * counts.
 */
package com.hd.poolmr.widget;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.dlc.commonlibrary.utils.ScreenUtil;

/**
 * 类描述：（Path规则，触摸监听)
 */
public abstract class PathOnTouchListener implements View.OnTouchListener {

    private Region mRegion;

    public PathOnTouchListener(float[][] path) {
        if (path == null) {
            mRegion = null;
            return;
        }

        // Both coordinates are scaled by the width ratio alone. For example, on a 1440-pixel
        // screen s is about 1.333, so the point (540, 300) becomes (720, 400).
        float sw = ScreenUtil.getRealWidth();
        float ow = 1080f;
        float s = sw / ow;

        Path p = new Path();

        // Each row is an {x, y} pair. The first row starts the outline, each later row adds a
        // straight edge, and close joins the last point back to the first.
        for (int i = 0; i < path.length; i++) {
            if (i == 0) {
                p.moveTo(path[i][0] * s, path[i][1] * s);
            } else {
                p.lineTo(path[i][0] * s, path[i][1] * s);
            }
        }
        p.close();
        RectF rf = new RectF();
        p.computeBounds(rf, true);
        mRegion = new Region();
        // setPath needs a clip region, and the path's own bounds, truncated to ints, are used for
        // it.
        mRegion.setPath(p, new Region((int) rf.left, (int) rf.top, (int) rf.right, (int) rf.bottom));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("Jim11", event.getAction() + "---");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The test uses view-local coordinates. A touch down outside the polygon returns
            // false, so the event is not consumed and onTouchDown is not called.
            if (mRegion != null && !mRegion.contains((int) event.getX(), (int) event.getY())) {
                return false;
            }
            onTouchDown();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            onTouchUp();
        }
        // Every other action, including moves, is consumed once it reaches this point.
        return true;
    }

    protected abstract void onTouchDown();

    protected abstract void onTouchUp();
}
