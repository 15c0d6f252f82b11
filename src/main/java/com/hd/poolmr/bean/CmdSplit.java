/*
 * Holds a split request for one map id and area id, with two integer lists and one pixel value
 * kept in a nested Extra.
 */
package com.hd.poolmr.bean;

import java.util.List;

public class CmdSplit {
    public int mapId;
    public String operate = "split";
    public int autoAreaId;
    public Extra extra = new Extra();

    /**
     * The two lists are stored by reference, not copied.
     */
    public void setArea(List<Integer> p1, List<Integer> p2, int pixel) {
        extra.p1 = p1;
        extra.p2 = p2;
        extra.pixel = pixel;
    }

    public class Extra {
        public List<Integer> p1;
        public List<Integer> p2;
        public int pixel;
    }
}
