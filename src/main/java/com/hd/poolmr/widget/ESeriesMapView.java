package com.hd.poolmr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer of the map views on which an E-series robot's cleaning path is drawn. The E-series
 * robots have no laser map: they report the points they have driven over ([x, y] pairs, in the
 * robot's own units, the dock at 0, 0), and this view scales them to fit and draws the route, the
 * dock and the robot at the last point. It stays hidden until a screen asks the map view for it
 * (getESeriesMapView shows it).
 */
public class ESeriesMapView extends View {
    private static final float PADDING = 24f;

    private final List<List<Integer>> mPoints = new ArrayList<>();
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRobotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public ESeriesMapView(Context context) {
        this(context, null);
    }

    public ESeriesMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeWidth(4f);
        mPathPaint.setColor(Color.parseColor("#7FB2F0"));
        mDockPaint.setColor(Color.parseColor("#2BC48A"));
        mRobotPaint.setColor(Color.parseColor("#3478F6"));
        setVisibility(GONE);
    }

    /**
     * Replaces the drawn route with these points.
     */
    public void setPath(List<List<Integer>> points) {
        mPoints.clear();
        addPath(points);
    }

    /**
     * Adds points to the end of the drawn route.
     */
    public void addPath(List<List<Integer>> points) {
        if (points != null) {
            for (List<Integer> point : points) {
                if (point != null && point.size() >= 2) {
                    mPoints.add(point);
                }
            }
        }
        invalidate();
    }

    public void clear() {
        mPoints.clear();
        invalidate();
    }

    /**
     * The points of the route drawn now, oldest first.
     */
    public List<List<Integer>> getPoints() {
        return new ArrayList<>(mPoints);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dock (0, 0) is always inside the area that is fitted to the view.
        float minX = 0, maxX = 0, minY = 0, maxY = 0;
        for (List<Integer> p : mPoints) {
            minX = Math.min(minX, p.get(0));
            maxX = Math.max(maxX, p.get(0));
            minY = Math.min(minY, p.get(1));
            maxY = Math.max(maxY, p.get(1));
        }
        float w = getWidth() - 2 * PADDING;
        float h = getHeight() - 2 * PADDING;
        if (w <= 0 || h <= 0) {
            return;
        }
        float scale = Math.min(w / Math.max(1f, maxX - minX), h / Math.max(1f, maxY - minY));
        float left = PADDING + (w - (maxX - minX) * scale) / 2 - minX * scale;
        float top = PADDING + (h - (maxY - minY) * scale) / 2 - minY * scale;

        mPath.reset();
        for (int i = 0; i < mPoints.size(); i++) {
            float x = left + mPoints.get(i).get(0) * scale;
            float y = top + mPoints.get(i).get(1) * scale;
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        canvas.drawPath(mPath, mPathPaint);
        canvas.drawCircle(left, top, 10f, mDockPaint);
        if (!mPoints.isEmpty()) {
            List<Integer> last = mPoints.get(mPoints.size() - 1);
            canvas.drawCircle(left + last.get(0) * scale, top + last.get(1) * scale, 12f, mRobotPaint);
        }
    }
}
