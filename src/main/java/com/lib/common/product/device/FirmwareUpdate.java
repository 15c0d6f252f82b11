/*
 * Decides whether a firmware upgrade may start from the device's battery level and charging state,
 * and shows a toast when it may not. The one-argument overload reads both values from DpHelper and
 * WorkStatusManager and delegates; the three-argument overload applies a threshold chosen by the
 * current device's product id from DeviceManager.
 */
package com.lib.common.product.device;

import android.content.Context;

import com.lib.common.R;
import com.lib.common.util.ToastUtil;

public class FirmwareUpdate {
    /**
     * Created lazily on the first getInstance call, under a lock on the class.
     */
    private static FirmwareUpdate firmwareUpdate;
    public static FirmwareUpdate getInstance() {
        if (firmwareUpdate == null) {
            synchronized (FirmwareUpdate.class) {
                if (firmwareUpdate == null) {
                    firmwareUpdate = new FirmwareUpdate();
                }
            }
        }

        return firmwareUpdate;
    }

    /**
     * A battery reading of -1 blocks the upgrade with the general low-power toast; a finished
     * charge counts as charging.
     */
    public boolean isUpdateFirmware(Context context) {
        int battery = DpHelper.getDpBattery();
        if (battery == -1) {
            ToastUtil.showToast(context, context.getString(R.string.upgrade_low_power_tip));
            return false;
        } else {
            String workStatus = DpHelper.getDpWorkStatus();
            boolean isCharging = WorkStatusManager.isCharging(workStatus) || WorkStatusManager.isChargeDone(workStatus);
            return isUpdateFirmware(battery, isCharging, context);
        }
    }

    public boolean isUpdateFirmware(int battery, boolean isCharging, Context context) {
        // Groups using "!isCharging ||" need both charging and enough battery; the last groups and
        // default use "&&" and refuse only when the device is neither charging nor at 50 or more.
        switch (DeviceManager.getInstance().getDeviceBean().getProductId()) {
            case "j1iovqfstz2szcok":
            case "bpwufv2kw3hlbcvq":
            case "jgxlaunvjwaddfjr":
            case "wep4ayynsktfkt1f":
            case "zepzbsufhf5augi1":
            case "drismz0ghfozngud":
            case "gx2balzfymhxsqcx":
            case "dmat0kzqgskfu1re":
            case "xsbkahl0q19ou64p":
            case "tvz1tjr8amrw1kmd":
            case "b5gj3pksa5fuemvq":
            case "dmkv0kjlykfih7ah":
            case "dbpd77jmyp2ydxyl":
            case "qfpljn93jqq9loyx":
            case "vtncb8vzcqrpfnyd":
            case "jmvavj3ol6sno6bi":
            case "xmh482xzajuxc9hd":
            case "lequtrnbkzoozzmt":
            case "hozq1ge9ab6lakmh":
            case "ujsktlx1wwpk44tq":
            case "yjl8ck129i1czsqx":
            case "6to7bbw9ugem0n2j":
            case "vxe5z9jqj4k7c0qc":
            case "55fr7ccfvmtjbsmb":
                // Needs charging and at least 20: battery 20 while charging passes, 19 while
                // charging or 90 off the charger fails. The threshold is written into the toast
                // text.
                if (!isCharging || battery < 20) {
                    ToastUtil.showToast(context, String.format(context.getString(R.string.upgrade_low_power_15_tip), "20%"));
                    return false;
                } else {
                    return true;
                }
            case "dzzuh68wyutov47w":
            case "bbuijuxlnfrwaslo":
            case "fubmhiptao0c1flw":
            case "smbtumy6wargryji":
            case "unm2ycdc4dkvp88u":
            case "22unklclhjapexzd":
                // Same rule with a floor of 15, so 15 while charging passes.
                if (!isCharging || battery < 15) {
                    ToastUtil.showToast(context, String.format(context.getString(R.string.upgrade_low_power_15_tip), "15%"));
                    return false;
                } else {
                    return true;
                }
            case "fe2oyca7kq3mddkd":
            case "rsmzweppvvf4jbf4":
            case "yewle4paa521kn7d":
            case "n7kaiotjmya0mtji":
            case "vp64smftczbsdfaq":
            case "huadurqaglank4ys":
            case "m8w27layzvvvkdmd":
            case "yayntlw7wwkazcap":
            case "xzjypvf0zyxe5pxi":
            case "lpzcyevhtkhi1us8":
            case "qursqm2svx1d3arc":
                // Same rule with a floor of 30.
                if (!isCharging || battery < 30) {
                    ToastUtil.showToast(context, String.format(context.getString(R.string.upgrade_low_power_15_tip), "30%"));
                    return false;
                } else {
                    return true;
                }
            // This product is never blocked here.
            case "dbvp2zzk":
                return true;
            case "kasul3b1bwsbvech":
            case "vdafrj29iygfihbj":
            case "zaaquepansmmflcg":
            case "aouenckfi9imaa3u":
            case "vjtlevniuusnpm5s":
                // Uses <= where the group above uses <, so 15 while charging fails here though the
                // toast shows 15%; 16 is the lowest passing level.
                if (!isCharging || battery <= 15) {
                    ToastUtil.showToast(context, String.format(context.getString(R.string.upgrade_low_power_15_tip), "15%"));
                    return false;
                } else {
                    return true;
                }
            case "akrj7orrkbme8s4p":
            case "lqtjhdbwa1ditkeo":
            case "6s0n2sel0ds0ogsz":
            case "oxitqvseioltzqd7":
            case "vafanie76hx8ynoi":
            case "lm5rec8u3rssdi4n":
            case "uvaqdzto6gmxuum6":
            case "kgrfm19jtv2udkxi":
            case "mxvseuxn6aqbjlal":
                // Blocks only when off the charger and below 50: 40 while charging passes, 40 off
                // it fails, 50 off it passes.
                if (!isCharging && battery < 50) {
                    ToastUtil.showToast(context, context.getString(R.string.upgrade_low_power_tip));
                    return false;
                } else {
                    return true;
                }
            case "yqqennclg7nxrz9b":
            case "7gtdyxrhn7sqp2cx":
                if (!isCharging && battery < 50) {
                    ToastUtil.showToast(context, context.getString(R.string.upgrade_low_power_tip));
                    return false;
                } else {
                    return true;
                }
            // Unlisted product ids follow the same rule as the two groups above.
            default:
                if (!isCharging && battery < 50) {
                    ToastUtil.showToast(context, context.getString(R.string.upgrade_low_power_tip));
                    return false;
                } else {
                    return true;
                }
        }
    }
}
