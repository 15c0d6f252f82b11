// Stand-in for the IoT platform SDK (not served by any registry): a device of the signed-in account
// as the local device cloud keeps it (com.calverex.smart.home.sdk.local.LocalCloud). The bean the data
// cache hands out is the live one: its dps map is updated before onDpUpdate is dispatched.
package com.calverex.smart.sdk.bean;

import com.calverex.smart.interior.device.bean.CommunicationEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DeviceBean implements Serializable {
    public String devId;
    public String productId;
    public String name;
    public Map<String, Object> dps = new HashMap<>();
    public boolean isShare;

    private boolean isOnline;
    private boolean cloudOnline;
    private boolean lanOnline;
    private String iconUrl;
    private String schema;
    private long i18nTime;
    private String productVer;
    private long time;
    private String deviceCategory;
    private String uuid;
    private String ip;
    private String mac;
    private String timezoneId;
    private String ownerId;
    private boolean matter;
    private int protocolAttribute;

    public DeviceBean() {
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public Boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(Boolean isShare) {
        this.isShare = isShare != null && isShare;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean online) {
        this.isOnline = online != null && online;
    }

    public boolean isCloudOnline() {
        return cloudOnline;
    }

    public void setCloudOnline(boolean cloudOnline) {
        this.cloudOnline = cloudOnline;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /** JSON array of the product's dp schema entries ({"id", "code", "type", ...}). */
    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public String getProductVer() {
        return productVer;
    }

    public void setProductVer(String productVer) {
        this.productVer = productVer;
    }

    /** Activation time in epoch seconds. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    /** The id of the home the device belongs to, as text. */
    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public boolean isMatter() {
        return matter;
    }

    public void setMatter(boolean matter) {
        this.matter = matter;
    }

    public int getProtocolAttribute() {
        return protocolAttribute;
    }

    public void setProtocolAttribute(int protocolAttribute) {
        this.protocolAttribute = protocolAttribute;
    }

    public boolean getCommunicationOnline(CommunicationEnum type) {
        if (type == CommunicationEnum.LAN) {
            return lanOnline;
        }
        return cloudOnline;
    }

    public void setLanOnline(boolean lanOnline) {
        this.lanOnline = lanOnline;
    }
}
