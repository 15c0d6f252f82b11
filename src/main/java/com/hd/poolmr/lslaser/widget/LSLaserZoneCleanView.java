/*
 * Draggable, resizable rectangle overlay. The view's own size is the zone plus FRAME_PADDING on
 * every side (coverWidth by coverHeight). Its position lives in the translationX and translationY
 * fields, copied to the view's translation. setMapViewSize or setViewData places it. Touch then
 * moves it by changing the translation, or grows it from the bottom-right by changing the cover
 * size and layout params. getViewPosition turns the current fields into rotated corner points. The
 * listener hears every touch and a tap on the delete corner; the view itself does nothing more on
 * delete.
 */
package com.hd.poolmr.lslaser.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.hd.poolmr.R;
import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.utils.MapUtils;

/**
 * A rectangle to clean on the LS map ("blocks to clean"). It is placed by its translation in the
 * zone layout, like LSLaserForbidView, with FRAME_PADDING around the zone for its handles: the
 * delete icon on the top-left corner and the resize icon on the bottom-right one. Dragging inside
 * moves it. getViewPosition gives its corners in the layout's pixels, in the order of
 * MapUtils.getRotatePositionList.
 */
public class LSLaserZoneCleanView extends AppCompatImageView {
    /**
     * Margin for the handles; each icon is twice this wide, and the hit test reaches 1.5 times it
     * (36 px) from a corner.
     */
    private static final float FRAME_PADDING = 24f;
    /**
     * Default cover size, giving a 185 px square zone (233 - 2 × 24).
     */
    private static final int DEFAULT_SIZE = 233;
    /**
     * Smallest zone side; the cover never shrinks below 88 px (40 + 2 × 24).
     */
    private static final float MIN_ZONE = 40f;
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_SCALE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable removeDrawable;
    private final Drawable scaleDrawable;
    private OnEventListener onEventListener;
    private boolean canMove = true;
    private boolean showImg = true;
    private boolean depthClean;
    private float coverWidth = DEFAULT_SIZE;
    private float coverHeight = DEFAULT_SIZE;
    private float degree;
    /**
     * Kept in step with setTranslationX/Y; getViewPosition reads these fields.
     */
    private float translationX;
    private float translationY;
    /**
     * Raw screen coordinates of the last event, so the deltas do not depend on where the view
     * itself has moved.
     */
    private float lastRawX;
    private float lastRawY;
    private int mode = MODE_NONE;

    public LSLaserZoneCleanView(Context context) {
        this(context, null);
    }

