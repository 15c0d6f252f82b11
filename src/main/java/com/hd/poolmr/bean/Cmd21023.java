/*
 * Holds a message body with type 21023 for one map id. The one-argument constructor leaves
 * segmentId empty, and the two-argument constructor also sets a list of segment ids.
 */
package com.hd.poolmr.bean;

import java.util.ArrayList;
import java.util.List;

public class Cmd21023 {
    public int infoType = 21023;
    public Data data;

    public Cmd21023(int mapId) {
        data = new Data();
        data.mapId = mapId;
        data.extraAreas = new ArrayList<>();
    }

    public Cmd21023(int mapId, List<Integer> segmentId) {
        data = new Data();
        data.mapId = mapId;
        // Stores the caller's list reference, so later changes to that list show up in this
        // object.
        data.segmentId = segmentId;
    }

    public class Data {
        public String userId = "0";
        public String sn = "YOUR_DEVICE_SN";

        public int mapId;
        public int[] cleanId = {-2};
        public int cleanOrder = 1;
        public List<Object> extraAreas = new ArrayList<>();
        public List<Integer> segmentId = new ArrayList<>();
    }

}
