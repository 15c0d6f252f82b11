/*
 * Holds one int speed in a public field that the constructor sets.
 */
package com.hd.poolmr.bean;

public class SpeedBean {
    public int speed;
    public SpeedBean (int speed){
        this.speed = speed;
    }
}
