/*
 * Holds a message body with type 21004. Both parts carry only default user ids and a timestamp
 * taken when DInfo is created.
 */
package com.hd.poolmr.bean;

public class Cmd21004 {
    public int infoType = 21004;
    public int connectionType = 0;
    public Data data = new Data();
    public DInfo dInfo = new DInfo();

    public class Data {
        public String userId = "0";
    }

    public class DInfo {
        public String userId = "0";
        public String ts = String.valueOf(System.currentTimeMillis());
    }

}
