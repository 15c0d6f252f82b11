package com.hd.poolmr.widget.scale;

public class NumberUtils {
    /**
     * 默认的浮点数比较精度
     */
    public static final float FLOAT_EPSILON = 0.001f;

    /**
     * 判断两个浮点数是否相等
     */
    public static boolean isEqual(float v1, float v2) {
        return isEqual(v1, v2, FLOAT_EPSILON);
    }

    /**
     * 判断两个浮点数是否相等: Float.compare相等,或两者差值的绝对值不超过epsilon
     */
    public static boolean isEqual(float v1, float v2, float epsilon) {
        // Float.compare also treats NaN as equal to NaN, which the epsilon test alone rejects.
        return Float.compare(v1, v2) == 0 || Math.abs(v1 - v2) <= epsilon;
    }
    
    /**
     * 将一个浮点数限制在给定范围之内
     *
     * @param min   允许的最小值
     * @param v     要限定的浮点数值
     * @param max   允许的最大值
     */
    public static float clamp(float min, float v, float max) {
        // If min exceeds max, the result is always min.
        return Math.max(min, Math.min(max, v));
    }
}
