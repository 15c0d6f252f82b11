/*
 * Holds a message body with type 21030. Its data part is whatever object is given to the
 * constructor, and it also carries a DInfo part timestamped at creation.
 */
package com.hd.poolmr.bean;

public class Cmd21030 {
    public int infoType = 21030;
    public DInfo dInfo = new DInfo();
    public Object data;

    public Cmd21030(Object data) {
        this.data = data;
    }

    public class DInfo {
        public String userId = "0";
        public String ts = String.valueOf(System.currentTimeMillis());
    }
}
