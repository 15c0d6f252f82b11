/*
 * Message of infoType 21030 whose data is whatever object the caller passes, kept by reference,
 * plus a dInfo part stamped at creation time.
 */
package com.hd.poolmr.R3Series.R3Cmd;

public class Cmd21030 {
    public int infoType = 21030;
    public DInfo dInfo = new DInfo();
    public Object data;


    public class DInfo {
        public String userId = "0";
        public String ts = String.valueOf(System.currentTimeMillis()); //毫秒级时间戳
    }

    public Cmd21030(Object data) {
        this.data = data;
    }
}
