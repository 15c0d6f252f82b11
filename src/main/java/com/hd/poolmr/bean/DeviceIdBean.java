/*
 * Holds two lists of string ids whose getters never return null. Each getter creates an empty list
 * when its field is unset.
 */
package com.hd.poolmr.bean;

import java.util.ArrayList;

public class DeviceIdBean {
    public static final int UB_SHOW_SAVE_MAP = 0;
    public static final int SHOW_SAVE_MAP = 1;
    private ArrayList<String> mapIdList;
    private ArrayList<String> deviceIdList;

    public ArrayList<String> getMapIdList() {
        // Creating the list on demand lets callers add to the result without a null check. After
        // setMapIdList(null), the next call creates a fresh empty list.
        if (mapIdList == null) mapIdList = new ArrayList<>();
        return mapIdList;
    }

    public void setMapIdList(ArrayList<String> mapIdList) {
        this.mapIdList = mapIdList;
    }

    public ArrayList<String> getDeviceIdList() {
        // Creates the list on demand in the same way as getMapIdList.
        if (deviceIdList == null) deviceIdList = new ArrayList<>();
        return deviceIdList;
    }

    public void setDeviceIdList(ArrayList<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }
}
