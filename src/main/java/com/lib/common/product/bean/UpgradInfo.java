/*
 * Wraps a list of UpgradeInfoBean. The constructor stores the given list reference and the getter
 * returns that same list, so changes to it are shared with the caller.
 */
package com.lib.common.product.bean;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

public class UpgradInfo {
    List<UpgradeInfoBean> upgradeInfoBeans;

    public UpgradInfo(List<UpgradeInfoBean> upgradeInfoBeans) {
        this.upgradeInfoBeans = upgradeInfoBeans;
    }

    public List<UpgradeInfoBean> getUpgradeInfoBeans() {
        return upgradeInfoBeans;
    }
}
