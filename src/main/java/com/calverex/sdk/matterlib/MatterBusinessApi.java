/*
 * Wraps each Matter cloud call as one method, which builds an ApiParams for a fixed action name
 * and API version, requires a logged-in session, fills the post body from its arguments and hands
 * it to a dispatch method inherited from Business. Single-object replies go through asyncRequest
 * and list replies through asyncArrayList, and both hand a parsed bean to the caller's
 * ResultListener. getPaaCert instead uses syncRequest and returns its BusinessResult directly, and
 * uploadGwLocation passes no listener at all. The class holds only constants, so nothing here
 * enforces an order between calls such as fabric allocation, node allocation, certificate issue
 * and activation; callers own that sequencing.
 */
package com.calverex.sdk.matterlib;

import android.text.TextUtils;

import com.calverex.sdk.matter.bean.FabricAllocBean;
import com.calverex.sdk.matter.bean.FabricInfo;
import com.calverex.sdk.matter.bean.MatterNocSignBean;
import com.calverex.sdk.matter.model.bean.MatterNodeId;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.DeviceNodeBean;
import com.calverex.smart.sdk.bean.MatterProductInfoBean;
import com.calverex.smart.sdk.bean.NocChainInfo;
import com.calverex.smart.sdk.bean.ProductCloudFileBean;
import com.calverex.smart.sdk.bean.ThingMatterPairInfoBean;
import com.calverex.smart.sdk.bean.ThingMatterProductInfoBean;
import com.calverex.smart.sdk.bean.ThirdMatterActiveBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Each constant below is a server action name; the version string sent with it is chosen inside
 * each method, "1.0" everywhere except the location upload.
 */
public class MatterBusinessApi extends Business {

    /**
     * fabric alloc
     */
    public static final String ACTION_FABRIC_ALLOC = "thing.m.matter.fabric.alloc";

    /**
     * node alloc
     */
    public static final String ACTION_NODE_ALLOC = "thing.m.matter.node.alloc";

    /**
     * noc issue
     */
    public static final String ACTION_NOC_ISSUE = "thing.m.matter.noc.issue";

    /**
     * icac issue
     */
    public static final String ACTION_ICAC_ISSUE = "thing.m.matter.icac.issue";

    /**
     * code batch get
     */
    public static final String ACTION_CODE_BATCH_GET = "thing.m.matter.code.batch.get";

    /**
     * active third matter device
     */
    public static final String ACTION_THIRD_DEVICE_ACTIVE = "m.thing.matter.third.device.active";

    /**
     * derivation passcode get
     */
    public static final String ACTION_DERIVATION_PASSCODE_GET = "thing.m.matter.derivation.passcode.get";

    /**
     * batch get device node
     */
    public static final String ACTION_DEVICE_NODE_BATCH_GET = "thing.m.matter.device.node.batch.get";

    /**
     * update cloudKey with devId
     */
    public static final String ACTION_DEVICE_NOC_UPDATE = "thing.m.matter.device.noc.update";

    /**
     * update noc sign with devId
     */
    public static final String ACTION_DEVICE_NOC_UPLOAD_SIGN = "thing.m.matter.device.noc.upload.sign";

    /**
     * get device acl subjects
     */
    public static final String ACTION_DEVICE_ACL_SYNC = "thing.m.device.matter.acl.sync";

    /**
     * report device active result with acl
     */
    public static final String ACTION_DEVICE_ACL_REPORT = "thing.m.device.matter.acl.report";

    /**
     * save Matter Device metadata
     */
    public static final String ACTION_DEVICE_META_SAVE = "thing.m.device.meta.save";

    /**
     * get product info
     */
    public static final String ACTION_PRODUCT_INFO_GET = "m.thing.matter.product.info.get";

    /**
     * Used by getThirdProductInfo, which, unlike getProductInfo, also posts a module key and
     * options and parses the reply into MatterProductInfoBean instead of
     * ThingMatterProductInfoBean.
     */
    public static final String ACTION_THIRD_PRODUCT_INFO_GET = "m.thing.matter.third.product.info.get";

    /**
     * get dp convert config batch
     */
    public static final String ACTION_DP_CONVERT_CONFIG_BATCH_GET = "m.thing.matter.dp.convert.config.batch.get";

    /**
     * PAA证书获取
     */
    public static final String ACTION_PAA_CERT_GET = "m.thing.matter.paa.cert.get";

    /**
     * 互联互通的APP上传手机的位置信息给云端
     */
    public static final String ACTION_GW_LOCATION_UPDATE = "s.m.gw.location.update";

    /**
     * 互联互通查询是否多Fabric兼容
     */
    public static final String ACTION_MULTI_FABRIC_CHECK = "m.thing.matter.multi.fabric.check";

