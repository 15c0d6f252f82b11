// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served by any registry; a
// plain stand-in, not the real renderer): the small text at the chart's lower right corner.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;
    private String text = "Description Label";

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }
}
