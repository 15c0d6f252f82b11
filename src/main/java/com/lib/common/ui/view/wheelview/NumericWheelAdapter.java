package com.lib.common.ui.view.wheelview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * The numbers min..max as wheel items, each followed by an optional label.
 */
public class NumericWheelAdapter {
    private final Context context;
    private final int minValue;
    private final int maxValue;
    private String label = "";
    private int textColor = 0xFF000000;
    private int textSize = 18;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    /** The number of item index as text ("7"), or null outside the range. */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return String.format(Locale.ROOT, "%d", minValue + index);
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public String getLabel() {
        return label;
    }

    /** colorRes is a colour resource id. */
    public void setTextColor(int colorRes) {
        this.textColor = ContextCompat.getColor(context, colorRes);
    }

    public int getTextColor() {
        return textColor;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }
}