    /**
     * 互联互通设备查询所在Fabric信息
     * @param uuid mDNS广播的uuid
     * @param resultListener Fabric信息
     */
    public void queryMultiFabricCheck(String uuid, ResultListener<String> resultListener) {
        ApiParams apiParams = new ApiParams(ACTION_MULTI_FABRIC_CHECK, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uuid", uuid);
        // options is always posted as an empty string, so callers cannot supply it through this
        // method.
        apiParams.putPostData("options", "");
        // The reply body is parsed as a raw String, leaving any decoding of the Fabric data to the
        // listener.
        asyncRequest(apiParams, String.class, resultListener);
    }

    /**
     * update device NOC cloudKey with devId
     *
     * @param devId    devId
     * @param cloudKey cloudKey
     */
    public void updateNocCloudKey(String devId, String cloudKey, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams(ACTION_DEVICE_NOC_UPDATE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("cloudKey", cloudKey);
        // Boolean.class means the listener gets only a success flag, not an updated device record.
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * 获取DP映射数据
     *
     * @param productInfos productInfos
     * @param resultListener 返回
     */
    public void getDpConvertConfigBatch(String productInfos, ResultListener<ArrayList<ProductCloudFileBean>> resultListener) {
        ApiParams apiParams = new ApiParams(ACTION_DP_CONVERT_CONFIG_BATCH_GET, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productInfos", productInfos);
        // productInfos is posted as one already-serialized string, and asyncArrayList parses the
        // reply into a list with one ProductCloudFileBean per element.
        asyncArrayList(apiParams, ProductCloudFileBean.class, resultListener);
    }

    /**
     * upload NOC sign with devId
     *
     * @param devId devId
     */
    public void uploadNocSign(String devId, ResultListener<MatterNocSignBean> resultListener) {
        ApiParams apiParams = new ApiParams(ACTION_DEVICE_NOC_UPLOAD_SIGN, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, MatterNocSignBean.class, resultListener);
    }

    /**
     * get ACL subjects with devId
     *
     * @param devId devId
     */
    public void getDeviceAclSubjects(String devId, ResultListener<ArrayList<Long>> resultListener) {
        ApiParams apiParams = new ApiParams(ACTION_DEVICE_ACL_SYNC, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        // Subjects come back as a list of Long values, the same element type reportDeviceAcl posts
        // under subjects.
        asyncArrayList(apiParams, Long.class, resultListener);
    }

    /**
     * 获取产品信息
     *
     * @param vendorId vendorId
     * @param productId productId
     */
    public void getProductInfo(String vendorId, String productId, ResultListener<ThingMatterProductInfoBean> resultListener) {
        ApiParams apiParams = new ApiParams(ACTION_PRODUCT_INFO_GET, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("vid", vendorId);
        apiParams.putPostData("pid", productId);
        asyncRequest(apiParams, ThingMatterProductInfoBean.class, resultListener);
    }

    /**
     * 获取产品信息
     *
     * @param vendorId vendorId
     * @param productId productId
     */
    public void getThirdProductInfo(String vendorId, String productId, String moduleKey, String options, ResultListener<MatterProductInfoBean> resultListener) {
        ApiParams apiParams = new ApiParams(ACTION_THIRD_PRODUCT_INFO_GET, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("vid", vendorId);
        apiParams.putPostData("pid", productId);
        apiParams.putPostData("moduleKey", moduleKey);
        apiParams.putPostData("options", options);
        asyncRequest(apiParams, MatterProductInfoBean.class, resultListener);
    }

    /**
     * 上报最新的fabric与device和acl关联关系的结果
     *
     * @param devId     devId
     * @param subjects  subjects
     * @param isSuccess result
     */
    public void reportDeviceAcl(String devId, List<Long> subjects, boolean isSuccess, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams(ACTION_DEVICE_ACL_REPORT, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("subjects", subjects);
        // The boolean is flattened to an int: true posts ack=1, false posts ack=0.
        apiParams.putPostData("ack", isSuccess ? 1 : 0);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * 上报Matter设备的metadata数据
     *
     * @param devId    devId
     * @param metadata metadata
     */
    public void saveDeviceMeta(String devId, String metadata, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams(ACTION_DEVICE_META_SAVE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        // The parameter is named metadata but the post key is metas; the string is sent as-is
        // without parsing.
        apiParams.putPostData("metas", metadata);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * Unlike the other methods, this one uses an inline action name instead of a constant, so any
     * change to action names must also touch this literal.
     */
    public void getDpConvertConfig(String productId, String engineVersion, String productVersion, ResultListener<ArrayList<ProductCloudFileBean>> resultListener) {
        ApiParams apiParams = new ApiParams("thing.m.matter.dp.convert.config", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("engineVersion", engineVersion);
        // version is left out entirely rather than sent empty when productVersion is null or
        // empty, e.g. a null productVersion posts only productId and engineVersion.
        if (!TextUtils.isEmpty(productVersion)) {
            apiParams.putPostData("version", productVersion);
        }
        asyncArrayList(apiParams, ProductCloudFileBean.class, resultListener);
    }

    /**
     * allocFabric
     *
     * @param gid       gid
     * @param type      type
     * @param elementId elementId
     */
    public void allocFabric(long gid, int type, String elementId, ResultListener<FabricAllocBean> resultListener) {
        ApiParams apiParams = new ApiParams(ACTION_FABRIC_ALLOC, "1.0");
        apiParams.setSessionRequire(true);
        // A gid of 0 means no home: the request then carries no gid at all instead of a zero gid,
        // e.g. allocFabric(0, type, id, listener) sets only type and elementId.
        if (gid != 0L) {
            apiParams.setGid(gid);
        }
        apiParams.putPostData("type", type);
        apiParams.putPostData("elementId", elementId);
        asyncRequest(apiParams, FabricAllocBean.class, resultListener);
    }

    /**
     * getPairInfoByCodes
     *
     * @param codes codes
     */
    public void getPairInfoByCodes(String codes, ResultListener<ArrayList<ThingMatterPairInfoBean>> resultListener) {
        ApiParams apiParams = new ApiParams(ACTION_CODE_BATCH_GET, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("codes", codes);
        asyncArrayList(apiParams, ThingMatterPairInfoBean.class, resultListener);
    }

    /**
     * nodeAlloc
     *
     * @param gid           gid
     * @param gatewayId     gatewayId
     * @param tokenId       tokenId
     * @param encryptedStr  encryptedStr
     * @param deviceProduct deviceProduct
     */
    public void allocNodeId(long gid, String gatewayId, String tokenId, String encryptedStr, int type, String elementId, String deviceProduct, ResultListener<MatterNodeId> resultListener) {
        ApiParams apiParams = new ApiParams(ACTION_NODE_ALLOC, "1.0");
        apiParams.setSessionRequire(true);
        // Same rule as allocFabric: gid 0 leaves the request without a gid.
        if (gid != 0L) {
            apiParams.setGid(gid);
        }
        // Argument names differ from post keys here: gatewayId goes out as uuid, tokenId as
        // counter and deviceProduct as options, so keep this mapping when adding callers.
        apiParams.putPostData("uuid", gatewayId);
        apiParams.putPostData("counter", tokenId);
        apiParams.putPostData("encryptedStr", encryptedStr);
        apiParams.putPostData("type", type);
        apiParams.putPostData("elementId", elementId);
        apiParams.putPostData("options", deviceProduct);
        asyncRequest(apiParams, MatterNodeId.class, resultListener);
    }

    /**
     * issueNoc
     *
     * @param devId devId
     * @param csr   csr
     */
    public void issueNoc(String devId, String csr, ResultListener<NocChainInfo> resultListener) {
        ApiParams apiParams = new ApiParams(ACTION_NOC_ISSUE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        // The csr string is posted under the key pubKey, and the reply is parsed into
        // NocChainInfo.
        apiParams.putPostData("pubKey", csr);
        asyncRequest(apiParams, NocChainInfo.class, resultListener);
    }

    /**
     * issueIcac
     *
     * @param gid gid
     * @param csr csr
     */
    public void issueIcac(long gid, String csr, ResultListener<FabricInfo> resultListener) {
        ApiParams apiParams = new ApiParams(ACTION_ICAC_ISSUE, "1.0");
        apiParams.setSessionRequire(true);
        // Unlike allocFabric, gid is set even when it is 0. The element is fixed to type 0 with
        // the gid itself as elementId, e.g. gid 4711 posts elementId "4711".
        apiParams.setGid(gid);
        apiParams.putPostData("type", 0);
        apiParams.putPostData("elementId", String.valueOf(gid));
        apiParams.putPostData("pubKey", csr);
        asyncRequest(apiParams, FabricInfo.class, resultListener);
    }

    /**
     * updateMatterDevice
     *
     * @param gid               gid
     * @param deviceProtocol    deviceProtocol
     * @param deviceName        deviceName
     * @param softVersion       softVersion
     * @param deviceCommunicate deviceCommunicate
     * @param deviceId          deviceId
     * @param thirdDeviceId     thirdDeviceId
     * @param deviceProduct     deviceProduct
     * @param fabricId          fabricId
     * @param nodeId            nodeId
     * @param options           options
     * @param resultListener    resultListener
     */
    public void activateThirdMatterDevice(long gid,
                                          int deviceProtocol,
                                          String deviceName,
                                          String softVersion,
                                          int deviceCommunicate,
                                          String deviceId,
                                          String thirdDeviceId,
                                          String deviceProduct,
                                          int fabricId,
                                          long nodeId,
                                          String options,
                                          ResultListener<ThirdMatterActiveBean> resultListener) {
        ApiParams apiParams = new ApiParams(ACTION_THIRD_DEVICE_ACTIVE, "1.0");
        apiParams.setSessionRequire(true);
        // gid goes both into the request's gid field and into the post body, so the server
        // receives it in both places.
        apiParams.setGid(gid);
        apiParams.putPostData("gid", gid);
        // The time zone is read at call time rather than passed in by the caller.
        apiParams.putPostData("timeZoneId", ThingCommonUtil.getTimeZoneId());
        // Several arguments are posted under other keys: deviceId as productId, thirdDeviceId as
        // vendorId, deviceProduct as matterPid and fabricId as discriminator.
        apiParams.putPostData("productId", deviceId);
        // A null or empty name is sent as an empty string so the name key is always present;
        // softVersion below follows the same rule.
        if (!TextUtils.isEmpty(deviceName)) {
            apiParams.putPostData("name", deviceName);
        } else {
            apiParams.putPostData("name", "");
        }
        if (!TextUtils.isEmpty(softVersion)) {
            apiParams.putPostData("softVersion", softVersion);
        } else {
            apiParams.putPostData("softVersion", "");
        }
        apiParams.putPostData("source", deviceCommunicate);
        apiParams.putPostData("vendorId", thirdDeviceId);
        apiParams.putPostData("protocolType", deviceProtocol);
        apiParams.putPostData("matterPid", deviceProduct);
        apiParams.putPostData("discriminator", fabricId);
        apiParams.putPostData("nodeId", nodeId);
        apiParams.putPostData("options", options);
        asyncRequest(apiParams, ThirdMatterActiveBean.class, resultListener);
    }

    /**
     * getDerivationPasscode
     *
     * @param devId        devId
     * @param isGetOldCode is get old Code
     */
    public void getDerivationPasscode(String devId, boolean isGetOldCode, ResultListener<IThingMatterMultipleFabricDevice.MultipleFabricPasscode> resultListener) {
        ApiParams apiParams = new ApiParams(ACTION_DERIVATION_PASSCODE_GET, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        // isGetOldCode is posted unchanged under the key forceRefresh.
        apiParams.putPostData("forceRefresh", isGetOldCode);
        asyncRequest(apiParams, IThingMatterMultipleFabricDevice.MultipleFabricPasscode.class, resultListener);
    }

    /**
     * batch get device node
     */
    public void getDeviceNodeBatch(Set<String> devIds, ResultListener<ArrayList<DeviceNodeBean>> resultListener) {
        ApiParams apiParams = new ApiParams(ACTION_DEVICE_NODE_BATCH_GET, "1.0");
        apiParams.setSessionRequire(true);
        // The Set is posted directly as devIds, so repeated ids are already collapsed before
        // sending; the reply is a list of DeviceNodeBean.
        apiParams.putPostData("devIds", devIds);
        asyncArrayList(apiParams, DeviceNodeBean.class, resultListener);
    }

    /**
     * PAA证书获取
     * @return PAA证书
     */
    public BusinessResult<String> getPaaCert(String subjectKeyId, String extra) {
        ApiParams apiParams = new ApiParams(ACTION_PAA_CERT_GET, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("subjectKeyId", subjectKeyId);
        apiParams.putPostData("options", extra);
        // Returns the BusinessResult from syncRequest directly instead of using a listener, and
        // the certificate arrives as a raw String.
        return syncRequest(apiParams, String.class);
    }

    /**
     * 上传互联互通APP手机所在的经纬度信息
     * @param gwId 网关ID
     */
    public void uploadGwLocation(String gwId) {
        // This action uses version 2.0 while every other method here uses 1.0.
        ApiParams apiParams = new ApiParams(ACTION_GW_LOCATION_UPDATE, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", gwId);
        // Latitude and longitude are read from ThingBaseSdk at the moment of the call, not passed
        // by the caller.
        apiParams.putPostData("lat", ThingBaseSdk.getLatitude());
        apiParams.putPostData("lon", ThingBaseSdk.getLongitude());
        // No listener is passed, so callers get neither a result nor an error from this upload.
        asyncRequest(apiParams);
    }
}
