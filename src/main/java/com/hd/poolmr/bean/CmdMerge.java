/*
 * Holds a merge request for one map id and area id, with two pixel values kept in a nested Extra.
 */
package com.hd.poolmr.bean;

public class CmdMerge {
    public int mapId;
    public String operate = "merge";
    public int autoAreaId;
    public Extra extra = new Extra();

    /**
     * The parameter order is pixel2, then pixel1.
     */
    public void setArea(int pixel2, int pixel1) {
        extra.pixel2 = pixel2;
        extra.pixel1 = pixel1;
    }

    public class Extra {
        public int pixel2;
        public int pixel1;
    }

}
