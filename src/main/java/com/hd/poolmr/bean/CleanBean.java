/*
 * Bundles a fixed infoType with a dInfo, which holds the construction time in milliseconds as text
 * and userId "0", and a data part, which holds mask 0 and the given startPos.
 */
package com.hd.poolmr.bean;

public class CleanBean {

    public DInfo dInfo = new DInfo();
    public Data data = new Data();
    public int infoType = 21011;


    public CleanBean(int startPos) {
        dInfo.ts = String.valueOf(System.currentTimeMillis());
        dInfo.userId = String.valueOf("0");
        data.mask = 0;
        data.startPos = startPos;
    }

    /**
     * These inner classes are not static, so each instance keeps a reference to its enclosing
     * CleanBean.
     */
    public class DInfo {
        public String ts;
        public String userId;
    }

    public class Data {
        public int mask;
        public int startPos;
    }
}
