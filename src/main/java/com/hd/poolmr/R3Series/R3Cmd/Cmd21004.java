/*
 * Message of infoType 21004 whose data holds only a userId of "0"; the dInfo timestamp is fixed
 * when the object is built, not when it is sent.
 */
package com.hd.poolmr.R3Series.R3Cmd;

public class Cmd21004 {

    public int infoType = 21004;
    public int connectionType = 0;
    public Data data = new Data();
    public DInfo dInfo = new DInfo();

    public class DInfo {
        public String userId = "0";
        public String ts = String.valueOf(System.currentTimeMillis()); //毫秒级时间戳
    }

    public class Data {
        public String userId = "0";
    }
}
