/*
 * Static geometry and data helpers for a map display: conversion between screen pixels and map
 * cells (divide or multiply by a zoom factor, with y mirrored against the map height), rotation of
 * a view's four corners about its center, and recovery of center, width, height and angle from
 * four corner points. The corner order produced by getRotatePositionList (top-left, top-right,
 * bottom-left, bottom-right) is the order that getViewPivot, isRectCircleIntersect, isInsideRect
 * and isContained index into. getViewData and getLSZoneViewData instead expect corner 3 to sit
 * next to corner 0. The overlap tests combine segment distances, a cross-product inside test and
 * axis-aligned checks to decide whether a forbid-zone view touches a circular charge area. The
 * remaining helpers decode status bit fields and hex strings and scan a row-major grid along a
 * line for cells of one value.
 */
package com.hd.poolmr.utils;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.lslaser.widget.LSChargeView;
import com.hd.poolmr.lslaser.widget.LSLaserForbidView;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {
    /**
     * Compared against a squared distance, so 20 means points closer than about 4.47 units. It is
     * public and non-final, so changing it alters every isNear result, including the thinning done
     * in getEndPoints.
     */
    public static int NEAR_DISTANCE = 20;//两点距离平方小于该值视为相邻
    public static int UNEXPLORE_THRESHOLD = 3;

    /**
     * 点顺时针旋转一定角度
     *
     * @param srcPoint source point
     * @param pivot    the center point to rotate
     * @param degree   rotate degree
     * @return a new PointF
     */
    public static PointF getRotatePosition(PointF srcPoint, PointF pivot, float degree) {
        // A new PointF is filled and returned; neither argument is modified.
        PointF rotatePoint = new PointF();
        // Negating the angle and applying the form below gives the standard counter-clockwise
        // rotation in y-up terms, which appears clockwise on a y-down screen. Example: degree 90,
        // pivot (0,0), src (1,0): radian is -π/2, cos 0 and sin -1, so x becomes 0 and y becomes
        // 1, and a point to the right of the pivot moves below it.
        double radian = -degree * Math.PI / 180;
        rotatePoint.x = (float) ((srcPoint.x - pivot.x) * Math.cos(radian) + (srcPoint.y - pivot.y) * Math.sin(radian) + pivot.x);
        rotatePoint.y = (float) ((srcPoint.y - pivot.y) * Math.cos(radian) - (srcPoint.x - pivot.x) * Math.sin(radian) + pivot.y);
        return rotatePoint;
    }

    public static double getRadian(double deg) {
        return deg * (Math.PI / 180);
    }


    /**
     * 显示矩阵屏幕坐标系转地图坐标系（正X轴Y向上）
     *
     * @param x        屏幕上x坐标
     * @param y        屏幕上y坐标
     * @param map_w    地图宽度
     * @param map_h    地图高度
     * @param currentZ 显示缩放系数
     * @return
     */
    public static PointF screenToMapPoint(float x, float y, int map_w, int map_h, float currentZ) {
        // Both coordinates are divided by the zoom and rounded to whole cells, and y is mirrored
        // against map_h because the map's y axis points up. Example: x 45, y 30, zoom 3, map_h 100
        // gives (15, 90).
        float map_x = Math.round(x / currentZ);
        float map_y = map_h - Math.round(y / currentZ);
        return new PointF(map_x, map_y);
    }

    /**
     * 地图坐标系转屏幕坐标系
     *
     * @param map_x    地图x坐标
     * @param map_y    地图y坐标
     * @param map_w    地图宽度
     * @param map_h    地图高度
     * @param currentZ 显示缩放系数
     * @return
     */
    public static PointF mapToScreenPoint(float map_x, float map_y, int map_w, int map_h, float currentZ) {
        // Inverse of screenToMapPoint apart from that method's rounding: map point (15, 90) with
        // zoom 3 and map_h 100 comes back as (45, 30).
        PointF pointF = new PointF();
        pointF.x = map_x * currentZ;
        pointF.y = (map_h - map_y) * currentZ;
        return pointF;
    }

    /**
     * 获得view的位置坐标数据，包括中心点坐标，View宽度，View长度，View跟X轴的角度
     *
     * @param viewWidth    View宽度
     * @param viewHeight   View高度
     * @param virtualPoint View被点击位置
     * @param currentZ
     * @return
     */
    public static float[] getViewPivot(float viewWidth, float viewHeight, PointF virtualPoint, float currentZ) {
        // Each corner is truncated to int before measuring, so width, height and center can differ
        // from the float corners by less than one unit per coordinate.
        ArrayList<List<Integer>> mDegree_data = new ArrayList();
        PointF[] viewPositions = null;
        // currentZ is passed on as the rotation angle in degrees, and the corners come back as
        // top-left, top-right, bottom-left, bottom-right.
        viewPositions = getRotatePositionList(viewWidth, viewHeight, virtualPoint, currentZ);
        for (int i = 0; i < viewPositions.length; i++) {
            int view_x = (int) viewPositions[i].x;
            int view_y = (int) viewPositions[i].y;
            List<Integer> points = new ArrayList();
            points.add(view_x);
            points.add(view_y);
            mDegree_data.add(points);
        }
        // lineA is the top edge vector from corner 0 to corner 1, and its angle to the +x vector
        // lineB is the view's rotation.
        int[] lineA = new int[2];
        lineA[0] = mDegree_data.get(1).get(0) - mDegree_data.get(0).get(0);
        lineA[1] = mDegree_data.get(1).get(1) - mDegree_data.get(0).get(1);

        float cover_width = (float) Math.sqrt((Math.pow(mDegree_data.get(1).get(0) - mDegree_data.get(0).get(0), 2) + Math.pow(mDegree_data.get(1).get(1) - mDegree_data.get(0).get(1), 2)));//左上和右上距离就是宽度
        // Corner 2 is used here, whereas getViewData uses corner 3, because in this corner order
        // index 2 is bottom-left.
        float cover_height = (float) Math.sqrt(Math.pow(mDegree_data.get(0).get(0) - mDegree_data.get(2).get(0), 2) + Math.pow(mDegree_data.get(0).get(1) - mDegree_data.get(2).get(1), 2));//左上和左下距离就是高度
        // The mean of the four corners equals the midpoint of either diagonal for any rectangle.
        float pivotX = (float) (mDegree_data.get(0).get(0) + mDegree_data.get(1).get(0) + mDegree_data.get(2).get(0) + mDegree_data.get(3).get(0)) / 4;
        float pivotY = (float) (mDegree_data.get(0).get(1) + mDegree_data.get(1).get(1) + mDegree_data.get(2).get(1) + mDegree_data.get(3).get(1)) / 4;
        int[] lineB = new int[2];
        lineB[0] = 1;
        lineB[1] = 0;
        // acos only returns 0 to 180 degrees, so the sign of the edge's y change picks the
        // half-turn: when corner 1 has the smaller y, the angle becomes 360 minus the acos result.
        boolean clockwise = mDegree_data.get(1).get(1) < mDegree_data.get(0).get(1);
        int dotProduct = lineA[0] * lineB[0] + lineA[1] * lineB[1];
        double lineALength = Math.sqrt(lineA[0] * lineA[0] + lineA[1] * lineA[1]);
        double radian = 0;
        // A zero-length top edge (both corners equal after truncation) skips acos and leaves the
        // angle at 0.
        if (lineALength != 0) {
            radian = Math.acos(dotProduct / lineALength);
        }
        float degree = (float) getDeg(radian);
        // Example: top edge (87, 50) has length about 100.4, and acos(0.866) gives 30, which is
        // kept; (87, -50) also gives 30 from acos but becomes 330, so the result stays in [0,
        // 360).
        if (clockwise) {
            degree = 360.0f - degree;
        }
        // Result layout: center x, center y, width, height, angle in degrees.
        return new float[]{pivotX, pivotY, cover_width, cover_height, degree};
    }

    /**
     * 获得view的位置坐标数据，包括中心点坐标，View宽度，View长度，View跟X轴的角度
     *
     * @param mDegree_data 网格坐标和X轴占方向
     * @param isYAxis      占方向是否在Y轴
     * @return
     */
    public static float[] getViewData(ArrayList<List<Integer>> mDegree_data, boolean isYAxis) {

        // Expects at least four [x, y] lists with corner 3 adjacent to corner 0, since the height
        // is taken from corner 0 to corner 3. The angle rule is the same as in getViewPivot.
        int[] lineA = new int[2];
        lineA[0] = mDegree_data.get(1).get(0) - mDegree_data.get(0).get(0);
        lineA[1] = mDegree_data.get(1).get(1) - mDegree_data.get(0).get(1);

        float cover_width = (float) Math.sqrt((Math.pow(mDegree_data.get(1).get(0) - mDegree_data.get(0).get(0), 2) + Math.pow(mDegree_data.get(1).get(1) - mDegree_data.get(0).get(1), 2)));//左上和右上距离就是宽度
        float cover_height = (float) Math.sqrt(Math.pow(mDegree_data.get(0).get(0) - mDegree_data.get(3).get(0), 2) + Math.pow(mDegree_data.get(0).get(1) - mDegree_data.get(3).get(1), 2));//左上和左下距离就是高度
        float pivotX = (float) (mDegree_data.get(0).get(0) + mDegree_data.get(1).get(0) + mDegree_data.get(2).get(0) + mDegree_data.get(3).get(0)) / 4;
        float pivotY = (float) (mDegree_data.get(0).get(1) + mDegree_data.get(1).get(1) + mDegree_data.get(2).get(1) + mDegree_data.get(3).get(1)) / 4;
        int[] lineB = new int[2];
        lineB[0] = 1;
        lineB[1] = 0;
        boolean clockwise = mDegree_data.get(1).get(1) < mDegree_data.get(0).get(1);
        int dotProduct = lineA[0] * lineB[0] + lineA[1] * lineB[1];
        double lineALength = Math.sqrt(lineA[0] * lineA[0] + lineA[1] * lineA[1]);
        double radian = 0;
        if (lineALength != 0) {
            radian = Math.acos(dotProduct / lineALength);
        }
        float degree = (float) getDeg(radian);
        if (clockwise) {
            degree = 360.0f - degree;
        }
        // When the caller flags the y axis and the shape is taller than wide, the acos angle is
        // replaced by getTwoLinesAngle from corner 3 toward corner 1. That method measures from
        // the decreasing-y direction rather than from +x, and it returns a whole number.
        if (isYAxis) {
            if (cover_width < cover_height) {
                degree = getTwoLinesAngle(new PointF(mDegree_data.get(3).get(0), mDegree_data.get(3).get(1)), new PointF(mDegree_data.get(1).get(0), mDegree_data.get(1).get(1)));
            }
        }
        return new float[]{pivotX, pivotY, cover_width, cover_height, degree};
    }

    /**
     * 计算两点构成与x轴的夹角
     *
     * @param p1
     * @param p2
     * @return
     */
    public static int getTwoLinesAngle(PointF p1, PointF p2) {
        double space = 0, k1, k2;
        // Coincident p1 and p2 return 0.
        if (p1.x == p2.x && p1.y == p2.y) {
            space = 0;
        } else {
            k1 = 0;       //第一条线的斜率，任取两个X得到;若为求横坐标对称点，则取2*点坐标，为X轴
            // For a vertical pair this division yields an infinite slope, but the explicit equal-x
            // branches below overwrite the result.
            k2 = (double) (p2.y - p1.y) / (p2.x - p1.x);         //第二条线的斜率
            // With k1 fixed at 0 this reduces to atan(|k2|), the acute angle between p1→p2 and the
            // x axis, in [0, 90). The branches turn it into a bearing from the decreasing-y
            // direction. Example with p1 (0,0): p2 (1,-1) gives 45, then 90-45 = 45; p2 (1,1)
            // gives 135; p2 (-1,1) gives 225; p2 (-1,-1) gives 315.
            space = Math.atan(Math.abs(k1 - k2) / (k1 * k2 + 1)) / Math.PI * 180;
            if (p2.x > p1.x && p2.y < p1.y) {
                space = 90 - space;
                LogUtil.e("getTwoLinesAngle:", "1" + space);
            } else if (p2.x > p1.x && p2.y > p1.y) {
                space = 90 + space;
                LogUtil.e("getTwoLinesAngle:", "2" + space);
            } else if (p2.x < p1.x && p2.y > p1.y) {
                space = 270 - space;
                LogUtil.e("getTwoLinesAngle:", "3" + space);
            } else if (p2.x < p1.x && p2.y < p1.y) {
                space = 270 + space;
                LogUtil.e("getTwoLinesAngle:", "4" + space);
            } else if (p2.x == p1.x && p2.y < p1.y) {
                space = 0;
                LogUtil.e("getTwoLinesAngle:", "5" + space);
            } else if (p2.x == p1.x && p2.y > p1.y) {
                space = 180;
                LogUtil.e("getTwoLinesAngle:", "5" + space);
            } else if (p2.y == p1.y && p2.x > p1.x) {
                // Straight toward larger x is 90.
                space = 90;
                LogUtil.e("getTwoLinesAngle:", "6" + space + "---" + p2.y + "---" + p2.x + "---" + p1.y + "---" + p1.x);
            } else {
                // Reached only when p2 lies straight toward smaller x (atan2 gives 180).
                float angle = (float) Math.toDegrees(Math.atan2(p2.y - p1.y, p2.x - p1.x));
                space = angle < 0 ? angle + 360f : angle;
                LogUtil.e("getTwoLinesAngle:", "7" + space + "---" + p2.y + "---" + p2.x + "---" + p1.y + "---" + p1.x);
            }
        }
        // The cast truncates, so 44.9 becomes 44.
        return (int) space;
    }

    /**
     * 根据View的实际位置拿到View的四个角旋转后的位置
     *
     * @param width    View的宽度
     * @param height   View的高度
     * @param pivot    View的中心点
     * @param currentZ View此刻的现实角度
     * @return
     */
    public static PointF[] getRotatePositionList(float width, float height, PointF pivot, float currentZ) {
        PointF pointF1 = null;
        PointF pointF2 = null;
        PointF pointF3 = null;
        PointF pointF4 = null;
        pointF1 = new PointF();
        // Unrotated corners in y-down terms: pointF1 is top-left, pointF2 top-right, pointF3
        // bottom-left and pointF4 bottom-right. Example: width 10, height 4 and pivot (50, 50)
        // give (45,48), (55,48), (45,52) and (55,52).
        pointF1.x = pivot.x - width / 2;
        pointF1.y = pivot.y - height / 2;
        pointF2 = new PointF();
        pointF2.x = pivot.x + width / 2;
        pointF2.y = pivot.y - height / 2;
        pointF3 = new PointF();
        pointF3.x = pivot.x - width / 2;
        pointF3.y = pivot.y + height / 2;
        pointF4 = new PointF();
        pointF4.x = pivot.x + width / 2;
        pointF4.y = pivot.y + height / 2;

        // currentZ is used as the rotation angle in degrees for every corner.
        PointF rotatePoint1 = getRotatePosition(pointF1, pivot, currentZ);
        PointF rotatePoint2 = getRotatePosition(pointF2, pivot, currentZ);
        PointF rotatePoint3 = getRotatePosition(pointF4, pivot, currentZ);
        PointF rotatePoint4 = getRotatePosition(pointF3, pivot, currentZ);
        // The local names swap the two bottom corners twice, so the returned order is top-left,
        // top-right, bottom-left, bottom-right. getViewPivot and isInsideRect rely on this order.
        return new PointF[]{rotatePoint1, rotatePoint2, rotatePoint4, rotatePoint3};
    }


    /**
     * 16进制转10进制
     *
     * @param s
     * @return
     */
    public static int hexToDecimal(String s) {
        int val = 0;
        for (int i = 0; i < s.length(); i++) {
            // Each digit shifts the running value one hex place. Example "1F": 1, then 1*16+15 =
            // 31. An empty string yields 0, and values above 7FFFFFFF wrap negative in int
            // arithmetic.
            val = 16 * val + charToDecimal(s.charAt(i));
        }
        return val;
    }

    /**
     * 16进制对应的10进制
     *
     * @param c
     * @return
     */
    public static int charToDecimal(char c) {
        int num = 0;
        // Only uppercase A-F map to 10-15; every other character is taken as its offset from '0',
        // so '0'-'9' give 0-9.
        if (c >= 'A' && c <= 'F') {
            num = 10 + (c - 65);
        } else {
            num = c - 48;
        }
        return num;
    }


    /**
     * 弧度转角度
     *
     * @param radian
     * @return
     */
    public static double getDeg(double radian) {
        return radian * 180 / Math.PI;
    }

    public static int getSwimPoolFault(int status) {
        // Zero means no bit is set and returns 0.
        if (status == 0) {
            return 0;
        }
        // Bit 5 (value 32) and then bit 7 (value 128) take priority over any lower set bit: 33
        // returns 6 rather than 1, and 160 returns 6.
        if ((status & 32) == 32) {
            return 6;
        }
        if ((status & 128) == 128) {
            return 8;
        }
        // Otherwise the result is the 1-based position of the lowest set bit. Example: 12 (binary
        // 1100) shifts twice and stops with 3. A negative status without bit 5 or 7 skips the loop
        // and returns 0.
        int fault = 0;
        while (status >= 1) {
            fault++;

            if ((status & 1) == 1) {
                break;
            } else {
                status = status >> 1;

            }
        }
        return fault;
    }

    public static int getFault(int status) {
        if (status == 0) {
            return 0;
        }
        // Same lowest-set-bit rule as getSwimPoolFault, but without the priority bits: 8 returns
        // 4, 6 returns 2 and negatives return 0.
        int fault = 0;
        while (status >= 1) {
            fault++;
            if ((status & 1) == 1) {
                break;
            } else {
                status = status >> 1;
            }
        }
        return fault;
    }

    public static boolean isSamePoint(PointF point1, PointF point2, boolean isHorizontal) {
        // Only one axis is compared: x when isHorizontal, y otherwise. Values count as the same
        // when equal or exactly 1 apart, so 3 and 4 match but 3 and 4.5 do not.
        if (isHorizontal) {
            if (point1.x == point2.x || Math.abs(point1.x - point2.x) == 1) {
                return true;
            }
        } else {
            if (point1.y == point2.y || Math.abs(point1.y - point2.y) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 由点求索引
     *
     * @param point
     * @param mapWidth x坐标转换为数轴坐标的转换系数
     * @return
     */
    public static int pointToIndex(PointF point, int mapWidth) {
        // Row-major index with each coordinate rounded first: (3.4, 2.6) with width 10 gives
        // 3*10+3 = 33. No bounds check is made here; getEndPoints checks the index against the
        // list size itself.
        return Math.round(point.y) * mapWidth + Math.round(point.x);
    }

    public static boolean isNear(PointF point1, PointF point2) {
        // The squared distance avoids a square root. Points (0,0) and (4,1) give 17 and are near;
        // (4,2) gives 20 and is not, because the comparison is strict.
        return (point2.y - point1.y) * (point2.y - point1.y) + (point2.x - point1.x) * (point2.x - point1.x) < NEAR_DISTANCE;
    }

    public static boolean isOutRoom(PointF point, int mapWidth, int mapHeight) {
        // Bounds are inclusive, so a point exactly at x = mapWidth or y = mapHeight counts as
        // inside.
        if (point.x < 0 || point.x > mapWidth || point.y < 0 || point.y > mapHeight) {
            return true;
        }
        return false;
    }


    /**
     * 计算两条线段之间的距离
     *
     * @param x1 第一条线起点的x坐标
     * @param y1 第一条线起点的y坐标
     * @param x2 第一条线终点的x坐标
     * @param y2 第一条线终点的y坐标
     * @param x3 第二条线起点的x坐标
     * @param y3 第二条线起点的y坐标
     * @param x4 第二条线终点的x坐标
     * @param y4 第二条线终点的y坐标
     * @return 返回距离，或者 0 作为点的交点
     */
    public static float distanceBetweenLines(float x1, float y1, float x2, float y2,
                                             float x3, float y3, float x4, float y4) {
        float length1 = distanceBetweenPoints(x1, y1, x2, y2);
        float length2 = distanceBetweenPoints(x3, y3, x4, y4);
        float dx1 = x2 - x1;
        float dy1 = y2 - y1;
        float dx2 = x4 - x3;
        float dy2 = y4 - y3;

        // Cross product of the two direction vectors; zero means the lines are parallel or
        // collinear.
        float denominator = dx1 * dy2 - dx2 * dy1;

        // 判断两条线是否平行或在同一直线上
        if (denominator == 0) {
            // With no single crossing point, the answer is the smallest endpoint-to-line distance.
            // distanceBetweenPointAndLine measures to the infinite line, so two parallel segments
            // give their perpendicular gap even where they do not overlap along their length.
            float distance1 = distanceBetweenPointAndLine(x1, y1, x3, y3, x4, y4);
            float distance2 = distanceBetweenPointAndLine(x2, y2, x3, y3, x4, y4);
            float distance3 = distanceBetweenPointAndLine(x3, y3, x1, y1, x2, y2);
            float distance4 = distanceBetweenPointAndLine(x4, y4, x1, y1, x2, y2);

            return Math.min(Math.min(distance1, distance2), Math.min(distance3, distance4));
        }

        // time1 and time2 are the positions along the first and second segment where the lines
        // meet. They come from solving start1 + time1*d1 = start3 + time2*d2 with cross products.
        float time1 = ((x3 - x1) * dy2 - dx2 * (y3 - y1)) / denominator;
        float time2 = ((x3 - x1) * dy1 - dx1 * (y3 - y1)) / denominator;

        // 判断交点是否在两条线上
        if (time1 >= 0 && time1 <= 1 && time2 >= 0 && time2 <= 1) {
            // Both parameters in [0, 1] means the segments cross. The crossing lies on the second
            // line, so the distance returned is 0 up to float rounding.
            float intersectionX = x1 + time1 * dx1;
            float intersectionY = y1 + time1 * dy1;

            return distanceBetweenPointAndLine(intersectionX, intersectionY, x3, y3, x4, y4);
        }

        // The lines meet outside at least one segment, so this falls back to the endpoint-to-line
        // minimum, again measured against the unbounded lines.
        float distance1 = distanceBetweenPointAndLine(x1, y1, x3, y3, x4, y4);
        float distance2 = distanceBetweenPointAndLine(x2, y2, x3, y3, x4, y4);
        float distance3 = distanceBetweenPointAndLine(x3, y3, x1, y1, x2, y2);
        float distance4 = distanceBetweenPointAndLine(x4, y4, x1, y1, x2, y2);

        return Math.min(Math.min(distance1, distance2), Math.min(distance3, distance4));
    }

    // 计算两点之间的距离
    private static float distanceBetweenPoints(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // 计算点到直线的距离
    private static float distanceBetweenPointAndLine(float x, float y, float lineX1, float lineY1, float lineX2, float lineY2) {
        float lineLength = distanceBetweenPoints(lineX1, lineY1, lineX2, lineY2);
        float vectorX = lineX2 - lineX1;
        float vectorY = lineY2 - lineY1;
        // t is the projection parameter and is not clamped to [0, 1]. Example: point (6, 3) and
        // line (0,0)-(4,0) give t = 1.5, closest point (6, 0) and distance 3, whereas the segment
        // end (4, 0) would be about 3.6 away.
        float t = ((x - lineX1) * vectorX + (y - lineY1) * vectorY) / (lineLength * lineLength);

        float closestX = lineX1 + t * vectorX;
        float closestY = lineY1 + t * vectorY;

        return distanceBetweenPoints(x, y, closestX, closestY);
    }


    /**
     * 判断矩形与圆是否相交
     *
     * @return 相交返回true
     */
    public static boolean isRectCircleIntersect(LSLaserForbidView forbidView, LSChargeView chargeView, double cx, double cy, double r) {

        // Corners are taken in top-left, top-right, bottom-left, bottom-right order, so the four
        // pairs below are the top, left, bottom and right edges.
        PointF[] pointFS = forbidView.getViewPosition();
        // d, e, f and g are the shortest distances from the circle center to each edge segment.
        double d = pointToLineDistance(cx, cy, pointFS[1].x, pointFS[1].y, pointFS[0].x, pointFS[0].y);
        double e = pointToLineDistance(cx, cy, pointFS[0].x, pointFS[0].y, pointFS[2].x, pointFS[2].y);
        double f = pointToLineDistance(cx, cy, pointFS[2].x, pointFS[2].y, pointFS[3].x, pointFS[3].y);
        double g = pointToLineDistance(cx, cy, pointFS[3].x, pointFS[3].y, pointFS[1].x, pointFS[1].y);

        float dis1 = distanceBetweenLines(pointFS[1].x, pointFS[1].y, pointFS[0].x, pointFS[0].y, pointFS[2].x, pointFS[2].y, pointFS[3].x, pointFS[3].y);
        float dis2 = distanceBetweenLines(pointFS[0].x, pointFS[0].y, pointFS[2].x, pointFS[2].y, pointFS[1].x, pointFS[1].y, pointFS[3].x, pointFS[3].y);

        // A wall only counts as hit when the circle reaches its outline. A center inside a large
        // wall rectangle but farther than r from every edge gives false.
        if (forbidView.isWall()) {
            if (d <= r || e <= r || f <= r || g <= r) {

                return true;
            } else {

                return false;
            }
        } else {
            Log.e("isRectCircleIntersect", d + "------" + e + "-------" + f + "-------" + g);
            Log.e("isRectCircleIntersect", dis2 + "------" + dis1);

            Log.e("isRectCircleIntersect 判断了", isContained(pointFS, new RectF(chargeView.getLeftX(), chargeView.getTopY(), chargeView.getRightX(), chargeView.getBottomY())) + "");

            if (d <= r || e <= r || f <= r || g <= r) {

                return true;
            } else {

                // Beyond the edge test, a non-wall zone also counts as overlapping when the center
                // lies inside it, or when its axis-aligned box from isContained meets the charge
                // view's bounds.
                if (isInsideRect(pointFS, cx, cy) || isContained(pointFS, new RectF(chargeView.getLeftX(), chargeView.getTopY(), chargeView.getRightX(), chargeView.getBottomY()))) {
                    return true;
                }
            }

            return false;
        }
    }

    public static boolean isContained(PointF[] inner_pointFS, RectF outR) {
        // The box spans corner 0 to corner 1 in x and corner 0 to corner 2 in y, ignoring any
        // rotation of the corners.
        RectF inR = new RectF(inner_pointFS[0].x, inner_pointFS[0].y, inner_pointFS[1].x, inner_pointFS[2].y);
        // RectF.intersect reports overlap and shrinks inR to the shared area when there is one.
        // inR is local, so callers never see that change. The result is true when outR lies inside
        // inR or the two boxes overlap.
        return inR.contains(outR) || inR.intersect(outR);

    }

    private static boolean isInsideRect(PointF[] p, double x, double y) {
        // Reordering to p0, p1, p3, p2 walks the perimeter (top-left, top-right, bottom-right,
        // bottom-left) instead of cutting across a diagonal.
        PointF[] ring = new PointF[]{p[0], p[1], p[3], p[2]};
        boolean pos = false;
        boolean neg = false;
        for (int i = 0; i < ring.length; i++) {
            PointF a = ring[i];
            PointF b = ring[(i + 1) % ring.length];
            // c is the cross product of edge a→b with a→point, and its sign tells which side of
            // the edge the point is on.
            double c = (b.x - a.x) * (y - a.y) - (b.y - a.y) * (x - a.x);
            if (c > 0) {
                pos = true;
            } else if (c < 0) {
                neg = true;
            }
        }
        // The point is inside, or on the border, when no two edges disagree in sign, which holds
        // for either winding of a convex quad. Example: p0..p3 = (0,0),(10,0),(0,10),(10,10).
        // Point (5,5) gives +50 on every edge and is inside; (15,5) gives +50, then -50, and is
        // outside.
        return !(pos && neg);
    }

    /**
     * 点到线段最短距离计算公式
     * P-点；A,B-线段端点。
     */
    public static double pointToLineDistance(double px, double py, double ax, double ay, double bx, double by) {
        double vx = bx - ax;
        double vy = by - ay;
        double ux = px - ax;
        double uy = py - ay;
        double num = ux * vx + uy * vy;
        double den = vx * vx + vy * vy;
        // u is the projection of P onto AB as a fraction of the segment's length, and it picks the
        // nearest point below. Example: P (5,5), A (0,0), B (10,0) give u = 0.5, foot (5,0) and
        // distance 5. P (-3,4) gives u = -0.3, so A is used and the distance is 5.
        double u = num / den;
        double x, y;
        if (u < 0)            //px,py和ax,ay形成的点距离最近,不能用垂线距离
        {
            x = ax;
            y = ay;
        } else if (u > 1) {
            //px,py和bx,by形成的点距离最近
            x = bx;
            y = by;
        } else {
            //线内最短距离
            x = ax + u * vx;
            y = ay + u * vy;
        }
        //返回两点之间距离
        return Math.sqrt((px - x) * (px - x) + (py - y) * (py - y));
    }

    public static boolean isRectCovered(LSLaserForbidView forbidView, LSChargeView chargeView) {
        // True only when every corner of the forbid view lies inside the charge view's box, edges
        // included. The first corner found outside returns false, and an empty corner array gives
        // true.
        PointF[] pointFS = forbidView.getViewPosition();
        for (int i = 0; i < pointFS.length; i++) {
            float x = pointFS[i].x;
            float y = pointFS[i].y;
            if (x < chargeView.getLeftX() || x > chargeView.getLeftX() + chargeView.getWidth()
                    || y < chargeView.getTopY() || y > chargeView.getTopY() + chargeView.getHeight()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isOverlap(VisualMapBean mBean, LSLaserForbidView laserForbidView, LSChargeView chargeView, float chargeRadius, float scale, float left, float top, float right, float bottom) {
        // A charge coordinate of 0 on either axis is treated as no charge position, so there is
        // nothing to overlap.
        if (mBean.getCharge_x() == 0 || mBean.getCharge_y() == 0) {
            return false;
        }
        // Stored charge coordinates are divided by 10 and multiplied by scale before being
        // compared with left, top, right and bottom.
        float cx = mBean.getCharge_x() / 10 * scale;
        float cy = mBean.getCharge_y() / 10 * scale;
        float x1 = laserForbidView.getPivotX() - (laserForbidView.getCoverWidth() / 2);
        float y1 = laserForbidView.getPivotY() - (laserForbidView.getCoverHeight() / 2);
        // Any nonzero mDegree sends the check to the edge-distance test on the rotated corners,
        // since the tests below assume an axis-aligned box.
        if (laserForbidView.mDegree != 0) {
            return isRectCircleIntersect(laserForbidView, chargeView, cx, cy, chargeRadius);
        }
        // disX and disY are distances to the nearest vertical and nearest horizontal edge line, so
        // this first test asks whether the nearest box corner lies inside the circle.
        double disX = Math.min(Math.abs(left - cx), Math.abs(right - cx));
        double disY = Math.min(Math.abs(top - cy), Math.abs(bottom - cy));
        if (disX * disX + disY * disY < (chargeRadius * chargeRadius)) {
            Log.e("isOverlap", "进来了1");
            return true;
        }

        // The center is strictly within the vertical span and within r of the horizontal span, so
        // the circle reaches the left or right side, or the center is inside. Example: left 0,
        // right 100, top 0, bottom 50, r 10, center (105, 25): |50-105| = 55 < 60 and 0 < 25 give
        // true, though the corner test gave 650, which is not below 100.
        if (Math.abs((left + right) / 2 - (double) cx) < Math.abs(right - left) / 2 + chargeRadius && Math.abs(cy - (double) ((top + bottom) / 2)) < Math.abs(bottom - top) / 2) {
            Log.e("isOverlap", "进来了2");
            return true;
        } else if (Math.abs((top + bottom) / 2 - (double) cy) < Math.abs(bottom - top) / 2 + chargeRadius && Math.abs(cx - (double) ((left + right) / 2)) < Math.abs(right - left) / 2) {
            Log.e("isOverlap", "进来了3");
            return true;
        } else {
            return false;
        }
    }


    public static PointF[] getEndPoints(List<Integer> mapData, int targetPow, PointF startPoint, PointF endPoint, int mapWidth, int mapHeight) {
        // Walks the row-major grid in mapData (mapWidth cells per row) from startPoint toward
        // endPoint and records cells whose value equals targetPow.
        PointF unitVectorPoint = new PointF(endPoint.x - startPoint.x, endPoint.y - startPoint.y);
        //判断搜索方向
        boolean searchHorizontal;
        // The longer axis steps by exactly ±1 per iteration and the shorter axis by the matching
        // fraction, so each column or row between the points is visited once. Example: start (0,0)
        // and end (10,4) give step (1, 0.4).
        if (Math.abs(unitVectorPoint.x) > Math.abs(unitVectorPoint.y)) {
            searchHorizontal = true;
            unitVectorPoint.y = unitVectorPoint.y / (Math.abs(unitVectorPoint.x));
            unitVectorPoint.x = unitVectorPoint.x > 0 ? 1 : -1;
        } else {
            searchHorizontal = false;
            unitVectorPoint.x = unitVectorPoint.x / (Math.abs(unitVectorPoint.y));
            unitVectorPoint.y = unitVectorPoint.y > 0 ? 1 : -1;
        }
        List<PointF> foreList = new ArrayList<>();
        List<PointF> afterList = new ArrayList<>();
        PointF tempForePoint = new PointF(startPoint.x, startPoint.y);
        PointF finalForePoint = new PointF(endPoint.x, endPoint.y);
        int value = 0;
        if (searchHorizontal) {
            while (true) {
                // Walks from start toward end and stops once past end on the longer axis.
                if (unitVectorPoint.x > 0 ? tempForePoint.x > finalForePoint.x : tempForePoint.x < finalForePoint.x) {
                    break;
                }
                int foreIndex = pointToIndex(tempForePoint, mapWidth);
                // value only changes for indices inside mapData, so a point off the grid reuses
                // the last value read, which is 0 before any read.
                if (foreIndex < mapData.size() && foreIndex >= 0) {
                    value = mapData.get(foreIndex);
                }
                // A matching cell is recorded only if it is not within isNear distance of the last
                // recorded point, which thins a run of matches. Example: matches at x = 2..9 on
                // one row record (2, y) and (7, y), because (6-2)² = 16 < 20 but (7-2)² = 25 is
                // not.
                if (value == targetPow && (foreList.size() <= 0
                        || !isNear(tempForePoint, foreList.get(foreList.size() - 1)))) {
                    // Stored points are rounded to whole cells, while the nearness test uses the
                    // unrounded walk position.
                    foreList.add(new PointF(Math.round(tempForePoint.x), Math.round(tempForePoint.y)));
                }
                tempForePoint.x = tempForePoint.x + unitVectorPoint.x;
                tempForePoint.y = tempForePoint.y + unitVectorPoint.y;
            }
        } else {
            while (true) {
                // Vertical case: the same walk, with y as the longer axis.
                if (unitVectorPoint.y > 0 ? tempForePoint.y > finalForePoint.y : tempForePoint.y < finalForePoint.y) {
                    break;
                }
                int foreIndex = pointToIndex(tempForePoint, mapWidth);
                if (foreIndex < mapData.size() && foreIndex >= 0) {
                    value = mapData.get(foreIndex);
                }
                int afterIndex = pointToIndex(finalForePoint, mapWidth);
                if (afterIndex < mapData.size() && afterIndex >= 0) {
                    int afterValue = mapData.get(afterIndex);
                }
                if (value == targetPow && (foreList.size() <= 0
                        || !isNear(tempForePoint, foreList.get(foreList.size() - 1)))) {
                    foreList.add(new PointF(Math.round(tempForePoint.x), Math.round(tempForePoint.y)));
                }
                tempForePoint.x = tempForePoint.x + unitVectorPoint.x;
                tempForePoint.y = tempForePoint.y + unitVectorPoint.y;
            }
        }
        // Fewer than two recorded points returns null. Otherwise the pair is the first and last
        // recorded point, such as (2, y) and (7, y) in the example above.
        if (foreList.size() + afterList.size() < 2) {
            return null;
        } else if (foreList.size() == 0) {
            return new PointF[]{afterList.get(0), afterList.get(afterList.size() - 1)};
        } else if (afterList.size() == 0) {
            return new PointF[]{foreList.get(0), foreList.get(foreList.size() - 1)};
        } else {
            return new PointF[]{foreList.get(0), afterList.get(afterList.size() - 1)};
        }
    }

    /**
     * 获得view的位置坐标数据，包括中心点坐标，View宽度，View长度，View跟X轴的角度
     *
     * @param mDegree_data 网格坐标和X轴占方向
     * @param isYAxis      占方向是否在Y轴
     * @return
     */
    public static float[] getLSZoneViewData(ArrayList<List<Integer>> mDegree_data, boolean isYAxis) {
        // Computes the same five values by the same rules as getViewData: height from corner 0 to
        // corner 3, center as the corner mean, the acos angle with the 360-minus flip, and the
        // same isYAxis override.
        float cover_width = (float) Math.sqrt((Math.pow(mDegree_data.get(1).get(0) - mDegree_data.get(0).get(0), 2) + Math.pow(mDegree_data.get(1).get(1) - mDegree_data.get(0).get(1), 2)));//左上和右上距离就是宽度
        float cover_height = (float) Math.sqrt(Math.pow(mDegree_data.get(0).get(0) - mDegree_data.get(3).get(0), 2) + Math.pow(mDegree_data.get(0).get(1) - mDegree_data.get(3).get(1), 2));//左上和左下距离就是高度
        float pivotX = (float) (mDegree_data.get(0).get(0) + mDegree_data.get(1).get(0) + mDegree_data.get(2).get(0) + mDegree_data.get(3).get(0)) / 4;
        float pivotY = (float) (mDegree_data.get(0).get(1) + mDegree_data.get(1).get(1) + mDegree_data.get(2).get(1) + mDegree_data.get(3).get(1)) / 4;

        int[] lineA = new int[2];
        lineA[0] = mDegree_data.get(1).get(0) - mDegree_data.get(0).get(0);
        lineA[1] = mDegree_data.get(1).get(1) - mDegree_data.get(0).get(1);

        int[] lineB = new int[2];
        lineB[0] = 1;
        lineB[1] = 0;
        boolean clockwise = mDegree_data.get(1).get(1) < mDegree_data.get(0).get(1);
        int dotProduct = lineA[0] * lineB[0] + lineA[1] * lineB[1];
        double lineALength = Math.sqrt(lineA[0] * lineA[0] + lineA[1] * lineA[1]);
        double radian = 0;
        if (lineALength != 0) {
            radian = Math.acos(dotProduct / lineALength);
        }
        float degree = (float) getDeg(radian);
        if (clockwise) {
            degree = 360.0f - degree;
        }
        if (isYAxis) {
            if (cover_width < cover_height) {
                degree = getTwoLinesAngle(new PointF(mDegree_data.get(3).get(0), mDegree_data.get(3).get(1)), new PointF(mDegree_data.get(1).get(0), mDegree_data.get(1).get(1)));
            }
        }
        return new float[]{pivotX, pivotY, cover_width, cover_height, degree};
    }

}
