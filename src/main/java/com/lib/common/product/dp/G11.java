/*
 * Decides from a product id, and for firmware also a version, whether a device counts as a new
 * product or as running new firmware. Product membership is checked against two id arrays in
 * ProductInfo. The firmware test compares the version with a per-product minimum through
 * VersionUtil.checkNewVersion.
 */
package com.lib.common.product.dp;

import android.text.TextUtils;

import com.lib.common.product.ProductInfo;
import com.lib.common.util.VersionUtil;

import java.util.Arrays;

public class G11 extends BaseDp {
    /**
     * Returns true only when productId appears in ProductInfo.PIDS_NEW_DEVICE_TIP; a null id
     * simply fails to match.
     */
    public static boolean isNewProductG11(String productId) {
        return Arrays.asList(ProductInfo.PIDS_NEW_DEVICE_TIP).contains(productId);
    }
    private static boolean isProductG11OrOther(String productId) {
        // 新版本更新Tip
        return Arrays.asList(ProductInfo.PIDS_NEW_VERSION_TIP).contains(productId);
    }

    /**
     * Both conditions must hold: the id must be in PIDS_NEW_VERSION_TIP and also have a threshold
     * in isNewFirmwareVersion. A listed id without a threshold yields false.
     */
    public static boolean isProductNewFirmware(String productId, String version) {
        if (!isProductG11OrOther(productId)) {
            return false;
        } else {
            return isNewFirmwareVersion(productId, version);
        }
    }
    /**
     * Seven ids have thresholds. Any other id, or an empty id or version, returns false without
     * calling VersionUtil.
     */
    private static boolean isNewFirmwareVersion(String productId, String version) {
        // minimum firmware version per product id
        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(version)) {
            if (TextUtils.equals(productId, "vafanie76hx8ynoi")) {
                return VersionUtil.checkNewVersion(version, "1.1.49");
            } else if(TextUtils.equals(productId, "akrj7orrkbme8s4p")) {
                return VersionUtil.checkNewVersion(version, "1.1.44");
            } else if(TextUtils.equals(productId, "uvaqdzto6gmxuum6")) {
                return VersionUtil.checkNewVersion(version, "1.1.43");
            } else if(TextUtils.equals(productId, "mxvseuxn6aqbjlal")) {
                return VersionUtil.checkNewVersion(version, "1.1.45");
            } else if(TextUtils.equals(productId, "oxitqvseioltzqd7")) {
                return VersionUtil.checkNewVersion(version, "1.0.11");
            } else if(TextUtils.equals(productId, "lm5rec8u3rssdi4n")) {
                return VersionUtil.checkNewVersion(version, "1.4.19");
            } else if(TextUtils.equals(productId, "lqtjhdbwa1ditkeo")) {
                return VersionUtil.checkNewVersion(version, "1.2.12");
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
