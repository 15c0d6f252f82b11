/*
 * Geometry helpers for touch input: the distance between two points, and the clockwise angle of a
 * point around a centre, measured from straight up with screen y growing downward.
 */
package com.hd.poolmr.widget.roundmenu.utils;

public class DLMathUtils {
    public static double getDistanceFromTwoSpot(float x1, float y1, float x2, float y2) {
        float x = x1 > x2 ? x1 - x2 : x2 - x1;
        // This difference can be negative; it is only squared, so the sign does not matter.
        float y = y1 > y2 ? y2 - y1 : y2 - y1;
        return Math.sqrt((x * x) + (y * y));//两点在x方向上的距离平方加上在y方向上的距离平方再开根号=两点间距离
    }

    public static double getRotationBetweenLines(float centerX, float centerY, float finalX, float finalY) {
        double rotation = 0;
        // For a nonzero centerX this is 0, a horizontal reference, so tmpDegree is the acute angle
        // between the horizontal and the centre-to-point line.
        double k1 = (double) (centerY - centerY) / (centerX * 2 - centerX);
        double k2 = (double) (finalY - centerY) / (finalX - centerX);
        double tmpDegree = Math.atan(Math.abs(k1 - k2) / (1 + k1 * k2)) / Math.PI * 180;
        if ((finalX > centerX) && (finalY < centerY)) {//第一象限
            // E.g. centre (100,100), point (200,0): k2 = -1, tmpDegree = 45, result 90 - 45 = 45.
            rotation = 90 - tmpDegree;
        } else if ((finalX > centerX) && finalY > centerY) { //第二象限
            rotation = 90 + tmpDegree;
        } else if ((finalX < centerX) && (finalY > centerY)) {//第三象限
            rotation = 270 - tmpDegree;
        } else if ((finalX < centerX) && finalY < centerY) { //第四象限
            rotation = 270 + tmpDegree;
        } else if ((finalX == centerX) && (finalY < centerY)) {
            rotation = 0;
        } else if ((finalX == centerX) && (finalY > centerY)) {
            rotation = 180;
        } else if ((finalY == centerY) && (finalX > centerX)) {
            rotation = 90;
        } else if ((finalY == centerY) && (finalX < centerX)) {
            rotation = 270;
        }
        // A point equal to the centre matches no branch and yields 0.
        return rotation;
    }
}
