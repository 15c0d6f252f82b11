// Stand-in for the IoT platform SDK (not served by any registry): the settings of a Bluetooth scan
// (timeout in ms, scan types).
package com.calverex.smart.android.ble.api;

import java.util.ArrayList;
import java.util.List;

public class LeScanSetting {
    private long timeout;
    private final List<ScanType> scanTypes = new ArrayList<>();

    private LeScanSetting() {
    }

    public long getTimeout() {
        return timeout;
    }

    public List<ScanType> getScanTypes() {
        return scanTypes;
    }

    public static class Builder {
        private long timeout = 60000;
        private final List<ScanType> scanTypes = new ArrayList<>();

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder addScanType(ScanType type) {
            scanTypes.add(type);
            return this;
        }

        public LeScanSetting build() {
            LeScanSetting s = new LeScanSetting();
            s.timeout = timeout;
            s.scanTypes.addAll(scanTypes);
            return s;
        }
    }
}
