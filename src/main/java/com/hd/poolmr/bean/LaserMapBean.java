/*
 * Public-field data holder for a laser map message: an infoType plus a DataBean with the map size,
 * resolution, origin, path points, area lists, charger position and map payload string. Every
 * class here implements Serializable, so an instance can pass whole through Java serialization.
 */
package com.hd.poolmr.bean;

import java.io.Serializable;
import java.util.List;

public class LaserMapBean implements Serializable {

    public DataBean data;
    public int infoType;

    public static class DataBean implements Serializable{

        public int cleanTime;
        public int mapID;
        public int mapId;

        public String fileId;
        public String fileName;
        public int height;
        public int pathId;
        public double resolution;

        public int autoAreaId;

        public int end;
        public int sweep;

        public String chargeHandleState;
        public long time;
        public int width;
        public double x_min;
        public double y_min;
        public int start;
        public int bucketId;
        public int chargeHandlePhi;
        /**
         * Each inner list is one point; nothing here enforces its length.
         */
        public List<List<Integer>> posArray;
        public List<?> area;//区域数据

        public int lz4_len;
        public int base64_len;
        public List<AutoAreaValue> autoAreaValue;
        public List<Integer> chargeHandlePos;
        public String map;
    }

    public static class AutoAreaValue  implements Serializable {

        public int id;
        public String name;
    }
}
