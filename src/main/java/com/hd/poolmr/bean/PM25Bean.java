/*
 * Holds one integer pm25 reading, set in the constructor and changeable through setPm25.
 */
package com.hd.poolmr.bean;

public class PM25Bean {
    private int pm25;

    public PM25Bean(int pm25) {
        this.pm25 = pm25;
    }

    public int getPm25() {
        return pm25;
    }

    public void setPm25(int pm25) {
        this.pm25 = pm25;
    }
}
