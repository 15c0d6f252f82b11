package com.hd.poolmr.lslaser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The charging-dock marker over the LS-laser map (R.id.lscharge_view). Its box in the map layer's
 * coordinates is what MapUtils tests forbidden zones against. Written with the members MapUtils
 * calls; the map view's own calls (scale, map bean, edit mode) come with the LS-laser screens.
 */
public class LSChargeView extends View {

    public LSChargeView(Context context) {
        super(context);
    }

    public LSChargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getLeftX() {
        return getX();
    }

    public float getTopY() {
        return getY();
    }

    public float getRightX() {
        return getX() + getWidth();
    }

    public float getBottomY() {
        return getY() + getHeight();
    }
}
