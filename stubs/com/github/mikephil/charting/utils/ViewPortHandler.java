// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served by any registry; a
// plain stand-in, not the real renderer): the chart's zoom. Only the horizontal scale of the
// matrix is used: scale s shows 1/s of the x range at a time.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {

    private final float[] values = new float[9];
    private float scaleX = 1f;

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        newMatrix.getValues(values);
        scaleX = Math.max(1f, values[Matrix.MSCALE_X]);
        if (invalidate) {
            chart.invalidate();
        }
        return newMatrix;
    }

    public float getScaleX() {
        return scaleX;
    }
}
