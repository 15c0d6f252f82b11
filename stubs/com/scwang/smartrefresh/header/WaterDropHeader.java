// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry):
// the water-drop header, drawn in code. While pulled, a drop hangs from the top of the open
// strip and stretches as the pull grows; while refreshing, a spinning arc turns inside a disc.
// Primary colours: the first is the drop's colour, the second the arc's.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class WaterDropHeader extends View implements RefreshHeader {

    private final Paint mDropPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mArcRect = new RectF();

    private int mOffset;
    private boolean mRefreshing;

    public WaterDropHeader(Context context) {
        this(context, null);
    }

    public WaterDropHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterDropHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDropPaint.setColor(0xFF3F51B5);
        mDropPaint.setStyle(Paint.Style.FILL);
        mArcPaint.setColor(0xFFFFFFFF);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(dp(2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : dp(60);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            mDropPaint.setColor(colors[0]);
        }
        if (colors.length > 1) {
            mArcPaint.setColor(colors[1]);
        }
        invalidate();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height) {
        mOffset = offset;
        invalidate();
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height) {
        mRefreshing = true;
        invalidate();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        mRefreshing = false;
        invalidate();
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int open = Math.min(mOffset, height);
        if (open <= 0 && !mRefreshing) {
            return;
        }
        float cx = getWidth() / 2f;
        float maxRadius = dp(14);
        // Only the bottom "open" pixels of this view are on screen while it is pulled.
        float visibleTop = height - open;
        float radius = Math.min(maxRadius, open / 2f - dp(2));
        if (radius <= 0) {
            return;
        }
        float topCy = visibleTop + dp(2) + radius;
        if (mRefreshing) {
            canvas.drawCircle(cx, topCy, radius, mDropPaint);
            float arcRadius = radius * 0.6f;
            mArcRect.set(cx - arcRadius, topCy - arcRadius, cx + arcRadius, topCy + arcRadius);
            float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
            canvas.drawArc(mArcRect, start, 270, false, mArcPaint);
            postInvalidateOnAnimation();
            return;
        }
        // The drop stretches once the strip is taller than the round drop itself.
        float stretch = Math.max(0, open - dp(4) - 2 * maxRadius);
        float bottomRadius = radius * Math.max(0.3f, 1f - stretch / (height * 1.5f));
        float bottomCy = topCy + stretch;
        canvas.drawCircle(cx, topCy, radius, mDropPaint);
        if (stretch > 0) {
            canvas.drawCircle(cx, bottomCy, bottomRadius, mDropPaint);
            mPath.reset();
            mPath.moveTo(cx - radius, topCy);
            mPath.quadTo(cx - bottomRadius, (topCy + bottomCy) / 2f, cx - bottomRadius, bottomCy);
            mPath.lineTo(cx + bottomRadius, bottomCy);
            mPath.quadTo(cx + bottomRadius, (topCy + bottomCy) / 2f, cx + radius, topCy);
            mPath.close();
            canvas.drawPath(mPath, mDropPaint);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
