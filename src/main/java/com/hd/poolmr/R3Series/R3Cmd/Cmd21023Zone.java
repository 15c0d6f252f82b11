/*
 * Message of infoType 21023 with cleanId -2, a map id and an optional list of segment ids; dInfo
 * is stamped when the object is built.
 */
package com.hd.poolmr.R3Series.R3Cmd;

import java.util.ArrayList;
import java.util.List;

public class Cmd21023Zone {

    public int infoType = 21023;
    public Data data = new Data();
    public DInfo dInfo = new DInfo();

    public class Data {
        public String userId = "0";
        public String sn = "bf27edc25813183c7cmjty";
        public int cleanId[] = {-2};
        public List<Object> extraAreas = new ArrayList<>();
        public int mapId;
        /**
         * Unlike in Cmd21023, segmentId starts with no list: it stays null unless the two-argument
         * constructor sets it.
         */
        public List<Integer> segmentId;
    }

    public class DInfo {
        public String userId = "0";
        public String ts = String.valueOf(System.currentTimeMillis()); //毫秒级时间戳
    }

    public Cmd21023Zone(int mapId) {
        data.mapId = mapId;
        data.extraAreas = new ArrayList<>();
    }

    /**
     * The list is kept by reference, not copied.
     */
    public Cmd21023Zone(int mapId, List<Integer> segmentId) {
        this.data.mapId = mapId;
        this.data.segmentId = segmentId;
    }


}
