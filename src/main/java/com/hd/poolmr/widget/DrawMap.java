package com.hd.poolmr.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A layer of a robot map that draws itself onto a canvas: the walls and floor of the grid, and,
 * for the layers that show them, the cleaning path and the robot. calculateProportionOfPoint
 * works out the layer's scale from the map's size.
 */
public interface DrawMap {

    void drawWall(Canvas canvas, Paint paint);

    void drawFloor(Canvas canvas, Paint paint);

    void calculateProportionOfPoint(int x, int y);

    default void drawPath(Canvas canvas, Paint paint) {
    }

    default void drawRobbotPosition(Canvas canvas, Paint paint) {
    }
}
