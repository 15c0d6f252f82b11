/*
 * Message of infoType 21003 carrying a map id, a caller-supplied value list and optional auto-area
 * data, with a dInfo part stamped with the time the object is created. The constructors only fill
 * data fields; every other field keeps its initial value.
 */
package com.hd.poolmr.R3Series.R3Cmd;

import com.hd.poolmr.R3Series.RoomBean;

import java.util.ArrayList;
import java.util.List;

public class Cmd21003 {
    public int infoType = 21003;
    public int connectionType = 0;
    public Data data = new Data();
    public DInfo dInfo = new DInfo();


    public class DInfo {
        public String userId = "0";
        public String ts = String.valueOf(System.currentTimeMillis()); //毫秒级时间戳
    }


    public class Data {
        public String userId = "0";
        public String sn = "bf27edc25813183c7cmjty";
        public ArrayList<Object> value = new ArrayList<>();
        public List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue = new ArrayList<>();
        public int mapId;
        public int autoAreaId;
    }

    public Cmd21003(int mapId, ArrayList<Object> value) {
        data.mapId = mapId;
        data.value = value;
    }

    /**
     * A null autoAreaValue is replaced by an empty list, so after this constructor that field is
     * never null.
     */
    public Cmd21003(int mapId, ArrayList<Object> value, int autoAreaId, List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue) {
        data.mapId = mapId;
        data.value = value;
        data.autoAreaId = autoAreaId;
        if (autoAreaValue != null) {
            data.autoAreaValue = autoAreaValue;
        } else {
            data.autoAreaValue = new ArrayList<>();
        }
    }
}
