/*
 * Holds a message body with type 21005 that is built entirely from field defaults, with the mode
 * text fixed in its data part.
 */
package com.hd.poolmr.bean;

public class Cmd21005 {
    public int connectionType = 0;
    public int infoType = 21005;
    public Cmd21005.DInfo dInfo = new Cmd21005.DInfo();
    public Cmd21005.Data data = new Cmd21005.Data();

    public class DInfo {
        public String userId = "0";
        /**
         * Set once, when the DInfo instance is created, to the current milliseconds since the
         * epoch written as decimal text.
         */
        public String ts = String.valueOf(System.currentTimeMillis());
    }

    public class Data {
        public String userId = "0";
        public String sn = "YOUR_DEVICE_SN";
        public String mode = "reAppointClean";
    }
}
