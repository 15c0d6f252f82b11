/*
 * Wraps a DeviceBean: the given instance is kept in deviceBean, and the inherited DeviceBean state
 * isn't copied from it.
 */
package com.hd.poolmr.bean;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.Serializable;

public class MyDeviceBean extends DeviceBean implements Serializable {
    public DeviceBean deviceBean;

    public MyDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }
}
