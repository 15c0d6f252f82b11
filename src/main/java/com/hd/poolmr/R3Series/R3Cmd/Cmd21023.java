/*
 * Message of infoType 21023 with cleanId -2, cleanOrder 1 and a map id, which can be narrowed by
 * an auto-area id, a list of segment ids, or both.
 */
package com.hd.poolmr.R3Series.R3Cmd;

import java.util.ArrayList;
import java.util.List;

public class Cmd21023 {
    public int infoType = 21023;
    public Data data = new Data();
    public DInfo dInfo = new DInfo();


    public class Data {
        public String userId = "0";
        public int cleanId[] = {-2};
        public int cleanOrder = 1;
        public int mapId;
        public int autoAreaId;
        public List<Object> extraAreas = new ArrayList<>();
        public List<Integer> segmentId = new ArrayList<>();
    }

    public class DInfo {
        public String userId = "0";
        public String ts = String.valueOf(System.currentTimeMillis()); //毫秒级时间戳
    }

    /**
     * Fields that a constructor does not set keep their defaults: autoAreaId 0, and segmentId and
     * extraAreas as empty lists.
     */
    public Cmd21023(int mapId) {
        data.mapId = mapId;
        data.extraAreas = new ArrayList<>();
    }

    public Cmd21023(int mapId, int autoAreaId) {
        this.data.mapId = mapId;
        this.data.autoAreaId = autoAreaId;
    }

    /**
     * The caller's list is stored as is, so later changes to it show up in this command.
     */
    public Cmd21023(int mapId, List<Integer> segmentId) {
        this.data.mapId = mapId;
        this.data.segmentId = segmentId;

    }

    public Cmd21023(int mapId, List<Integer> segmentId, int autoAreaId) {
        this.data.mapId = mapId;
        this.data.segmentId = segmentId;
        this.data.autoAreaId = autoAreaId;
    }
}
