/*
 * Holds one appoint string in a public field that the constructor sets.
 */
package com.hd.poolmr.bean;

public class SwimPoolAppointBean {
    public String appoint;

    public  SwimPoolAppointBean(String appoint){
        this.appoint = appoint;
    }
}
