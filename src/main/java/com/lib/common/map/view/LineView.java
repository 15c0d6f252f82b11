/*
 * A view that draws a dashed line between two icon handles, A and B, and lets the user drag either
 * one. updateLinePosition puts both handles on one horizontal line. Touch DOWN picks a handle
 * within the hit radius, MOVE relocates it only while the touch falls inside the rect last
 * received on the "UPDATE_POINT_LINE_VIEW" bus key, and UP clears the selection. A styled
 * attribute decides whether the view is editable; when it is not, nothing is drawn and touches go
 * to View. The getters hand out the live handle points.
 */
package com.lib.common.map.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lib.common.R;

public class LineView extends View {

    public static final int DEFAULT_FRAME_WIDTH = 2;
    public static final int DEFAULT_FRAME_COLOR = Color.WHITE;
    public static final boolean DEFAULT_EDITABLE = true;

    public static final int RIGHT_TOP = 1;
    public static final int LEFT_TOP = 0;

    public static final int STATUS_INIT = 0x000;

    public static final int POINTA_CLICK = 0x001;
    public static final int POINTB_CLICK = 0x002;
    public static final int DEFAULT_CONTROL_LOCATION = RIGHT_TOP;
    //虚线画笔
    private Paint mPaint;
    private Path mPath = new Path();

    private Point mPointA = new Point();
    private Point mPointB = new Point();

    private Drawable ADrawable, BDrawable;

    //icon宽度和高度
    private int mDrawableWidth, mDrawableHeight;

    //控件当前状态(初始化/拖动A点/拖动B点)
    private int mStatus = STATUS_INIT;

    /**
     * Compared directly against the raw touch coordinates that onTouchEvent receives.
     */
    RectF rectFMapView = null;
    private DisplayMetrics metrics;


    /**
     * 自定义属性
     */
    private int frameColor = DEFAULT_FRAME_COLOR;
    private int frameWidth = DEFAULT_FRAME_WIDTH;
    private boolean isEditable = DEFAULT_EDITABLE;


    /**
     * 移动的两个临界点
     */
    private PointF mPreMovePointF = new PointF();
    private PointF mCurMovePointF = new PointF();

    public LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        obtainStyledAttributes(attrs);
        init();
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This chains through the three-argument constructor, which has already run
     * obtainStyledAttributes and init, so init runs again here. The drawables are kept because
     * they are no longer null, while the paint is rebuilt and another bus observer is registered.
     */
    public LineView(Context context) {
        this(context, null);
        metrics = getContext().getResources().getDisplayMetrics();
        init();
    }


