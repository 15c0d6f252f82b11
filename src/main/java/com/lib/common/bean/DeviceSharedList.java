/*
 * Wraps a list of shared-user info beans as one object; the list is kept and returned as passed
 * in.
 */
package com.lib.common.bean;

import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.List;

public class DeviceSharedList {
    List<SharedUserInfoBean> mShareList;

    public DeviceSharedList(List<SharedUserInfoBean> mShareList) {
        this.mShareList = mShareList;
    }

    public List<SharedUserInfoBean> getmShareList() {
        return mShareList;
    }
}
