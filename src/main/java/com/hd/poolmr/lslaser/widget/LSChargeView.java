package com.hd.poolmr.lslaser.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.hd.poolmr.bean.VisualMapBean;

/**
 * The charging dock on the map, a layer of LSLaserMapView as big as the map layout. The dock sits
 * at the map's charger coordinates (tenths of a map cell from the map's top-left corner, as the
 * path view places a charging robot). Around it lies a keep-out circle of CHARGE_RADIUS_CM that no
 * forbidden area may cover; it is drawn while walls and zones are being edited, and MapUtils tests
 * the forbidden areas against it (getRoundRadius, getLeftX ... getBottomY).
 */
public class LSChargeView extends View {
    /**
     * Radius of the keep-out circle around the dock, in centimetres.
     */
    public static final int CHARGE_RADIUS_CM = 50;
    /**
     * Radius of the dock mark itself, in pixels at zoom 1.
     */
    private static final float DOCK_RADIUS = 12f;

    private final Paint dockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasDock;
    private boolean virtualEdit;
    private float centerX;
    private float centerY;
    private float roundRadius;
    private float scaleValue = 1.0f;

    public LSChargeView(Context context) {
        this(context, null);
    }

    public LSChargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dockPaint.setStyle(Paint.Style.FILL);
        dockPaint.setColor(Color.parseColor("#2BC48A"));
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(Color.parseColor("#332BC48A"));
    }

    /**
     * Places the dock for mapBean drawn at multiple pixels a cell. A charger coordinate of 0 on
     * either axis means the map has no dock (MapUtils.isOverlap reads it the same way).
     */
    public void setLaserMapBean(View mapView, VisualMapBean mapBean, float multiple) {
        hasDock = mapBean != null && mapBean.getCharge_x() != 0 && mapBean.getCharge_y() != 0;
        if (hasDock) {
            centerX = mapBean.getCharge_x() / 10 * multiple;
            centerY = mapBean.getCharge_y() / 10 * multiple;
            int resolution = mapBean.getMap_resolution() > 0 ? mapBean.getMap_resolution() : 5;
            roundRadius = (float) CHARGE_RADIUS_CM / resolution * multiple;
        } else {
            roundRadius = 0;
        }
        invalidate();
    }

    /**
     * Shows the keep-out circle while walls and forbidden areas are edited.
     */
    public void setVirtualEdit(boolean edit) {
        virtualEdit = edit;
        invalidate();
    }

    /**
     * The zoom of the map; the dock mark keeps its size on screen.
     */
    public void setScaleValue(float scale) {
        if (scale > 0) {
            scaleValue = scale;
            invalidate();
        }
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public float getLeftX() {
        return centerX - roundRadius;
    }

    public float getTopY() {
        return centerY - roundRadius;
    }

    public float getRightX() {
        return centerX + roundRadius;
    }

    public float getBottomY() {
        return centerY + roundRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasDock) {
            return;
        }
        if (virtualEdit) {
            canvas.drawCircle(centerX, centerY, roundRadius, areaPaint);
        }
        canvas.drawCircle(centerX, centerY, DOCK_RADIUS / scaleValue, dockPaint);
    }
}
