/*
 * Holds one mode String set at construction and read through getMode, with no setter.
 */
package com.hd.poolmr.bean;

public class CleanModeBean {
    String mode;
    public CleanModeBean(String mode){
        this.mode=mode;
    }

    public String getMode() {
        return mode;
    }
}
