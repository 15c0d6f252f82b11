/*
 * Message of infoType 21005 built without arguments: data always carries userId "0", the preset sn
 * and mode "reAppointClean", and dInfo the time of creation.
 */
package com.hd.poolmr.R3Series.R3Cmd;

public class Cmd21005 {
    public int infoType = 21005;
    public DInfo dInfo = new DInfo();
    public Data data = new Data();


    public class DInfo {
        public String userId = "0";
        public String ts = String.valueOf(System.currentTimeMillis()); //毫秒级时间戳
    }


    public class Data {
        public String userId = "0";
        public String sn = "bf27edc25813183c7cmjty";
        public String mode = "reAppointClean";
    }
}
