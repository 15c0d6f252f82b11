// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served by any registry; a
// plain stand-in, not the real renderer): a row of bars with a label, colour and value text size.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {

    private final List<BarEntry> entries;
    /** Name of the set (the stand-in draws no legend). */
    private final String label;
    private int color = 0xFF8CEAFF;
    private float valueTextSizeDp = 10f;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<BarEntry>() : entries;
        this.label = label;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** Size in dp of the value written above each bar. */
    public void setValueTextSize(float size) {
        valueTextSizeDp = size;
    }

    public float getValueTextSize() {
        return valueTextSizeDp;
    }
}
