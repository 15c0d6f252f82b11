// Stand-in for the IoT platform SDK (not served by any registry): which Bluetooth device to connect and how.
package com.calverex.smart.android.ble.builder;

public class BleConnectBuilder {
    public enum Level {
        NORMAL,
        FORCE
    }

    private String devId;
    private boolean directConnect;
    private long scanTimeout;
    private Level level = Level.NORMAL;
    private boolean autoConnect;

    public BleConnectBuilder() {
    }

    public BleConnectBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public BleConnectBuilder setDirectConnect(boolean directConnect) {
        this.directConnect = directConnect;
        return this;
    }

    public BleConnectBuilder setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    public BleConnectBuilder setLevel(Level level) {
        this.level = level;
        return this;
    }

    public BleConnectBuilder setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public boolean isDirectConnect() {
        return directConnect;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    public Level getLevel() {
        return level;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }
}