    private void obtainStyledAttributes(AttributeSet attrs) {

        metrics = getContext().getResources().getDisplayMetrics();

        // The default is 5 dp in pixels and is used when the attribute is absent; at density 2
        // that is 10 px.
        frameWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);


        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TouchRectView);
        array.getDrawable(R.styleable.TouchRectView_src);
        frameWidth = array.getDimensionPixelSize(R.styleable.TouchRectView_frameWidth, frameWidth);
        frameColor = array.getColor(R.styleable.TouchRectView_frameColor, DEFAULT_FRAME_COLOR);
        isEditable = array.getBoolean(R.styleable.TouchRectView_editable, DEFAULT_EDITABLE);

        array.recycle();
    }

    private void init() {
        // The dash pattern is 10 px drawn and 10 px gap, starting at phase 0.
        float[] intervals = new float[]{10.0f, 10.0f};
        DashPathEffect effect = new DashPathEffect(intervals, 0);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(frameColor);
        mPaint.setColor(getContext().getColor(R.color.app_color));
        mPaint.setStrokeWidth(5);
        mPaint.setPathEffect(effect);
        mPaint.setStyle(Paint.Style.STROKE);


        //图标设置
        if (ADrawable == null) {
            ADrawable = getContext().getResources().getDrawable(R.mipmap.sdk_icon_point);
        }
        if (BDrawable == null) {
            BDrawable = getContext().getResources().getDrawable(R.mipmap.sdk_icon_point);
        }

        // Both icons load the same resource. These sizes set each icon's bounds and the touch hit
        // radius.
        mDrawableWidth = ADrawable.getIntrinsicWidth();
        mDrawableHeight = BDrawable.getIntrinsicHeight();

        // The context must be an AppCompatActivity, or the cast throws. The observer follows that
        // activity's lifecycle. Until a rect is posted, drags do not move the handles.
        LiveEventBus.get("UPDATE_POINT_LINE_VIEW", RectF.class).observe((AppCompatActivity) getContext(), new Observer<RectF>() {
            @Override
            public void onChanged(RectF rectF) {
                rectFMapView = rectF;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


    /**
     * Both handles share centerY, a and b become their x values truncated by the int cast, and
     * centerX is only logged. No invalidate is issued, so the change shows at the next redraw.
     */
    public void updateLinePosition(float centerX, float centerY, float a, float b) {
        Log.i("PointLineView","centerX    " + centerX + "    centerY   " + centerY);

        mPointA.x = (int) a;
        mPointA.y = (int) centerY;
        mPointB.x = (int) b;
        mPointB.y = (int) centerY;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isEditable) {
            return;
        }

        mPath.reset();
        mPath.moveTo(mPointA.x, mPointA.y);
        mPath.lineTo(mPointB.x, mPointB.y);
        canvas.drawPath(mPath, mPaint);

        // Each icon is centred on its point. The halves use integer division, so a 25 px icon
        // spans 24 px.
        ADrawable.setBounds(mPointA.x - mDrawableWidth / 2,
                mPointA.y - mDrawableHeight / 2,
                mPointA.x + mDrawableWidth / 2,
                mPointA.y + mDrawableHeight / 2);
        ADrawable.draw(canvas);

        BDrawable.setBounds(mPointB.x - mDrawableWidth / 2,
                mPointB.y - mDrawableHeight / 2,
                mPointB.x + mDrawableWidth / 2,
                mPointB.y + mDrawableHeight / 2);
        BDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!isEditable) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // JudgeStatus returns -1 when no handle is within reach, and the MOVE branch
                // treats that as nothing selected.
                mStatus = JudgeStatus(event.getX(), event.getY());

                break;

            case MotionEvent.ACTION_MOVE:
                switch (mStatus) {
                    case POINTA_CLICK:
                        float x = event.getX();
                        float y = event.getY();
                        // The handle follows the finger only while the touch point lies inside the
                        // posted rect; outside it, the handle stays where it was.
                        if (rectFMapView != null && rectFMapView.contains(x, y)) {
                            mPointA.x = (int) x;
                            mPointA.y = (int) y;
                        }
                        break;
                    case POINTB_CLICK:
                        float x2 = event.getX();
                        float y2 = event.getY();
                        if (rectFMapView != null && rectFMapView.contains(x2, y2)) {
                            mPointB.x = (int) x2;
                            mPointB.y = (int) y2;
                        }
                        break;
                    // With no handle selected, the move is consumed without a redraw.
                    default:
                        return true;

                }
                invalidate();

                mPreMovePointF.set(mCurMovePointF);
                break;

            case MotionEvent.ACTION_UP:
                mStatus = STATUS_INIT;
                invalidate();
                break;
        }

        // Returning true for DOWN keeps the rest of the gesture, MOVE and UP, coming to this view.
        return true;
    }

    /**
     * 用于判断当前用户操作状态
     *
     * @return 控件当前的状态
     */
    private int JudgeStatus(float x, float y) {

        PointF pF = new PointF(x, y);
        // A is tested first, so when the handles overlap, A wins. The reach is the smaller
        // half-size plus 50 px, compared with strict less-than: a 40 by 40 icon gives 70 px, so a
        // touch 60 px from A selects it.
        if (distance4PointF(pF, new PointF(mPointA)) < Math.min(mDrawableWidth / 2, mDrawableHeight / 2) + 50) {
            return POINTA_CLICK;
        }
        if (distance4PointF(pF, new PointF(mPointB)) < Math.min(mDrawableWidth / 2, mDrawableHeight / 2) + 50) {
            return POINTB_CLICK;
        }
        return -1;
    }

    /**
     * 两点间的距离，勾股定理的应用
     *
     * @return 距离
     */
    private float distance4PointF(PointF a, PointF b) {
        // Euclidean distance, so points (0,0) and (3,4) give 5.
        float disX = b.x - a.x;
        float disY = b.y - a.y;
        return (float) Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * Returns the internal Point itself, so any change a caller makes moves the handle on the next
     * draw.
     */
    public Point getmPointA() {
        return mPointA;
    }

    public Point getmPointB() {
        return mPointB;
    }
}
