/*
 * Holds one int value in a public field that the constructor sets.
 */
package com.hd.poolmr.bean;

public class SideSoundBean {
    public int value;

    public  SideSoundBean(int value){
        this.value = value;
    }
}
