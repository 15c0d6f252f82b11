/*
 * Message of infoType 21023 shaped like Cmd21023 but with cleanId -3, and a list of extra areas in
 * place of segment ids; dInfo is stamped when the object is built.
 */
package com.hd.poolmr.R3Series.R3Cmd;

import java.util.ArrayList;
import java.util.List;

public class Cmd21023Spot {
    public int infoType = 21023;
    public Data data = new Data();
    public DInfo dInfo = new DInfo();

    public Cmd21023Spot(int mapId) {
        data.mapId = mapId;
        data.extraAreas = new ArrayList<>();
    }

    /**
     * extraAreas is the caller's list itself, not a copy, while the one-argument constructor gives
     * it a fresh empty list.
     */
    public Cmd21023Spot(int mapId, List<Object> extraAreas) {
        this.data.mapId = mapId;
        this.data.extraAreas = extraAreas;
    }


    public class Data {
        public String userId = "0";
        public String sn = "bf27edc25813183c7cmjty";
        public int cleanId[] = {-3};
        public List<Object> extraAreas = new ArrayList<>();
        public int mapId;
    }

    public class DInfo {
        public String userId = "0";
        public String ts = String.valueOf(System.currentTimeMillis()); //毫秒级时间戳
    }
}
