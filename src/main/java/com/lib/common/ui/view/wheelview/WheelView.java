/*
 * Draws up to five numbers from a NumericWheelAdapter around currentItem and moves that item as a
 * finger drags. Row height comes from the adapter's text size, so measuring, drawing and dragging
 * share one unit. Every change, whether from a drag or a direct call, goes through setCurrentItem,
 * which wraps or clamps the index and notifies the listeners only when it differs.
 */
package com.lib.common.ui.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the current item in the middle with two neighbours above and below;
 * dragging moves the selection one item per row height (round the ends when cyclic).
 */
public class WheelView extends View {
    /**
     * The count is odd so that one row sits in the middle; -5 / 2 is -2, so drawing covers offsets
     * -2 to 2.
     */
    private static final int VISIBLE_ITEMS = 5;

    /** Told of every change of the current item. */
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private NumericWheelAdapter viewAdapter;
    private boolean cyclic;
    private int currentItem;
    private float dragStartY;
    /**
     * Snapshot taken at touch-down; every later move is measured from here, not from the previous
     * move.
     */
    private int dragStartItem;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumericWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(NumericWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects item index (wrapped round when cyclic, else kept in range) and tells the changing
     * listeners when it differs from the current one.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // The double modulo keeps negatives in range: with 12 items, -1 gives 11 and 12 gives
            // 0.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        // An unchanged index notifies no one, so repeated drag moves within one row stay silent.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterating a copy lets a listener add or remove listeners during the call.
        for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
            l.onChanged(this, old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private float textSizePx() {
        // 18 sp matches the adapter's default size when no adapter is set.
        int sp = viewAdapter == null ? 18 : viewAdapter.getTextSize();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private float rowHeight() {
        // A row is twice the text height: 18 sp at a scale of 2 gives 36 px text and 72 px rows.
        return textSizePx() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows plus padding; resolveSize lets an exact or smaller parent limit win.
        int height = (int) (rowHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(textSizePx());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                // Without wrapping, rows beyond either end stay blank.
                continue;
            }
            paint.setColor(viewAdapter.getTextColor());
            // setColor also sets alpha, so the neighbours are dimmed only after it.
            paint.setAlpha(offset == 0 ? 255 : 110);
            String text = viewAdapter.getItemText(index) + viewAdapter.getLabel();
            // The ascent is negative, so subtracting half of descent plus ascent centres the
            // glyphs on the row's middle.
            float y = centerY + offset * row - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getY();
                dragStartItem = currentItem;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Dragging up gives a positive count and a higher item. Rounding flips at half a
                // row: for example, 100 px up with 72 px rows gives 1.
                int rows = Math.round((dragStartY - event.getY()) / rowHeight());
                setCurrentItem(dragStartItem + rows);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
