package com.hd.poolmr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hd.poolmr.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The line that splits the selected room in two, over the map. setSplitFlag(true, ...) puts a
 * horizontal line across the room; each end has a round handle the finger can drag anywhere in
 * the view, and getMapPoints() gives the two ends. The line belongs to the selected room: it is
 * not shown, and a shown line goes away, while the map (setMapData) does not hold that room.
 */
public class SplitView extends View {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF[] mPoints = {new PointF(), new PointF()};
    private final float mHandleRadius;

    private boolean mShowLine;
    private boolean mSplitFlag;
    private float mViewWidth;
    private float mViewHeight;
    private int mDragIndex = -1;

    private Set<Integer> mMapRooms = new HashSet<>();
    private Integer mSelectArea;

    public SplitView(Context context) {
        this(context, null);
    }

    public SplitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mHandleRadius = 10 * density;
        int color = ContextCompat.getColor(context, R.color.app_color);
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(2 * density);
        mHandlePaint.setColor(color);
    }

    /**
     * Shows (flag true) or hides the split line. startX, y and endX place it; viewWidth and
     * viewHeight bound where its ends can be dragged.
     */
    public void setSplitFlag(boolean flag, float startX, float y, float endX, float viewWidth, float viewHeight) {
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        mPoints[0].set(startX, y);
        mPoints[1].set(endX, y);
        mDragIndex = -1;
        mSplitFlag = flag;
        mShowLine = flag && isSelectedRoomOnMap();
        invalidate();
    }

    /**
     * The room the line splits.
     */
    public void setSelectArea(Integer roomId) {
        mSelectArea = roomId;
    }

    /**
     * The map's cells by room id, row by row (mapWidth by mapHeight cells, drawn at multiple
     * pixels a cell). Only which rooms it holds matters here.
     */
    public void setMapData(List<Integer> cellRooms, int mapWidth, int mapHeight, float multiple) {
        mMapRooms = cellRooms == null ? new HashSet<>() : new HashSet<>(cellRooms);
        boolean show = mSplitFlag && isSelectedRoomOnMap();
        if (show != mShowLine) {
            mShowLine = show;
            invalidate();
        }
    }

    /**
     * The line's two ends, in this view's pixels.
     */
    public PointF[] getMapPoints() {
        return new PointF[]{new PointF(mPoints[0].x, mPoints[0].y), new PointF(mPoints[1].x, mPoints[1].y)};
    }

    private boolean isSelectedRoomOnMap() {
        return mSelectArea == null || mMapRooms.contains(mSelectArea);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mShowLine) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragIndex = -1;
                float best = mHandleRadius * 3;
                for (int i = 0; i < mPoints.length; i++) {
                    float distance = (float) Math.hypot(x - mPoints[i].x, y - mPoints[i].y);
                    if (distance < best) {
                        best = distance;
                        mDragIndex = i;
                    }
                }
                return mDragIndex >= 0;
            case MotionEvent.ACTION_MOVE:
                if (mDragIndex >= 0) {
                    float maxX = mViewWidth > 0 ? mViewWidth : getWidth();
                    float maxY = mViewHeight > 0 ? mViewHeight : getHeight();
                    mPoints[mDragIndex].set(Math.max(0, Math.min(maxX, x)), Math.max(0, Math.min(maxY, y)));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragIndex = -1;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowLine) {
            return;
        }
        canvas.drawLine(mPoints[0].x, mPoints[0].y, mPoints[1].x, mPoints[1].y, mLinePaint);
        for (PointF point : mPoints) {
            canvas.drawCircle(point.x, point.y, mHandleRadius, mHandlePaint);
        }
    }
}
