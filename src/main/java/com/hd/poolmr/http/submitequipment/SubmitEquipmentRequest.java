/*
 * Implements ISubmitEquipment on top of the device SDK, OkGo and shared preferences. Registration
 * runs submitEquipment then requestUserDevice: the SDK supplies the device's ip and mac, and the
 * stored id list short-circuits devices already registered. A successful post then appends the id
 * to that list through saveDeviceId. The other methods are one-shot cloud calls, and all except
 * onLogin, checkAWSDevice and getAWSMapFile read the bearer token saved under the awsToken
 * preference, so that token must be stored before they run. Results reach the caller only through
 * the listener passed in.
 */
package com.hd.poolmr.http.submitequipment;

import android.content.Context;
import android.text.TextUtils;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hd.poolmr.Constant;
import com.hd.poolmr.bean.DeviceIdBean;
import com.hd.poolmr.bean.SubmitEquipmentBean;
import com.hd.poolmr.http.AWSDeviceListBean;
import com.hd.poolmr.http.HttpConfig;
import com.hd.poolmr.http.HttpRequestLinstenter;
import com.hd.poolmr.http.JWTUtils;
import com.hd.poolmr.http.OkGoHttpRequest;
import com.hd.poolmr.http.RequestBean;
import com.hd.poolmr.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IRequestCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitEquipmentRequest implements ISubmitEquipment {
    /**
     * Created lazily by getInstance; the constructor is also public, but every instance reads and
     * writes the same preferences, so all of them share one stored id list.
     */
    private static SubmitEquipmentRequest equipmentRequest;

    public SubmitEquipmentRequest() {

    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static SubmitEquipmentRequest getInstance() {
        if (null == equipmentRequest) {
            equipmentRequest = new SubmitEquipmentRequest();
        }
        return equipmentRequest;
    }

    /**
     * 提交设备信息
     *
     * @param context
     * @param deviceId
     */
    @Override
    public void submitEquipment(Context context, String deviceId, OnSubmitState onSubmitState) {
        // Asks the device SDK for this device's record by devId; on success the returned JSON text
        // is parsed into a map, and its ip and mac entries go to requestUserDevice together with
        // the original callback.
        Map<String, Object> reqData = new HashMap<>();
        reqData.put("devId", deviceId);
        ThingHomeSdk.getRequestInstance().requestWithApiName("tuya.m.device.get", "1.0", reqData, new IRequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // The values are cast to String, so ip and mac must be JSON strings; a missing key
                // yields null, which is passed on as is.
                Map strToMap = JSON.parseObject(o.toString(),
                        HashMap.class);
                requestUserDevice(context, deviceId, (String) strToMap.get("ip"), (String) strToMap.get("mac"), onSubmitState);
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }


    /**
     * * POST /lsapp/userdevice
     *
     * @param context
     * @param deviceId
     * @param ip
     * @param mac
     * @param onSubmitState
     */
    @Override
    public void requestUserDevice(Context context, String deviceId, String ip, String mac, OnSubmitState onSubmitState) {
        // The stored list acts as a record of ids the server has accepted: a hit reports true at
        // once and sends nothing, so a second submit for an already saved device does not reach
        // the network.
        DeviceIdBean deviceIdList = getDeviceIdList(context);
        List<String> list = deviceIdList.getDeviceIdList();
        if (list.contains(deviceId)) {
            if (null != onSubmitState) {
                onSubmitState.onState(true);
            }
            return;
        }
        Map<String, Object> reqData = new HashMap<>();

        // When Constant.curPid is null, nothing is posted and no callback fires.
        if (Constant.curPid != null) {
            // Maps the current product id to an ls_model label; a product id matched by none of
            // these branches leaves ls_model out of the request entirely.
            if (Constant.curPid.equals("modhla03lopnmad8") || Constant.curPid.equals("xxidisxu1wnckfs8")) {
                reqData.put("ls_model", "E31");
            } else if (Constant.curPid.equals("qv442aix6nlsktmi") || Constant.curPid.equals("8yjp7pifdnwobdd3")) {
                reqData.put("ls_model", "E30");
            } else if (Constant.curPid.equals("i6hyjg3af7doaswm")) {
                reqData.put("ls_model", "E20");
            } else if (Constant.curPid.equals("mdqiqgtpolsuxo30")) {
                reqData.put("ls_model", "S31");
            } else if (Constant.curPid.equals("gjmw1vx08fqhhpds")) {
                reqData.put("ls_model", "D6");
            } else if (Constant.curPid.equals("xeselnauytaabjt6")) {
                reqData.put("ls_model", "D3");
            } else if (Constant.curPid.equals("xxidisxu1wnckfs8")) {
                reqData.put("ls_model", "E312");
            } else if (Constant.curPid.equals("8yjp7pifdnwobdd3")) {
                reqData.put("ls_model", "E302");
            }
            // Email and phone are sent as empty strings, rather than omitted, when the signed-in
            // user has none.
            if (TextUtils.isEmpty(ThingHomeSdk.getUserInstance().getUser().getEmail())) {
                reqData.put("ls_email", "");
            } else {
                reqData.put("ls_email", ThingHomeSdk.getUserInstance().getUser().getEmail());
            }
            if (TextUtils.isEmpty(ThingHomeSdk.getUserInstance().getUser().getMobile())) {
                reqData.put("ls_phone", "");
            } else {
                try {
                    // The stored mobile is split on dashes and the second piece is sent, e.g.
                    // 1-5550100 gives 5550100; a value with no dash makes phone[1] throw, and the
                    // catch sends a fixed number instead.
                    String[] phone = ThingHomeSdk.getUserInstance().getUser().getMobile().split("-");
                    reqData.put("ls_phone", phone[1]);
                } catch (Exception e) {
                    reqData.put("ls_phone", "1888888888");
                }
            }
            reqData.put("ls_deviceid", deviceId);
            reqData.put("ls_ip", ip);
            reqData.put("ls_mac", mac);
            // The display name falls back in order: the nickname if non-empty, else the email if
            // non-empty, else the mobile, which is used even when it is empty.
            reqData.put("ls_nickname", TextUtils.isEmpty(ThingHomeSdk.getUserInstance().getUser().getNickName()) ? TextUtils.isEmpty(ThingHomeSdk.getUserInstance().getUser().getEmail()) ?
                    ThingHomeSdk.getUserInstance().getUser().getMobile() : ThingHomeSdk.getUserInstance().getUser().getEmail() : ThingHomeSdk.getUserInstance().getUser().getNickName());

            reqData.put("ls_sn", "");
            // Posts the collected fields as JSON; the response is parsed into SubmitEquipmentBean
            // before the callback sees it.
            OkGoHttpRequest.getInstance().onPostJson(context, new HttpConfig.Builder().setDataModel(SubmitEquipmentBean.class).setMapParameter(reqData).setHttpUrl("https://iot-gateway.example:10080/rest/v1/partner/lsapp/userdevice").create(), new HttpRequestLinstenter() {
                @Override
                public void onSuccessful(Object data) {
                    SubmitEquipmentBean reqBean = (SubmitEquipmentBean) data;
                    // Only code A000 counts as accepted and is persisted, which is what lets the
                    // check at the top skip this device next time; neither branch of this callback
                    // calls onSubmitState.
                    if ("A000".equals(reqBean.getCode())) {
                        saveDeviceId(context, deviceId);
                    }
                    LogUtil.e("onPostJson", reqBean.getCode() + "");
                }

                // A failure is only logged, so the id stays unsaved and a later submit posts it
                // again.
                @Override
                public void onFailure(int statusCode, String error_msg) {
                    LogUtil.e("onPostJson", error_msg);
                }
            });
        }
    }

    @Override
    public DeviceIdBean getDeviceIdList(Context context) {
        // The list is stored as Gson JSON under deviceIdList; a missing or empty value, including
        // the one removeDeviceIdList writes, yields a fresh DeviceIdBean.
        String text = PrefUtil.getDefault().getString("deviceIdList", "");
        DeviceIdBean reqBean;
        if (TextUtils.isEmpty(text)) {
            reqBean = new DeviceIdBean();
        } else {
            reqBean = new Gson().fromJson(text, DeviceIdBean.class);
        }
        return reqBean;
    }

    @Override
    public void saveDeviceId(Context context, String deviceId) {
        // Read-modify-write of the whole JSON list. Duplicates are not filtered here; calls coming
        // through requestUserDevice only arrive after its contains check.
        DeviceIdBean deviceIdList = getDeviceIdList(context);
        List<String> idList = deviceIdList.getDeviceIdList();
        idList.add(deviceId);
        String json = new Gson().toJson(deviceIdList);
        PrefUtil.getDefault().putString("deviceIdList", json).commit();
    }

    @Override
    public void removeDeviceIdList(Context context) {
        // Clears the list by storing an empty string, which getDeviceIdList reads as no list, so
        // devices are posted again on their next submit.
        PrefUtil.getDefault().putString("deviceIdList", "").commit();
    }

    @Override
    public void onLogin(Context context, String nickName, String userId, HttpRequestLinstenter linstenter) {
        // The body carries user_id and username; the bearer token is a JWT that JWTUtils builds
        // from userId, passed separately to onPostBody.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("username", nickName);
        String jwtToken = JWTUtils.createJWTToken(userId);
        OkGoHttpRequest.getInstance().onPostBody(context, new HttpConfig.Builder().setDataModel(RequestBean.class).setHttpUrl("https://api.mower-cloud.example/api/v1/external/login").setJson(map).create(), jwtToken, new HttpRequestLinstenter() {
            @Override
            public void onSuccessful(Object data) {
                // Success is forwarded without a null check, unlike failure, so a listener must be
                // supplied.
                linstenter.onSuccessful(data);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (null != linstenter) {
                    linstenter.onFailure(statusCode, error_msg);
                }
            }
        });
    }

    /**
     * 获取AWS设备信息
     *
     * @param context
     * @param linstenter
     */
    @Override
    public void getAWSDevice(Context context, HttpRequestLinstenter linstenter) {
        HashMap<String, Object> map = new HashMap<>();
        // The token defaults to an empty string when none has been stored.
        String awsToken = PrefUtil.getDefault().getString("awsToken", "");
        // Sends an empty JSON map with the token; the response is parsed into AWSDeviceListBean
        // and forwarded, and failures are passed on only when a listener is present.
        OkGoHttpRequest.getInstance().onGetJSONWithAWSHead(context, new HttpConfig.Builder().setDataModel(AWSDeviceListBean.class).setHttpUrl("https://api.mower-cloud.example/api/v1/device/bind/list").setJson(map).create(),
                awsToken, new HttpRequestLinstenter() {
                    @Override
                    public void onSuccessful(Object data) {
                        linstenter.onSuccessful(data);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (null != linstenter) {
                            linstenter.onFailure(statusCode, error_msg);
                        }
                    }
                });
    }

    /**
     * 获取数据列表
     *
     * @param context
     * @param email
     * @param type
     * @param linstenter
     */
    @Override
    public void getRecords(Context context, String email, int type, HttpRequestLinstenter linstenter) {

        // First of several GETs sharing one pattern: a bearer header from the stored token, no
        // cache, and a Gson parse of the body into config's data model.
        String awsToken = PrefUtil.getDefault().getString("awsToken", "");
        final HttpConfig config = new HttpConfig.Builder().create();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "Bearer " + awsToken);
        // The email argument is sent as the sn query parameter, and only page 1 with a page size
        // of 100 is requested.
        GetRequest getRequest = OkGo.<String>get("https://api.mower-cloud.example/api/v1/device/area")
                .tag(context)
                .headers(headers)
                .params("sn", email)
                .params("pagenum", 1)
                .params("pagesize", 100)
                .cacheMode(CacheMode.NO_CACHE);
        // OkGo runs the request asynchronously and calls back onSuccess or onError; tagging with
        // context lets OkGo cancel requests by that tag.
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                //执行成功
                try {
                    // A body Gson cannot parse is reported as a failure carrying the HTTP code and
                    // the raw body; the listener is null-checked on success but not in this catch
                    // or in onError.
                    Object reqBean = new Gson().fromJson(response.body(), config.getDataModel());
                    if (null != linstenter)
                        linstenter.onSuccessful(reqBean);
                } catch (Exception e) {
                    linstenter.onFailure(response.code(), response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                //执行失败
                if (null == response) {
                    // A null response is reported with code -1 and the text error; the GET methods
                    // below use the same mapping.
                    linstenter.onFailure(-1, "error");

                } else {

                    linstenter.onFailure(response.code(), response.body());
                }
            }
        });
    }

    /**
     * 获取AWS map url
     *
     * @param context
     * @param mapid
     * @param linstenter
     */
    @Override
    public void getAWSMapUrl(Context context, String mapid, HttpRequestLinstenter linstenter) {

        String awsToken = PrefUtil.getDefault().getString("awsToken", "");
        final HttpConfig config = new HttpConfig.Builder().create();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "Bearer " + awsToken);
        // Requests a presigned link for map<mapid>.json, e.g. mapid 7 asks for map7.json; parsing
        // and error handling match getRecords.
        GetRequest getRequest = OkGo.<String>get("https://api.mower-cloud.example/api/v1/presigned")
                .tag(context)
                .headers(headers)
                .params("filename", "map" + mapid + ".json")
                .cacheMode(CacheMode.NO_CACHE);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                //执行成功
                try {
                    Object reqBean = new Gson().fromJson(response.body(), config.getDataModel());
                    if (null != linstenter)
                        linstenter.onSuccessful(reqBean);
                } catch (Exception e) {
                    linstenter.onFailure(response.code(), response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                //执行失败
                if (null == response) {
                    linstenter.onFailure(-1, "error");

                } else {

                    linstenter.onFailure(response.code(), response.body());
                }
            }
        });
    }

    /**
     * 获取AWS map url
     *
     * @param context
     * @param mapid
     * @param linstenter
     */
    @Override
    public void getAWSMapUrl(Context context, String fw, int mapid, HttpRequestLinstenter linstenter) {

        String awsToken = PrefUtil.getDefault().getString("awsToken", "");
        final HttpConfig config = new HttpConfig.Builder().create();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "Bearer " + awsToken);
        GetRequest getRequest = OkGo.<String>get("https://api.mower-cloud.example/api/v1/presigned")
                .tag(context)
                .headers(headers)
                .params("filename", fw + "/path_" + mapid + ".json")
                .cacheMode(CacheMode.NO_CACHE);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                //执行成功
                try {
                    Object reqBean = new Gson().fromJson(response.body(), config.getDataModel());
                    if (null != linstenter)
                        linstenter.onSuccessful(reqBean);
                } catch (Exception e) {
                    linstenter.onFailure(response.code(), response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                //执行失败
                if (null == response) {
                    linstenter.onFailure(-1, "error");

                } else {

                    linstenter.onFailure(response.code(), response.body());
                }
            }
        });
    }

    @Override
    public void getAWSMapFile(Context context, String url, HttpRequestLinstenter linstenter) {
        // Downloads whatever url points to into the app cache directory under the fixed name
        // test1.json, so every call writes to the same path; the listener receives that File.
        String cacheDir = context.getCacheDir().getPath();
        GetRequest getRequest = OkGo.<File>get(url)
                .tag(context);
        getRequest.execute(new FileCallback(cacheDir, "test1.json") {  //文件下载时需要指定下载的文件目录和文件名
            @Override
            public void onSuccess(Response<File> response) {
                //file 即为文件数据，文件保存在指定目录,执行成功
                File file = response.body();
                linstenter.onSuccessful(file);
            }

            @Override
            public void onError(Response<File> response) {
                //执行失败
                if (null == response) {
                    linstenter.onFailure(-1, "error");
                } else {
                    // Download errors report the exception text instead of a response body.
                    linstenter.onFailure(response.code(), String.valueOf(response.getException()));
                }
            }
        });
    }

    /**
     * 删除AWS设备信息
     *
     * @param context
     * @param linstenter
     */
    @Override
    public void deleteAWSDevice(Context context, String sn, HttpRequestLinstenter linstenter) {
        Map<String, Object> map = new HashMap<>();
        map.put("sn", sn);
        String awsToken = PrefUtil.getDefault().getString("awsToken", "");
        // Posts the serial number to the unbind endpoint with the stored token; the response is
        // parsed as AWSDeviceListBean.
        OkGoHttpRequest.getInstance().onPostAWSBody(context, awsToken, new HttpConfig.Builder().setDataModel(AWSDeviceListBean.class).setHttpUrl("https://api.mower-cloud.example/api/v1/device/unbind").setJson(map).create(), new HttpRequestLinstenter() {
            @Override
            public void onSuccessful(Object data) {
                linstenter.onSuccessful(data);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (null != linstenter) {
                    linstenter.onFailure(statusCode, error_msg);
                }
            }
        });
    }

    /**
     * 修改AWS名称
     *
     * @param context
     * @param sn
     * @param name
     * @param linstenter
     */
    @Override
    public void modifyAWSName(Context context, String sn, String name, HttpRequestLinstenter linstenter) {
        Map<String, Object> map = new HashMap<>();
        map.put("sn", sn);
        map.put("name", name);
        String awsToken = PrefUtil.getDefault().getString("awsToken", "");
        // Unlike deleteAWSDevice, no data model is set on this config before the sn and new name
        // are posted.
        OkGoHttpRequest.getInstance().onPostAWSBody(context, awsToken, new HttpConfig.Builder().setHttpUrl("https://api.mower-cloud.example/api/v1/device/alias").setJson(map).create(), new HttpRequestLinstenter() {
            @Override
            public void onSuccessful(Object data) {
                linstenter.onSuccessful(data);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (null != linstenter) {
                    linstenter.onFailure(statusCode, error_msg);
                }
            }
        });
    }

    /**
     * 获取AWS Fw
     *
     * @param context
     * @param sn
     * @param linstenter
     */
    @Override
    public void getAWSFw(Context context, String sn, HttpRequestLinstenter linstenter) {
        String awsToken = PrefUtil.getDefault().getString("awsToken", "");
        // The request goes to the firmware endpoint built below, with sn as a query parameter;
        // from config, only getDataModel is used.
        final HttpConfig config = new HttpConfig.Builder().setHttpUrl("https://api.mower-cloud.example/api/v1/device/area").create();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "Bearer " + awsToken);
        GetRequest getRequest = OkGo.<String>get("https://api.mower-cloud.example/api/v1/device/latest/firmware")
                .tag(context)
                .headers(headers)
                .params("sn", sn)
                .cacheMode(CacheMode.NO_CACHE);

        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                //执行成功
                try {
                    Object reqBean = new Gson().fromJson(response.body(), config.getDataModel());
                    if (null != linstenter)
                        linstenter.onSuccessful(reqBean);
                } catch (Exception e) {
                    linstenter.onFailure(response.code(), response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                //执行失败
                if (null == response) {
                    linstenter.onFailure(-1, "error");

                } else {

                    linstenter.onFailure(response.code(), response.body());
                }
            }
        });
    }

    /**
     * 获取AWS 机器信息
     *
     * @param context
     * @param sn
     * @param linstenter
     */
    @Override
    public void getAWSMachineData(Context context, String sn, HttpRequestLinstenter linstenter) {
        String awsToken = PrefUtil.getDefault().getString("awsToken", "");
        final HttpConfig config = new HttpConfig.Builder().create();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "Bearer " + awsToken);
        // Fetches the bound device record for sn; parsing and error handling match getRecords.
        GetRequest getRequest = OkGo.<String>get("https://api.mower-cloud.example/api/v1/device/bind")
                .tag(context)
                .headers(headers)
                .params("sn", sn)
                .cacheMode(CacheMode.NO_CACHE);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                //执行成功
                try {
                    Object reqBean = new Gson().fromJson(response.body(), config.getDataModel());
                    if (null != linstenter)
                        linstenter.onSuccessful(reqBean);
                } catch (Exception e) {
                    linstenter.onFailure(response.code(), response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                //执行失败
                if (null == response) {
                    linstenter.onFailure(-1, "error");

                } else {

                    linstenter.onFailure(response.code(), response.body());
                }
            }
        });
    }

    /**
     * 获取AWS Map URL
     *
     * @param context
     * @param sn
     * @param linstenter
     */
    @Override
    public void getAWSMapDetailData(Context context, String sn, HttpRequestLinstenter linstenter) {
        String awsToken = PrefUtil.getDefault().getString("awsToken", "");
        final HttpConfig config = new HttpConfig.Builder().create();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "Bearer " + awsToken);
        // The sn argument is sent as the presigned filename as is, with no prefix or extension
        // added.
        GetRequest getRequest = OkGo.<String>get("https://api.mower-cloud.example/api/v1/presigned")
                .tag(context)
                .headers(headers)
                .params("filename", sn)
                .cacheMode(CacheMode.NO_CACHE);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                //执行成功
                try {
                    Object reqBean = new Gson().fromJson(response.body(), config.getDataModel());
                    if (null != linstenter)
                        linstenter.onSuccessful(reqBean);
                } catch (Exception e) {
                    linstenter.onFailure(response.code(), response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                //执行失败
                if (null == response) {
                    linstenter.onFailure(-1, "error");

                } else {

                    linstenter.onFailure(response.code(), response.body());
                }
            }
        });
    }

    /**
     * 校验设备是否注册成功
     *
     * @param context
     * @param userid
     * @param linstenter
     */
    @Override
    public void checkAWSDevice(Context context, String userid, HttpRequestLinstenter linstenter) {
        // Unlike the other cloud GETs, no Authorization header is attached; the user is identified
        // only by the user_id query parameter, and the body is parsed into RequestBean.
        final HttpConfig config = new HttpConfig.Builder().setDataModel(RequestBean.class).create();
        GetRequest getRequest = OkGo.<String>get("https://api.mower-cloud.example/api/v1/check/device")
                .tag(context)
                .params("user_id", userid)
                .cacheMode(CacheMode.NO_CACHE);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                //执行成功
                try {
                    Object reqBean = new Gson().fromJson(response.body(), config.getDataModel());
                    if (null != linstenter)
                        linstenter.onSuccessful(reqBean);
                } catch (Exception e) {
                    linstenter.onFailure(response.code(), response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                //执行失败
                if (null == response) {
                    linstenter.onFailure(-1, "error");

                } else {

                    linstenter.onFailure(response.code(), response.body());
                }
            }
        });

    }

    //将文件转换成字节数组的方法
    private byte[] fileToByteArray(File file) {
        // Sizes the array from available() and reads it in one call; if the file cannot be opened,
        // the stack trace is printed and null is returned.
        byte[] fileToByteArray = null;
        try {
            InputStream inputStream = new FileInputStream(file);
            fileToByteArray = new byte[inputStream.available()];
            inputStream.read(fileToByteArray);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileToByteArray;
    }


    /**
     * Completion callback for the registration path; in this class it is only invoked, with true,
     * when the device id is already stored.
     */
    public interface OnSubmitState {
        void onState(boolean state);

    }


}
