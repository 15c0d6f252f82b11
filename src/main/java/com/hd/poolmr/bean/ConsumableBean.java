package com.hd.poolmr.bean;

/**
 * One consumable reading. type picks the part (1 side brush, 2 roll brush, 3 filter, 4 sensor,
 * 5 mop, and product specific numbers above), status tells how life is counted (1 means used
 * seconds, other families report remaining percent or minutes), life is the raw dp value.
 */
public class ConsumableBean {
    private int type;
    private int status;
    private int life;

    public ConsumableBean(int type, int status, int life) {
        this.type = type;
        this.status = status;
        this.life = life;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getLife() {
        return life;
    }
}
