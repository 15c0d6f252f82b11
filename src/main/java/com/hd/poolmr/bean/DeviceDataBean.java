/*
 * Holds a device info message as plain fields with getters and setters. At the top level it has
 * base-station text, an info type, a message and an update type, plus a DInfoBean with a timestamp
 * and user id and a DataBean with network and version details. No method checks or converts
 * anything, so unset strings and nested parts read as null and unset ints read as zero. The
 * top-level and nested base-station fields are stored separately, and nothing here copies one into
 * the other.
 */
package com.hd.poolmr.bean;

public class DeviceDataBean {

    /**
     * These capitalised names differ from the lower-case ones in DataBean. The getters share
     * names, but the two classes hold separate values.
     */
    private String BaseStationLocalVersion;
    private String BaseStationSn;
    private String BaseStationVersion;
    /**
     * Stays null until setDInfo is called, so a caller reading getDInfo().getTs() must check for
     * null first.
     */
    private DInfoBean dInfo;
    /**
     * Follows the same null rule as dInfo: getData returns null until setData is called.
     */
    private DataBean data;
    private int infoType;
    private String message;
    /**
     * A plain int with no range checked here, and zero when never set.
     */
    private int updateType;

    public String getBaseStationLocalVersion() {
        return BaseStationLocalVersion;
    }

    public void setBaseStationLocalVersion(String BaseStationLocalVersion) {
        this.BaseStationLocalVersion = BaseStationLocalVersion;
    }

    public String getBaseStationSn() {
        return BaseStationSn;
    }

    public void setBaseStationSn(String BaseStationSn) {
        this.BaseStationSn = BaseStationSn;
    }

    public String getBaseStationVersion() {
        return BaseStationVersion;
    }

    public void setBaseStationVersion(String BaseStationVersion) {
        this.BaseStationVersion = BaseStationVersion;
    }

    public DInfoBean getDInfo() {
        return dInfo;
    }

    public void setDInfo(DInfoBean dInfo) {
        this.dInfo = dInfo;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    /**
     * A static nested class, so instances can be built on their own and passed to setDInfo without
     * a DeviceDataBean.
     */
    public static class DInfoBean {

        /**
         * The timestamp is kept as text, and nothing here parses it into a number.
         */
        private String ts;
        private String userId;

        public String getTs() {
            return ts;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * A static nested class like DInfoBean, attached through setData. Every field starts as null
     * or zero.
     */
    public static class DataBean {

        /**
         * The access-point and station ids, addresses and MAC below are stored exactly as given,
         * with no format check.
         */
        private String apId;
        private String apIp;
        private String baseStationLocalVersion;
        private String baseStationSn;
        private String baseStationVersion;
        /**
         * Held as an int, while mcuVer and the base-station versions are strings.
         */
        private int compileVer;
        private String mcuVer;
        private String staId;
        private String staIp;
        private String staMac;
        /**
         * An int with no range check, and zero when never set.
         */
        private int staSignal;

        public String getApId() {
            return apId;
        }

        public void setApId(String apId) {
            this.apId = apId;
        }

        public String getApIp() {
            return apIp;
        }

        public void setApIp(String apIp) {
            this.apIp = apIp;
        }

        public String getBaseStationLocalVersion() {
            return baseStationLocalVersion;
        }

        public void setBaseStationLocalVersion(String baseStationLocalVersion) {
            this.baseStationLocalVersion = baseStationLocalVersion;
        }

        public String getBaseStationSn() {
            return baseStationSn;
        }

        public void setBaseStationSn(String baseStationSn) {
            this.baseStationSn = baseStationSn;
        }

        public String getBaseStationVersion() {
            return baseStationVersion;
        }

        public void setBaseStationVersion(String baseStationVersion) {
            this.baseStationVersion = baseStationVersion;
        }

        public int getCompileVer() {
            return compileVer;
        }

        public void setCompileVer(int compileVer) {
            this.compileVer = compileVer;
        }

        public String getMcuVer() {
            return mcuVer;
        }

        public void setMcuVer(String mcuVer) {
            this.mcuVer = mcuVer;
        }

        public String getStaId() {
            return staId;
        }

        public void setStaId(String staId) {
            this.staId = staId;
        }

        public String getStaIp() {
            return staIp;
        }

        public void setStaIp(String staIp) {
            this.staIp = staIp;
        }

        public String getStaMac() {
            return staMac;
        }

        public void setStaMac(String staMac) {
            this.staMac = staMac;
        }

        public int getStaSignal() {
            return staSignal;
        }

        public void setStaSignal(int staSignal) {
            this.staSignal = staSignal;
        }
    }
}
