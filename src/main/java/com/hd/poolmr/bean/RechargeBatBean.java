/*
 * Holds one rechargeBat int in a public field that stays writable.
 */
package com.hd.poolmr.bean;

public class RechargeBatBean {
    public int rechargeBat;

    public RechargeBatBean(int rechargeBat) {
        this.rechargeBat = rechargeBat;
    }
}
