package com.hd.poolmr.bean;

/**
 * One AI-recognised obstacle on the LS laser path view. x and y are already in view pixels;
 * type selects the icon (0 to 7).
 */
public class AiBean {
    private float x;
    private float y;
    private int type;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
