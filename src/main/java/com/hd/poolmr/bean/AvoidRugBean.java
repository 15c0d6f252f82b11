/*
 * Holds one boolean flag set at construction, read through isOpen, with no setter.
 */
package com.hd.poolmr.bean;

public class AvoidRugBean {
    boolean isOpen;
    public AvoidRugBean(boolean isOpen){
        this.isOpen=isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
