/*
 * Static helpers for map drawing: mean and area-weighted centres of point lists, dp and sp to
 * pixel conversion, conversion between two seven-character day-loop string layouts, radians to
 * degrees, and a view's on-screen bounds. The methods share no state and can be called in any
 * order.
 */
package com.lib.common.map.util;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

public class Util {

    /**
     * 求多个坐标（点）的几何中心
     * @param points 多个点的合集，可以是多边形
     */
    public static PointF getCenterPoint(List<PointF> points) {
        // This is the plain mean of the vertices, not the area centroid. An empty list divides 0
        // by 0 and gives NaN for both coordinates.
        float tempX = 0;
        float tempY = 0;
        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);
            tempX += point.x;
            tempY += point.y;
        }
        tempX = tempX / points.size();
        tempY = tempY / points.size();
        return new PointF(tempX, tempY);

    }

    /**
     * 通过多边形各顶点求中心点
     */
    public static PointF getCenterOfGravityPoint(List<PointF> points){
        Float area = 0.0F;//多边形面积
        Float Gx = 0.0F, Gy = 0.0F;// 重心的x、y
        // Shoelace sum. Each step pairs vertex i-1 with vertex i mod n, so the last step closes
        // the ring back to vertex 0. temp is the signed area of the triangle formed with the
        // origin, and that triangle's centroid is its vertex sum over three. For the square
        // (0,0),(2,0),(2,2),(0,2), area sums to -4 and Gx, Gy each to -4, giving (1,1). The sign
        // cancels in the division, but a zero area gives NaN or infinity.
        for (int i = 1; i <= points.size(); i++) {
            float iLat = points.get(i % points.size()).x;
            float iLng = points.get(i % points.size()).y;
            float nextLat = points.get(i-1).x;
            float nextLng = points.get(i-1).y;
            float temp = (iLat * nextLng - iLng * nextLat) / 2.0F;
            area += temp;
            Gx += temp * (iLat + nextLat) / 3.0F;
            Gy += temp * (iLng + nextLng) / 3.0F;
        }
        Gx = Gx / area;
        Gy = Gy / area;
        return  new PointF(Gx, Gy);

    }

    /**
     * dp转换成px
     */
    public static int dp2px(Context context, int dp){
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density
        // 2.75, 10 dp gives 27.5 + 0.5, so 28 px.
        return (int)(context.getResources().getDisplayMetrics().density*dp+0.5f);
    }

    /**
     * sp 转换成 px
     */
    public static int sp2px(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * 将传入的循环日期还原成普通的循环日期
     *
     * @param loop 传入的循环日期
     */

    public static String setLoopsReverse(String loop) {
        StringBuilder loops = new StringBuilder(loop);
        // Short input is left-padded with zeros to seven characters, and all ones is returned as
        // is. Otherwise the first character stays in front and the other six are reversed, so
        // "101" pads to "0000101" and becomes "0101000".
        if (loop.length() < 7) {
            int dem = 7 - loop.length();
            for (int i = 0; i < dem; i++) {
                loops.insert(0, "0");
            }
        }
        if ("1111111".equals(loops.toString())) {
            return loops.toString();
        }
        String loops1 = loops.substring(1, loops.length());
        StringBuilder loops2 = new StringBuilder(loops1);
        loops2.reverse().insert(0, loops.indexOf("1") == 0 ? "1" : "0");
        return loops2.toString();
    }

    /**
     * 将当前的循环日期转换为反转结构的循环日期
     *
     * @param loops 当前的循环日期
     */
    public static String getLoopsReverse(String loops) {

        StringBuilder loop = new StringBuilder();
        loop.append("0000000");
        // Each character must be a digit naming a position from 0 to 6, which is set to "1"; a
        // non-digit throws NumberFormatException, and repeated digits are harmless. "135" marks
        // "0101010", and the keep-first, reverse-rest step then gives "0010101".
        for (int i = 0; i < loops.length(); i++) {
            final String s = loops.charAt(i) + "";
            final int i1 = Integer.parseInt(s);
            loop.replace(i1, i1 + 1, "1");
        }
        if ("1111111".equals(loop.toString())) {
            return loop.toString();
        }

        String substring = loop.substring(1, loop.length());
        StringBuilder stringBuilder = new StringBuilder(substring);
        StringBuilder insert = stringBuilder.reverse().insert(0, loop.indexOf("1") == 0 ? "1" : "0");
        return insert.toString();
    }

    public static double radianToDegree(double rad){
        return rad * 180d / 3.141592653589793d;
    }

    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location); // 获取当前View在屏幕上的位置
        int x = location[0];
        int y = location[1];
        // Left and top are screen pixels; right adds the measured width and bottom adds the
        // current laid-out height.
        int right = x + view.getMeasuredWidth();
        int bottom = y + view.getHeight();
        return new RectF(location[0], location[1], right, bottom);
    }
}
