package com.hd.poolmr.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A map of the LS laser robot as ParseUtils decodes it from the robot's binary map frame.
 * Header values are in device units: width and height in cells, resolution in centimetres per
 * cell, origin and charger position in tenths of a centimetre. pix holds the decoded cell bytes
 * (len bytes, lz4len before decompression), areaCount the number of rooms and
 * roomPropertiesList one record per room. Maps loaded from the saved-map history also carry their
 * cloud record (time in seconds, bucket id, file id, file name, file pair and download URL).
 * An instance made with the no-arg constructor is an empty map: no cells and no rooms.
 */
public class VisualMapBean {
    private int version;
    private int map_id;
    private int map_width;
    private int map_height;
    private int map_resolution;
    private int map_ox;
    private int map_oy;
    private int charge_x;
    private int charge_y;
    private int len;
    private int lz4len;
    private byte[] pix;
    private int areaCount;
    private List<RoomProperties> roomPropertiesList = new ArrayList<>();

    private long time;
    private int bucketId;
    private String fileId;
    private String fileName;
    private String file;
    private String completePath;

    public VisualMapBean() {
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getMap_id() {
        return map_id;
    }

    public void setMap_id(int map_id) {
        this.map_id = map_id;
    }

    public int getMap_width() {
        return map_width;
    }

    public void setMap_width(int map_width) {
        this.map_width = map_width;
    }

    public int getMap_height() {
        return map_height;
    }

    public void setMap_height(int map_height) {
        this.map_height = map_height;
    }

    public int getMap_resolution() {
        return map_resolution;
    }

    public void setMap_resolution(int map_resolution) {
        this.map_resolution = map_resolution;
    }

    public int getMap_ox() {
        return map_ox;
    }

    public void setMap_ox(int map_ox) {
        this.map_ox = map_ox;
    }

    public int getMap_oy() {
        return map_oy;
    }

    public void setMap_oy(int map_oy) {
        this.map_oy = map_oy;
    }

    public int getCharge_x() {
        return charge_x;
    }

    public void setCharge_x(int charge_x) {
        this.charge_x = charge_x;
    }

    public int getCharge_y() {
        return charge_y;
    }

    public void setCharge_y(int charge_y) {
        this.charge_y = charge_y;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public int getLz4len() {
        return lz4len;
    }

    public void setLz4len(int lz4len) {
        this.lz4len = lz4len;
    }

    public byte[] getPix() {
        return pix;
    }

    public void setPix(byte[] pix) {
        this.pix = pix;
    }

    public int getAreaCount() {
        return areaCount;
    }

    public void setAreaCount(int areaCount) {
        this.areaCount = areaCount;
    }

    public List<RoomProperties> getRoomPropertiesList() {
        return roomPropertiesList;
    }

    public void setRoomPropertiesList(List<RoomProperties> roomPropertiesList) {
        this.roomPropertiesList = roomPropertiesList;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getCompletePath() {
        return completePath;
    }

    public void setCompletePath(String completePath) {
        this.completePath = completePath;
    }

    /**
     * One 46-byte room record: id, clean order, sweep count (cleanCount), mop count (sweepCount),
     * colour index, no-go and no-mop flags (1 forbids), fan level (1 gentle to 4 max, 255 unset),
     * water level, Y-pattern mopping, 12 reserved bytes, the UTF-8 name and the vertex count.
     */
    public static class RoomProperties {
        private int roomId;
        private int cleanOrder;
        private int cleanCount;
        private int sweepCount;
        private int colorNumber;
        private int forbidCleaning;
        private int forbidSweep;
        private int fanLevel;
        private int waterLevel;
        private int ySweep;
        private byte[] keepByte;
        private String roomName;
        private int verticesNum;

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setCleanOrder(int cleanOrder) {
            this.cleanOrder = cleanOrder;
        }

        public int getCleanCount() {
            return cleanCount;
        }

        public void setCleanCount(int cleanCount) {
            this.cleanCount = cleanCount;
        }

        public void setSweepCount(int sweepCount) {
            this.sweepCount = sweepCount;
        }

        public void setColorNumber(int colorNumber) {
            this.colorNumber = colorNumber;
        }

        public void setForbidCleaning(int forbidCleaning) {
            this.forbidCleaning = forbidCleaning;
        }

        public void setForbidSweep(int forbidSweep) {
            this.forbidSweep = forbidSweep;
        }

        public int getFanLevel() {
            return fanLevel;
        }

        public void setFanLevel(int fanLevel) {
            this.fanLevel = fanLevel;
        }

        public int getWaterLevel() {
            return waterLevel;
        }

        public void setWaterLevel(int waterLevel) {
            this.waterLevel = waterLevel;
        }

        public void setySweep(int ySweep) {
            this.ySweep = ySweep;
        }

        public void setKeepByte(byte[] keepByte) {
            this.keepByte = keepByte;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setVerticesNum(int verticesNum) {
            this.verticesNum = verticesNum;
        }
    }
}
