/*
 * Wraps one gear string that the constructor fixes and that only a getter exposes.
 */
package com.hd.poolmr.bean;

public class GearBean {
    private String gear;

    public GearBean(String gear){
        this.gear = gear;
    }

    public String getGear() {
        return gear;
    }
}
