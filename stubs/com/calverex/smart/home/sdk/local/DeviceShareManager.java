// Stand-in for the IoT platform SDK (not served by any registry): ThingHomeSdk.getDeviceShareInstance(),
// sharing devices between accounts of the local cloud. The receiver sees a shared device with
// isShare == true.
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps LocalCloud's share records in the SDK's callback style: each method runs the local change
 * at once and posts onSuccess or onError to the main thread. member() builds the member bean from
 * the receiver's local account, and leaves the name fields unset when that account no longer
 * exists.
 */
public class DeviceShareManager {
    private final LocalCloud cloud;

    DeviceShareManager(LocalCloud cloud) {
        this.cloud = cloud;
    }

    private SharedUserInfoBean member(LocalCloud.ShareRec s) {
        SharedUserInfoBean b = new SharedUserInfoBean();
        b.setMemeberId(s.memberId);
        LocalCloud.Account a = cloud.account(s.receiverUid);
        if (a != null) {
            b.setUserName(a.email != null ? a.email : a.mobile);
            b.setRemarkName(a.nickName == null ? "" : a.nickName);
            b.setIconUrl(a.headPic == null ? "" : a.headPic);
            b.setCountryCode(a.countryCode);
        }
        return b;
    }

    public void queryDevShareUserList(String devId, IThingResultCallback<List<SharedUserInfoBean>> callback) {
        try {
            List<SharedUserInfoBean> list = new ArrayList<>();
            for (LocalCloud.ShareRec s : cloud.sharesOf(devId)) {
                list.add(member(s));
            }
            cloud.post(() -> callback.onSuccess(list));
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    /** account is the e-mail or phone number of another account of the local cloud. */
    public void addShareWithHomeId(long homeId, String countryCode, String account, List<String> devIds, IThingResultCallback<SharedUserInfoBean> callback) {
        try {
            SharedUserInfoBean b = member(cloud.addShare(countryCode, account, devIds));
            cloud.post(() -> callback.onSuccess(b));
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    public void disableDevShare(String devId, long memberId, IResultCallback callback) {
        try {
            cloud.disableShare(devId, memberId);
            cloud.post(callback::onSuccess);
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    /** Ends every device share with the member. */
    public void removeUserShare(long memberId, IResultCallback callback) {
        try {
            cloud.removeMember(memberId);
            cloud.post(callback::onSuccess);
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    public void removeReceivedDevShare(String devId, IResultCallback callback) {
        try {
            cloud.removeReceivedShare(devId);
            cloud.post(callback::onSuccess);
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }
}
