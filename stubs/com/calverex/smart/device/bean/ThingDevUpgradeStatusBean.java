// Stand-in for the IoT platform SDK (not served by any registry): the state of a running firmware
// upgrade (status UPGRADING with progress 0..100, then SUCCESS, FAILURE or TIMEOUT).
package com.calverex.smart.device.bean;

public class ThingDevUpgradeStatusBean {
    public enum Status {
        NONE, UPGRADING, SUCCESS, FAILURE, TIMEOUT
    }

    public enum UpgradeModel {
        WIFI, BLE, MCU
    }

    private String devId;
    private int type;
    private int progress;
    private Status status = Status.NONE;
    private UpgradeModel upgradeModelEnum;

    public ThingDevUpgradeStatusBean() {
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public UpgradeModel getUpgradeModelEnum() {
        return upgradeModelEnum;
    }

    public void setUpgradeModelEnum(UpgradeModel upgradeModelEnum) {
        this.upgradeModelEnum = upgradeModelEnum;
    }
}
