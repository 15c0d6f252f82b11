/*
 * Declares the request layer for device registration and cloud device calls. Most methods are
 * asynchronous and report through an HttpRequestLinstenter, while submitEquipment and
 * requestUserDevice report through SubmitEquipmentRequest.OnSubmitState. getDeviceIdList,
 * saveDeviceId and removeDeviceIdList work synchronously on a locally stored list of registered
 * device ids. submitEquipment is meant to feed requestUserDevice, which checks that stored list
 * before posting.
 */
package com.hd.poolmr.http.submitequipment;

import android.content.Context;

import com.hd.poolmr.bean.DeviceIdBean;
import com.hd.poolmr.http.HttpRequestLinstenter;

public interface ISubmitEquipment {

    void checkAWSDevice(Context context, String userid, HttpRequestLinstenter linstenter);

    void deleteAWSDevice(Context context, String sn, HttpRequestLinstenter linstenter);

    void modifyAWSName(Context context, String sn, String name, HttpRequestLinstenter linstenter);

    void getAWSMapDetailData(Context context, String name, HttpRequestLinstenter linstenter);

    /**
     * Overload of the three-argument getAWSMapUrl below: this one builds the requested file name
     * from fw plus a numeric mapid, the other from a single string.
     */
    void getAWSMapUrl(Context context, String fw, int mapid, HttpRequestLinstenter linstenter);

    void getAWSMapFile(Context context, String url, HttpRequestLinstenter linstenter);

    void getAWSMachineData(Context context, String sn, HttpRequestLinstenter linstenter);

    void getAWSFw(Context context, String sn, HttpRequestLinstenter linstenter);

    //获取AWS map url
    void getAWSMapUrl(Context context, String mac, HttpRequestLinstenter linstenter);

    void getAWSDevice(Context context, HttpRequestLinstenter linstenter);

    //获取数据列表
    void getRecords(Context context, String email, int type, HttpRequestLinstenter linstenter);

    void submitEquipment(Context context, String deviceId, SubmitEquipmentRequest.OnSubmitState onSubmitState);

    void requestUserDevice(Context context, String deviceId, String ip, String mac, SubmitEquipmentRequest.OnSubmitState onSubmitState);

    DeviceIdBean getDeviceIdList(Context context);

    void saveDeviceId(Context context, String deviceId);

    void removeDeviceIdList(Context context);

    void onLogin(Context context, String nickName, String userId, HttpRequestLinstenter linstenter);


}
