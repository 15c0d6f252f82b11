/*
 * Holds a message body with infoType 21003, the same number Cmd21003 uses. Its data part carries a
 * map id plus two lists, value and autoAreaValue.
 */
package com.hd.poolmr.bean;

import java.util.ArrayList;

public class CmdCustomPattern {
    public int infoType = 21003;
    public int connectionType = 0;
    public Data data = new Data();
    public DInfo dInfo = new DInfo();

    /**
     * The argument order differs from the field order: the second parameter fills autoAreaValue
     * and the third fills value.
     */
    public CmdCustomPattern(int mapId, ArrayList<?> autoAreaValue, ArrayList<?> value) {
        data.mapId = mapId;
        data.value = value;
        data.autoAreaValue = autoAreaValue;
    }

    public class Data {
        public String userId = "0";
        public String sn = "YOUR_DEVICE_SN";
        public int mapId;
        public ArrayList<?> value = new ArrayList<>();
        public ArrayList<?> autoAreaValue = new ArrayList<>();
    }

    public class DInfo {
        public String userId = "0";
        public String ts = String.valueOf(System.currentTimeMillis());
    }

}
