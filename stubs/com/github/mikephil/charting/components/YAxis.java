// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served by any registry; a
// plain stand-in, not the real renderer): a value axis, left or right of the bars.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

}
