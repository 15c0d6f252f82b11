package com.hd.poolmr.bean;

/**
 * Cleaned area in square metres. Some families post the raw dp value, others convert it first,
 * so the unit of getArea depends on the posting branch in CommandUtils.
 */
public class CleanArea {
    private float area;

    public CleanArea(float area) {
        this.area = area;
    }

    public float getArea() {
        return area;
    }

    /**
     * Converts a clean-area dp value reported in tenths of a square metre to square metres. The
     * value may arrive as any Number or as numeric text; null or text that is not a number gives
     * 0. For example 125 and "125" both give 12.5.
     */
    public static float cleanArea(Object value) {
        if (value == null) {
            return 0f;
        }
        float raw;
        if (value instanceof Number) {
            raw = ((Number) value).floatValue();
        } else {
            try {
                raw = Float.parseFloat(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
        return raw / 10.0F;
    }
}
