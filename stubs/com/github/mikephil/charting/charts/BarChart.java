// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served by any registry; a
// plain stand-in, not the real renderer): a bar chart view that keeps the data and settings it is
// given and draws simple bars: the value above each bar, x labels from the x axis' formatter, a
// few labels on the left axis, optional grid lines. With a zoom (getViewPortHandler().refresh)
// only part of the x range shows; moveViewToX and a horizontal drag (when enabled) move it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

/**
 * This chart is a plain View with no animation and no value highlighting, where the library
 * highlights a tapped bar by default. The right axis is kept but never drawn, although the library
 * draws it by default.
 */
public class BarChart extends View {

    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final XAxis mXAxis = new XAxis();
    private final Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private BarData mData;
    private boolean mDrawBorders;
    private boolean mScaleEnabled = true;
    private boolean mDragDecelerationEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mDrawGridBackground;
    private float mExtraTop;
    private float mExtraBottom;
    private float mExtraLeft;

    /** Left edge of the visible x range. */
    private float mViewXLow = Float.NaN;
    private float mLastTouchX;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mXAxis.setPosition(XAxis.XAxisPosition.TOP);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Description getDescription() {
        return mDescription;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Pinch zoom; the stand-in has none, the flag is kept. */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Fling after a drag; the stand-in stops where the finger lifts, the flag is kept. */
    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Extra space in dp. */
    public void setExtraTopOffset(float offset) {
        mExtraTop = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottom = offset;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeft = offset;
    }

    public void setData(BarData data) {
        mData = data;
        mViewXLow = Float.NaN;
        invalidate();
    }

    /** Drops the data; nothing is drawn until new data is set. */
    public void clear() {
        setData(null);
    }

    /** The largest x of the chart: the last bar's right edge. */
    public float getXChartMax() {
        float max = 0f;
        boolean any = false;
        if (mData != null) {
            for (BarDataSet set : mData.getDataSets()) {
                for (BarEntry entry : set.getEntries()) {
                    max = any ? Math.max(max, entry.getX()) : entry.getX();
                    any = true;
                }
            }
        }
        return any ? max + (mData.getBarWidth() / 2f) : 0f;
    }

    /** Moves the left edge of the visible x range to xValue (kept inside the chart). */
    public void moveViewToX(float xValue) {
        mViewXLow = xValue;
        invalidate();
    }

    /** As moveViewToX; the y value, axis and duration do not matter for bars drawn from zero. */
    public void moveViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        // The library animates this move over duration milliseconds; this stub jumps to xValue at
        // once.
        moveViewToX(xValue);
    }

    // ---------------------------------------------------------------- drawing

    private float xChartMin() {
        if (mXAxis.isAxisMinimumSet()) {
            return mXAxis.getAxisMinimum();
        }
        float min = Float.NaN;
        if (mData != null) {
            for (BarDataSet set : mData.getDataSets()) {
                for (BarEntry entry : set.getEntries()) {
                    min = Float.isNaN(min) ? entry.getX() : Math.min(min, entry.getX());
                }
            }
        }
        return Float.isNaN(min) ? 0f : min - (mData.getBarWidth() / 2f);
    }

    private float visibleRange() {
        return Math.max(1e-3f, (getXChartMax() - xChartMin()) / mViewPortHandler.getScaleX());
    }

