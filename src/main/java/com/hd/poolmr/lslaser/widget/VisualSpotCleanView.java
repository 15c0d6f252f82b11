/*
 * Shows a spot-clean square on the map and keeps its position in fields of its own. setViewData
 * sizes the square and sets the view's translation from a centre point. onTouchEvent either fires
 * the delete listener for a press on the top-left icon or moves the translation by the finger's
 * travel. getCenterPoint turns the current translation back into the centre. Drawing and the
 * centre both use viewWidth and viewHeight from setViewData, not the view's laid-out size.
 */
package com.hd.poolmr.lslaser.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.hd.poolmr.R;

/**
 * The spot of a spot clean on the LS map: a square of the area the robot cleans around the spot,
 * placed by its translation so that its centre is the spot. It can be dragged; the icon on its
 * top-left corner deletes it.
 */
public class VisualSpotCleanView extends AppCompatImageView {
    /**
     * Side in pixels of the delete icon and of its touch area, both anchored at the view's
     * top-left corner.
     */
    private static final int ICON = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable removeDrawable;
    private OnDeleteListener onDeleteListener;
    private float viewWidth;
    private float viewHeight;
    /**
     * Mirror of the translation this class set, so drags and getCenterPoint add to a known value
     * instead of reading it back from the view.
     */
    private float translationX;
    private float translationY;
    /**
     * Raw screen position of the last touch; raw coordinates are used because the view's local
     * ones shift as the view itself moves.
     */
    private float lastRawX;
    private float lastRawY;
    private boolean dragging;

    public VisualSpotCleanView(Context context) {
        this(context, null);
    }

    public VisualSpotCleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeDrawable = context.getDrawable(R.mipmap.delete);
    }

    /**
     * Centres a width x height square on (centerX, centerY) of the spot layout.
     */
    public void setViewData(float centerX, float centerY, int width, int height, float degree) {
        viewWidth = width;
        viewHeight = height;
        // Moves the top-left corner half a size back from the centre: a 40 x 40 square centred on
        // (100, 80) gets translation (80, 60).
        translationX = centerX - width / 2f;
        translationY = centerY - height / 2f;
        setTranslationX(translationX);
        setTranslationY(translationY);
        setRotation(degree);
        postInvalidate();
    }

    /**
     * The spot, in the spot layout's pixels (one point).
     */
    public PointF[] getCenterPoint() {
        // Adds half the size back to the translation: after a drag of (+10, +5) the square above
        // reports (110, 85).
        return new PointF[]{new PointF(translationX + viewWidth / 2f, translationY + viewHeight / 2f)};
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        onDeleteListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shared paint is reset on every draw: fill, then an outline of the same rectangle,
        // then the spot dot, which keeps the outline colour because only the style changes.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#555C92FF"));
        canvas.drawRect(0, 0, viewWidth, viewHeight, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#5C92FF"));
        canvas.drawRect(0, 0, viewWidth, viewHeight, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, 6, paint);
        if (removeDrawable != null) {
            removeDrawable.setBounds(0, 0, ICON, ICON);
            removeDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // getX and getY are local to the view, so a press at (12, 5) hits the icon and one
                // at (25, 5) starts a drag.
                if (event.getX() <= ICON && event.getY() <= ICON) {
                    dragging = false;
                    if (onDeleteListener != null) {
                        onDeleteListener.onDelete();
                    }
                    // Returning true keeps the gesture with this view; dragging stays false, so
                    // the following moves do nothing.
                    return true;
                }
                dragging = true;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Adds the raw distance since the last event and then resets the reference, so
                    // each move applies only its own step.
                    translationX += event.getRawX() - lastRawX;
                    translationY += event.getRawY() - lastRawY;
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    setTranslationX(translationX);
                    setTranslationY(translationY);
                }
                break;
            default:
                // Up, cancel and any other action end the drag.
                dragging = false;
                break;
        }
        return true;
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
