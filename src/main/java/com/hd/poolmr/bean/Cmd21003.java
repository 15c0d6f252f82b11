/*
 * Holds a message body with type 21003. Its data part carries the map id and value list passed to
 * the constructor, and every other field keeps its fixed default.
 */
package com.hd.poolmr.bean;

import java.util.ArrayList;

public class Cmd21003 {
    public int infoType = 21003;
    public int connectionType = 0;
    public Data data = new Data();
    public DInfo dInfo = new DInfo();

    public Cmd21003(int mapId, ArrayList<Object> value) {
        data.mapId = mapId;
        // This replaces the default empty list, so a null argument leaves value null.
        data.value = value;
    }

    public class Data {
        public String userId = "0";
        public String sn = "YOUR_DEVICE_SN";
        public int mapId;
        public ArrayList<Object> value = new ArrayList<>();
    }

    public class DInfo {
        public String userId = "0";
        public String ts = String.valueOf(System.currentTimeMillis());
    }

}
