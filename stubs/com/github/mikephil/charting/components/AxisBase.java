// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served by any registry; a
// plain stand-in, not the real renderer): the settings an axis holds.
package com.github.mikephil.charting.components;

public abstract class AxisBase {

    boolean enabled = true;
    boolean drawGridLines = true;
    int gridColor = 0xFFDDDDDD;
    float[] gridDash;
    int textColor = 0xFF000000;
    float textSizeDp = 10f;
    float granularity = 1f;
    boolean axisMinimumSet;
    float axisMinimum;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    /** Dashed grid lines: dash and gap length in pixels (phase ignored). */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength};
    }

    public float[] getGridDash() {
        return gridDash;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Label text size in dp. */
    public void setTextSize(float size) {
        textSizeDp = size;
    }

    public float getTextSize() {
        return textSizeDp;
    }

    /** Smallest step between labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setAxisMinimum(float min) {
        axisMinimumSet = true;
        axisMinimum = min;
    }

    public boolean isAxisMinimumSet() {
        return axisMinimumSet;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }
}