    public LSLaserZoneCleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeDrawable = context.getDrawable(R.mipmap.delete);
        scaleDrawable = context.getDrawable(R.drawable.remote);
    }

    /**
     * The size of the map area; with size (the map's pixel size) the new zone is centred on the
     * map.
     */
    public void setMapViewSize(float width, float height, int[] size, VisualMapBean mapBean, float multiple) {
        if (size != null) {
            // Example: size {1000, 800} with the default cover gives 500 - 116.5 = 383.5 and 400 -
            // 116.5 = 283.5.
            translationX = size[0] / 2 - coverWidth / 2;
            translationY = size[1] / 2 - coverHeight / 2;
            setTranslationX(translationX);
            setTranslationY(translationY);
        }
    }

    /**
     * Puts the zone's centre on (pivotX, pivotY), with a zone of width x height pixels turned by
     * degree.
     */
    public void setViewData(float pivotX, float pivotY, int width, int height, float degree) {
        // Example: a 100 by 60 zone gives a 148 by 108 cover.
        coverWidth = width + FRAME_PADDING * 2;
        coverHeight = height + FRAME_PADDING * 2;
        this.degree = degree;
        setRotation(degree);
        // Cast to int truncates: pivot (300, 200) with that cover gives 226 and 146.
        translationX = (int) (pivotX - coverWidth / 2);
        translationY = (int) (pivotY - coverHeight / 2);
        setTranslationX(translationX);
        setTranslationY(translationY);
        postInvalidate();
    }

    /**
     * The zone's corners (without the handle padding) in the layout's pixels.
     */
    public PointF[] getViewPosition() {
        // The centre is the translation plus half the cover; the corners come from the inner size
        // turned by degree.
        PointF pivot = new PointF(coverWidth / 2 + translationX, coverHeight / 2 + translationY);
        return MapUtils.getRotatePositionList(coverWidth - FRAME_PADDING * 2, coverHeight - FRAME_PADDING * 2, pivot, degree);
    }

    public void setOnEventListener(OnEventListener listener) {
        onEventListener = listener;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setShowImg(boolean showImg) {
        this.showImg = showImg;
        invalidate();
    }

    /**
     * A zone of a deep-cleaning task, drawn in its own colour.
     */
    public void setDepthClean(boolean depthClean) {
        this.depthClean = depthClean;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inner zone in view coordinates, inside the handle margin.
        RectF zone = new RectF(FRAME_PADDING, FRAME_PADDING, coverWidth - FRAME_PADDING, coverHeight - FRAME_PADDING);
        paint.setStyle(Paint.Style.FILL);
        // Only the fill differs for deep-clean zones; the outline is the same.
        paint.setColor(Color.parseColor(depthClean ? "#664F7BFF" : "#665C92FF"));
        canvas.drawRect(zone, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.parseColor("#5C92FF"));
        canvas.drawRect(zone, paint);
        if (showImg) {
            // Icons are 48 px squares centred on the zone's corners.
            int half = (int) FRAME_PADDING;
            drawIcon(canvas, removeDrawable, (int) zone.left, (int) zone.top, half);
            drawIcon(canvas, scaleDrawable, (int) zone.right, (int) zone.bottom, half);
        }
    }

    private void drawIcon(Canvas canvas, Drawable icon, int cx, int cy, int half) {
        if (icon != null) {
            icon.setBounds(cx - half, cy - half, cx + half, cy + half);
            icon.draw(canvas);
        }
    }

    private boolean near(float x, float y, float cx, float cy) {
        return Math.abs(x - cx) <= FRAME_PADDING * 1.5f && Math.abs(y - cy) <= FRAME_PADDING * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When moving is off, touches pass through and the listener is not told.
        if (!canMove) {
            return false;
        }
        if (onEventListener != null) {
            // Called for every event, moves included, before the action is handled.
            onEventListener.onTouch();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                float x = event.getX();
                float y = event.getY();
                // The delete corner is tested first, and a hit there starts no gesture.
                if (near(x, y, FRAME_PADDING, FRAME_PADDING)) {
                    mode = MODE_NONE;
                    if (onEventListener != null) {
                        onEventListener.onDelete();
                    }
                    return true;
                } else if (near(x, y, coverWidth - FRAME_PADDING, coverHeight - FRAME_PADDING)) {
                    mode = MODE_SCALE;
                } else if (x >= FRAME_PADDING && x <= coverWidth - FRAME_PADDING
                        && y >= FRAME_PADDING && y <= coverHeight - FRAME_PADDING) {
                    mode = MODE_MOVE;
                } else {
                    mode = MODE_NONE;
                    // A down in the margin outside the handles is declined, so the rest of that
                    // gesture goes elsewhere.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw deltas are used because getX shifts as the view translates under the finger.
                float dx = event.getRawX() - lastRawX;
                float dy = event.getRawY() - lastRawY;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (mode == MODE_MOVE) {
                    translationX += dx;
                    translationY += dy;
                    setTranslationX(translationX);
                    setTranslationY(translationY);
                } else if (mode == MODE_SCALE) {
                    // Example: a 148 px cover dragged by dx -100 becomes max(88, 48) = 88.
                    coverWidth = Math.max(MIN_ZONE + FRAME_PADDING * 2, coverWidth + dx);
                    coverHeight = Math.max(MIN_ZONE + FRAME_PADDING * 2, coverHeight + dy);
                    // The layout params make the view's bounds grow with the cover; when there are
                    // none, only a redraw happens.
                    ViewGroup.LayoutParams params = getLayoutParams();
                    if (params != null) {
                        params.width = (int) coverWidth;
                        params.height = (int) coverHeight;
                        setLayoutParams(params);
                    }
                    invalidate();
                }
                break;
            default:
                // Up, cancel and other actions end the gesture.
                mode = MODE_NONE;
                break;
        }
        return true;
    }

    public interface OnEventListener {
        void onDelete();

        void onTouch();
    }
}