    private float clampedXLow() {
        float min = xChartMin();
        float maxLow = Math.max(min, getXChartMax() - visibleRange());
        float low = Float.isNaN(mViewXLow) ? min : mViewXLow;
        return Math.max(min, Math.min(maxLow, low));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float yMin = mAxisLeft.isAxisMinimumSet() ? mAxisLeft.getAxisMinimum() : 0f;
        float yMax = yMin;
        // With null data the library draws only its no-data text, but this stub still draws the
        // grid background, left axis labels, grid lines, border and description.
        if (mData != null) {
            for (BarDataSet set : mData.getDataSets()) {
                for (BarEntry entry : set.getEntries()) {
                    yMax = Math.max(yMax, entry.getY());
                    yMin = mAxisLeft.isAxisMinimumSet() ? yMin : Math.min(yMin, entry.getY());
                }
            }
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        yMax += (yMax - yMin) * 0.1f;

        mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float leftLabelWidth = mAxisLeft.isEnabled() ? mPaint.measureText(format(yMax)) + dp(6) : 0f;
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        float xLabelHeight = mXAxis.isEnabled() ? mPaint.getFontSpacing() + dp(4) : 0f;
        boolean labelsBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;

        float left = getPaddingLeft() + dp(mExtraLeft) + leftLabelWidth;
        float top = getPaddingTop() + dp(mExtraTop) + dp(14) + (labelsBottom ? 0 : xLabelHeight);
        float right = getWidth() - getPaddingRight() - dp(8);
        float bottom = getHeight() - getPaddingBottom() - dp(mExtraBottom) - (labelsBottom ? xLabelHeight : 0);
        if (right <= left || bottom <= top) {
            return;
        }

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        // Left axis: five labels and, when asked, grid lines.
        if (mAxisLeft.isEnabled()) {
            // The library picks its own rounded label values (six labels by default); this stub
            // always draws five labels evenly spaced from yMin to yMax, whatever label count the
            // axis holds.
            for (int i = 0; i <= 4; i++) {
                float value = yMin + (yMax - yMin) * i / 4f;
                float y = bottom - (bottom - top) * i / 4f;
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setPathEffect(null);
                mPaint.setColor(mAxisLeft.getTextColor());
                mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(format(value), left - dp(4), y + mPaint.getTextSize() / 3f, mPaint);
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setColor(mAxisLeft.getGridColor());
                    float[] dash = mAxisLeft.getGridDash();
                    mPaint.setPathEffect(dash != null ? new DashPathEffect(dash, 0) : null);
                    canvas.drawLine(left, y, right, y, mPaint);
                    mPaint.setPathEffect(null);
                }
            }
        }

        float xLow = clampedXLow();
        float range = visibleRange();
        float unit = (right - left) / range;

        canvas.save();
        canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
        // X labels at every granularity step.
        if (mXAxis.isEnabled()) {
            ValueFormatter formatter = mXAxis.getValueFormatter();
            float step = Math.max(1e-3f, mXAxis.getGranularity());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            float first = (float) Math.ceil(xLow / step) * step;
            for (float x = first; x <= xLow + range; x += step) {
                String label = formatter != null ? formatter.getFormattedValue(x) : format(x);
                float px = left + (x - xLow) * unit;
                float py = labelsBottom ? bottom + mPaint.getTextSize() + dp(2) : top - dp(4);
                canvas.drawText(label, px, py, mPaint);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mXAxis.getGridColor());
                    canvas.drawLine(px, top, px, bottom, mPaint);
                    mPaint.setColor(mXAxis.getTextColor());
                }
            }
        }
        // Bars and their values.
        if (mData != null) {
            float half = mData.getBarWidth() / 2f;
            for (BarDataSet set : mData.getDataSets()) {
                for (BarEntry entry : set.getEntries()) {
                    float x0 = left + (entry.getX() - half - xLow) * unit;
                    float x1 = left + (entry.getX() + half - xLow) * unit;
                    float y = bottom - (entry.getY() - yMin) / (yMax - yMin) * (bottom - top);
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getColor());
                    mRect.set(x0, Math.min(y, bottom), x1, Math.max(y, bottom));
                    canvas.drawRect(mRect, mPaint);
                    mPaint.setColor(0xFF333333);
                    mPaint.setTextSize(dp(set.getValueTextSize()));
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    // Values are written with format and a fixed dark grey, not with the data
                    // set's value formatter and value text colour as the library does.
                    canvas.drawText(format(entry.getY()), (x0 + x1) / 2f, Math.min(y, bottom) - dp(3), mPaint);
                }
            }
        }
        canvas.restore();

        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFF000000);
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
        if (mDescription.isEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFF000000);
            mPaint.setTextSize(dp(8));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), right, getHeight() - getPaddingBottom() - dp(2), mPaint);
        }
    }

    /**
     * Only a horizontal drag while zoomed is handled here; the library's double-tap zoom, pinch
     * zoom and fling are not.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragEnabled || mData == null || mViewPortHandler.getScaleX() <= 1f) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float width = Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight());
                float dx = event.getX() - mLastTouchX;
                mLastTouchX = event.getX();
                mViewXLow = clampedXLow() - dx / width * visibleRange();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private static String format(float value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.1f", value);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
