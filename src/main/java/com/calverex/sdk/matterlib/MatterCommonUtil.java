/*
 * Static helpers for Matter pairing: hex formatting of ids, boolean checks over discovery results,
 * a lenient long parser, and a check whether a Thread device's home has a LAN-online Matter
 * gateway, using device records from ModuleBusiness.
 */
package com.calverex.sdk.matterlib;

import android.text.TextUtils;

import com.calverex.sdk.matter.business.ModuleBusiness;
import com.calverex.sdk.matter.discover.bean.DiscoveryBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DiscoveryResult;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.util.List;

public class MatterCommonUtil {

    public static final String LOG_TAG = "thing_matter MatterCommonUtil";

    /**
     * CHIP-API
     * formatNumberToString
     *
     * @param deviceId - deviceId
     * @return String
     */
    public static String formatNumberToString(long deviceId) {
        // %016x zero-pads to 16 hex digits and prints the long's raw bits, e.g. 255 gives
        // 00000000000000FF and -1 gives FFFFFFFFFFFFFFFF.
        String id = String.format("%016x", deviceId);
        return id.toUpperCase();
    }

    /**
     * This method takes two long values and converts them to a formatted hexadecimal string
     *
     * @param first
     * @param second
     * @return String
     */
    public static String formatNumberToPairString(long first, long second) {
        // %16x pads with spaces, which replace turns into zeros, giving 33 characters, e.g. (1,
        // 171) gives 0000000000000001-00000000000000AB.
        String id = String.format("%16x-%16x", first, second);
        return id.replace(" ", "0").toUpperCase();
    }


    /**
     * Judgment object is thing mdns device
     *
     * @param it DiscoveryResult
     * @return boolean
     */
    public static boolean isMdnsThingMatter(DiscoveryResult it) {
        return it.discoveryType == DiscoveryResult.DiscoveryType.MDNS && it.thingActive && it.isThingMatter;
    }

    public static boolean isBleGatewayOrNodeIdReuse(DiscoveryResult it) {
        // True for a BLE result with an established connection on a BLE gateway, or for an mDNS
        // result whose uuid info sets the node-id reuse flag.
        boolean flag = it.bleResult != null && it.bleResult.establishResult != null && it.isBLEGateway;
        boolean nodeIdReuse = it.discoveryType == DiscoveryResult.DiscoveryType.MDNS && it.mdnsResult.uuidInfo != null && it.mdnsResult.uuidInfo.nodeIdReuseFlag;
        return flag || nodeIdReuse;
    }

    public static boolean isNodeIdReuseEnabled(boolean enabled, MatterDiscoveryInfo it) {
        // All checks must hold, so a disabled feature, an inactive device or missing uuidInfo each
        // yield false.
        return enabled && it.thingActive
                && it.uuidInfo != null
                && it.uuidInfo.nodeIdReuseFlag;
    }

    public static long parseLongOrDefault(String str, long defaultValue) {
        try {
            // Null or empty input, and text Long.parseLong rejects, such as 12x or a value beyond
            // the long range, all return defaultValue.
            return !TextUtils.isEmpty(str) ? Long.parseLong(str) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean isThreadGatewayUnavailable(String gatewayId,
                                                     long homeId,
                                                     DiscoveryBean thingMatterDevice) {
        L.i(LOG_TAG, "isThreadDeviceGatewayNotAvailable() called with: gwId = [" + gatewayId + "], homeId = [" + homeId + "], isThingMatter = [" + thingMatterDevice.isThingMatter() + "], type:" + thingMatterDevice.getDeviceType());
        // Only Thing Matter devices of type THREAD can be reported unavailable; every other device
        // returns false.
        if (!thingMatterDevice.isThingMatter() || thingMatterDevice.getDeviceType() != MatterDeviceTypeEnum.THREAD) {
            return false;
        }
        if (!TextUtils.isEmpty(gatewayId)) {
            DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(gatewayId);
            // A named gateway counts when its ownerId parses to homeId, it is Matter and
            // protocolAttribute is positive; then its LAN state alone decides, with no fallback
            // scan. An unparsable ownerId becomes -1 and matches only a homeId of -1.
            if (deviceBean != null && parseLongOrDefault(deviceBean.getOwnerId(), -1L) == homeId && deviceBean.isMatter() && deviceBean.getProtocolAttribute() > 0) {
                return !deviceBean.getCommunicationOnline(CommunicationEnum.LAN);
            }
        }
        // fall back to any LAN-online matter gateway of the same home
        String gwId = null;
        List<DeviceBean> deviceBeans = ModuleBusiness.INSTANCE.getDeviceBeanList();
        if (deviceBeans != null && deviceBeans.size() > 0) {
            for (DeviceBean deviceBean : deviceBeans) {
                if (parseLongOrDefault(deviceBean.getOwnerId(), -1L) == homeId) {
                    // The first device of the home that is Matter, has a positive
                    // protocolAttribute and is LAN online ends the scan.
                    if (deviceBean.isMatter() && deviceBean.getProtocolAttribute() > 0 && deviceBean.getCommunicationOnline(CommunicationEnum.LAN)) {
                        gwId = deviceBean.getDevId();
                        break;
                    }
                }
            }
        }
        // No such device, including a null or empty device list, means the gateway is unavailable.
        return TextUtils.isEmpty(gwId);
    }
}
