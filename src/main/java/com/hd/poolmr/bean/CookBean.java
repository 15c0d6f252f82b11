/*
 * Holds a name string and an int drawableId, both assigned directly by callers.
 */
package com.hd.poolmr.bean;

public class CookBean {
    public String name;
    public int drawableId;

    public CookBean() {
    }
}
