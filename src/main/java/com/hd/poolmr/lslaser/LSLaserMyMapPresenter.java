/*
 * Backs a saved-maps screen for laser robots: it lists maps kept in the cloud history, downloads
 * and parses each map file, and sends save, delete, switch and rename requests to the device. A
 * list load runs from getMapList through getSweeperMultiMapHistoryData, then starts one
 * getSweeperDetail download per entry; all downloads add to one shared list, which is sorted and
 * handed to the view once complete. Device replies come back over EventBus: getRawBean sends JSON
 * replies through callback according to the current operationType, and processData reads raw byte
 * frames from TransBean. bindingView must run first, because it sets devId, mDevice, the EventBus
 * registration and the inner LSMapPresenter.
 */
package com.hd.poolmr.lslaser;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hd.poolmr.Constant;
import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.base.BasePresenter;
import com.hd.poolmr.bean.CleanSwtichBean;
import com.hd.poolmr.bean.Cmd21004;
import com.hd.poolmr.bean.MultiMapSwitchBean;
import com.hd.poolmr.bean.MyMapBean;
import com.hd.poolmr.bean.RawBean;
import com.hd.poolmr.bean.TransBean;
import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.presenter.MachineLaserPresenter;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.DataUtils;
import com.hd.poolmr.utils.HexTools;
import com.hd.poolmr.utils.LogUtil;
import com.hd.poolmr.utils.ParseUtils;
import com.hd.poolmr.widget.CommonDialog;
import com.hd.poolmr.widget.HintDialog;
import com.hjq.toast.ToastUtils;
import com.calverex.smart.android.sweeper.IThingByteDataListener;
import com.calverex.smart.android.sweeper.IThingDelHistoryCallback;
import com.calverex.smart.android.sweeper.bean.SweeperByteData;
import com.calverex.smart.android.sweeper.bean.SweeperHistory;
import com.calverex.smart.android.sweeper.bean.SweeperHistoryBean;
import com.calverex.smart.android.sweeper.bean.SweeperPathBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKitSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for ILSMyMapView and also the view of its own LSMapPresenter, so that presenter's
 * config, path and byte-data results come back into onOptimusConfigSuccess, onSweeperCurrentPath
 * and onSweeperByteData below.
 */
public class LSLaserMyMapPresenter extends BasePresenter<ILSMyMapView> implements ILSMyMapLoad, ILSMapView {
    /**
     * Operation codes kept in saveType and compared with operationType by callback and the timer;
     * SAVE_MAP_HINT only changes the dialog wording in saveNewMap.
     */
    public static final int SAVE_MAP = 0;
    public static final int REPLACEE_MAP = 1;
    public static final int DELETE_MAP = 2;
    public static final int SWITCH_MAP = 3;
    public static final int EDIT_MAP_NAME = 4;
    public static final int SAVE_MAP_HINT = 5;
    public static final int OPERATE_MAP = 21031;
    //我的列表
    public static final int limit = 5;
    /**
     * Picks the path in saveNewMap: SAVE_MAP sends straight away, any other value shows a
     * confirmation dialog first. callbackSaveMap changes it to REPLACEE_MAP when the reply code
     * equals MyMapBean.MAP_BEYOND_ERROR.
     */
    private int saveType = SAVE_MAP;
    private CommonDialog closeSaveMapDialog;
    private CommonDialog saveMapDialog;
    /**
     * Built on the first startCountDownTimer call and reused afterwards; stopCountDownTimer
     * cancels it when a reply arrives.
     */
    private CountDownTimer countDownTimer;
    private int localMapId;
    private String mapName;
    /**
     * When true, confirming or cancelling the save dialog also sends a "cancel" save state to the
     * device, and the flag is then cleared.
     */
    private boolean isHomeSaveHint;
    private String devId;
    /**
     * Inner presenter bound in bindingView with this object as its view; it fetches the cloud
     * config, the current path and the history map.
     */
    private LSMapPresenter mMapPresenter;
    private Gson gson = new Gson();
    /**
     * Null until the cloud config arrives; requestSweeperCurrentPath uses null to decide between
     * fetching the config and asking for the path directly. onSweeperCurrentPath overwrites it
     * with the path URL.
     */
    private String bucket;
    private SweeperPathBean sweeperPathBean;
    private int mapId;
    /**
     * Set by switchMap and read by the SWITCH_MAP branch of operationMap, so it must be stored
     * before that call.
     */
    private String fileUrl;
    /**
     * Last map delivered by the sticky getMapBean event; requestSweeperCurrentPath replays it to
     * the view for the product lists it checks.
     */
    private VisualMapBean mMapBean;
    private IThingDevice mDevice;
    /**
     * Paging start for the history request; this class never changes it, so every request starts
     * at the first entry.
     */
    private int offset = 0;

    public void bindingView(Context context, ILSMyMapView view, String devId) {
        super.bindingView(context, view);
        this.devId = devId;
        registerEventBus();
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        mMapPresenter = new LSMapPresenter();
        mMapPresenter.bindingView(context, this, devId);
    }

    @Override
    public void unbundlingView() {
        super.unbundlingView();
        unregisterEventBus();
        mMapPresenter.unbundlingView();
    }

    @Override
    public void getMapList() {
        getSweeperMultiMapHistoryData(new IThingResultCallback<SweeperHistory>() {
            @Override
            public void onSuccess(SweeperHistory result) {
                // Logs the entry count, using 0 when the result or its list is null.
                LogUtil.e("mapList", (result == null || result.getDatas() == null ? 0 : result.getDatas().size()) + "");
                // An empty or missing history tells the view there are no maps by passing null
                // rather than an empty list.
                if (result == null || DataUtils.isEmptyList(result.getDatas())) {
                    if (getPresenterView() != null) {
                        getPresenterView().onMapList(null);
                    }
                } else {
                    ArrayList<VisualMapBean> mapList = new ArrayList<>();
                    // Counts entries whose file field splits on commas into at least two parts,
                    // since getSweeperDetail drops every other entry and the list is only
                    // delivered once its size reaches this count. Example: five entries, one with
                    // no comma, give validSize 4, so onMapList fires after the fourth successful
                    // download.
                    int validSize = 0;
                    for (SweeperHistoryBean historyBean : result.getDatas()) {
                        if (historyBean.getFile().split(",").length >= 2) {
                            validSize++;
                        }
                    }
                    // Each call starts its own asynchronous download, so results can come back in
                    // any order; the sort in getSweeperDetail restores newest-first order.
                    for (int i = 0; i < result.getDatas().size(); i++) {
                        SweeperHistoryBean sweeperHistoryBean = result.getDatas().get(i);
                        Log.e("SweeperHistoryBean", "id:" + sweeperHistoryBean.getId());
                        getSweeperDetail(sweeperHistoryBean, mapList, validSize);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (getPresenterView() != null) {
                    getPresenterView().hideDialog();
                }
            }
        });
    }

    /**
     * 获取当前设备的历史数据集合
     *
     */
    public void getSweeperMultiMapHistoryData(final IThingResultCallback<SweeperHistory> tuyaResultCallback) {
        // Paging uses limit 5 and offset, and offset stays 0 in this class, so at most the first
        // five maps are requested. On error the view gets finishRefresh and the caller's onError
        // is called.
        ThingOptimusSdk.getManager(IThingSweeperKitSdk.class).getSweeperInstance().getSweeperMultiMapHistoryData(
                devId,
                limit, offset, new IThingResultCallback<SweeperHistory>() {
                    @Override
                    public void onSuccess(SweeperHistory sweeperHistory) {
                        if (tuyaResultCallback != null) {
                            tuyaResultCallback.onSuccess(sweeperHistory);
                        }
                    }

                    @Override
                    public void onError(String error, String message) {
                        if (getPresenterView() != null) {
                            getPresenterView().finishRefresh();
                        }
                        if (tuyaResultCallback != null) {
                            tuyaResultCallback.onError(error, message);
                        }
                    }
                });
    }


    /**
     * 获取地图详情
     *
     */
    private void getSweeperDetail(SweeperHistoryBean historyBean, ArrayList<VisualMapBean> mapList, int mapSize) {
        // The file field holds comma-separated parts: the part at index 1 is downloaded as map
        // bytes, and the part at index 0 becomes the cloud download URL.
        String file = historyBean.getFile();
        final String[] fileArray = file.split(",");
        // Entries with fewer than two parts end the refresh and are skipped; getMapList already
        // left them out of the expected count.
        if (fileArray == null || fileArray.length < 2) {
            if (getPresenterView() != null) {
                getPresenterView().finishRefresh();
            }
            return;
        }
        Log.d("mapfile fileArray", fileArray[1]);
        // The bytes arrive in the listener; a null buffer or any parse exception ends the refresh
        // and hides the dialog for that entry.
        ThingOptimusSdk.getManager(IThingSweeperKitSdk.class).getSweeperInstance().getSweeperByteData(
                historyBean.getBucket(), fileArray[1], new IThingByteDataListener() {
                    @Override
                    public void onSweeperByteData(byte[] bytes) {
                        if (bytes != null) {
                            try {
                                // The parsed map is then given the entry's time, id, file name and
                                // raw file field, so later operations can refer back to the cloud
                                // record.
                                VisualMapBean mVisualMapBean = ParseUtils.parseMyMapBean(bytes);
                                mVisualMapBean.setTime(historyBean.getTime());
                                mVisualMapBean.setBucketId(historyBean.getId());
                                // The id as text is what deleteAllMap later sends as the
                                // identifier to delete.
                                mVisualMapBean.setFileId("" + historyBean.getId());
                                mVisualMapBean.setFileName(historyBean.getFileName());
                                mVisualMapBean.setFile(historyBean.getFile());
                                String mapInfo = new String(bytes);
                                Log.d("mapfile1", fileArray[0]);
                                // Builds the download URL for the first file part from the same
                                // bucket.
                                String cloudFileUrl = ThingOptimusSdk.getManager(IThingSweeperKitSdk.class).getSweeperInstance().getCloudFileUrl(historyBean.getBucket(), fileArray[0]);
                                //这个是下载地址
                                Log.d("mapfile", cloudFileUrl);
                                mVisualMapBean.setCompletePath(cloudFileUrl);
                                // mapList is shared by every download started in one getMapList
                                // call, and its size is the completion counter.
                                mapList.add(mVisualMapBean);
                                // Only the download that brings the list to the expected count
                                // sorts it and delivers it. An entry that fails keeps the list
                                // below that count, so onMapList is not called for that load.
                                if (mapList.size() == mapSize) {
                                    // Sorts newest first: compare returns o2 time minus o1 time.
                                    // Example: o1 at 100 and o2 at 200 gives 100, which is
                                    // positive, so o1 is placed after o2.
                                    Collections.sort(mapList, new Comparator<VisualMapBean>() {
                                        public int compare(VisualMapBean o1, VisualMapBean o2) {
                                            //时间大的放在前面，时间小的放在后面
                                            return (int) (o2.getTime() - o1.getTime());
                                        }
                                    });
                                    getPresenterView().onMapList(mapList);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                if (getPresenterView() != null) {
                                    getPresenterView().finishRefresh();
                                    getPresenterView().hideDialog();
                                }
                            }
                        } else {
                            if (getPresenterView() != null) {
                                getPresenterView().finishRefresh();
                                getPresenterView().hideDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtil.e("SweeperDetail:onFailure", errorCode + errorMsg);
                        if (getPresenterView() != null) {
                            getPresenterView().finishRefresh();
                            getPresenterView().hideDialog();
                        }
                    }
                });
    }


    //<editor-fold desc="数据接口">

    @Override
    public void onOptimusConfigSuccess(String bucket) {
        // First step of the chain config, then current path, then history map: the bucket is kept
        // so later requests can skip the config call.
        this.bucket = bucket;
        mMapPresenter.getSweeperCurrentPath(bucket);
        LogUtil.e("requestSweeperCurrentPath", "onConfigSuccess");
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        if (getPresenterView() != null) {
            getPresenterView().finishRefresh();
            getPresenterView().hideDialog();
        }
    }

    @Override
    public void onSweeperCurrentPath(String pathUrl, SweeperPathBean sweeperPathBean) {
        this.bucket = pathUrl;
        this.sweeperPathBean = sweeperPathBean;
        mMapPresenter.getHistoryMapData(pathUrl, sweeperPathBean);
    }

    /**
     * 获取到的数据
     */
    @Override
    public void onSweeperByteData(SweeperByteData sweeperByteData) {
        // Only type 0 data is read as a map; other types are ignored.
        if (sweeperByteData.getType() == 0) {
            byte[] bytes = sweeperByteData.getData();
            try {
                Log.e("onHistoryMapData", "onSweeperByteData");
                // Parsing is skipped for product ids in ldP2PList or lsP2PList. Exceptions from
                // parseMapBean are swallowed, so a bad buffer leaves the view's map unchanged.
                if (!Constant.ldP2PList.contains(DeviceManager.getInstance().getCurrentPid()) && !Constant.lsP2PList.contains(DeviceManager.getInstance().getCurrentPid())) {
                    onHistoryMapData(ParseUtils.parseMapBean(bytes));
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onHistoryMapData(VisualMapBean visualMapBean) {
        Log.e("onHistoryMapData", "onHistoryMapData");
        if (getPresenterView() != null) {
            getPresenterView().onHistoryMapData(visualMapBean);
        }
    }

    @Override
    public void requestSweeperCurrentPath() {
        if (Constant.w0200P2pList.contains(DeviceManager.getInstance().getCurrentPid()) || Constant.ldP2PList.contains(DeviceManager.getInstance().getCurrentPid())) {
            if (getPresenterView() != null) {
                Log.e("onHistoryMapData", "requestSweeperCurrentPath");
                mMapPresenter.initOptimusCloudConfig(devId);
                getPresenterView().onHistoryMapData(mMapBean);
            }
        } else {
            if (bucket == null) {
                mMapPresenter.initOptimusCloudConfig(devId);
            } else {
                mMapPresenter.getSweeperCurrentPath(bucket);
            }
        }
    }
    //</editor-fold desc="数据接口">

    //<editor-fold desc="业务逻辑">
    @Override
    public void saveNewMap(int mapId) {
        if (saveType == SAVE_MAP) {
            if (getPresenterView() != null) {
                getPresenterView().showDialog();
                // Sends the "apply" save state through the LS command; on success operationMap
                // runs the busy check and the SAVE_MAP branch for this map id.
                MachineLaserPresenter.sendSaveNewLSMapState(mContext, "apply", new CommandListener() {
                    @Override
                    public void onFail(String errorMsg) {
                        if (getPresenterView() != null) {
                            getPresenterView().hideDialog();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        operationMap(SAVE_MAP, mapId);
                    }
                });
            }
        } else {
            // The dialog is created once and reused, and its texts and listener are set again on
            // every call.
            if (saveMapDialog == null) {
                saveMapDialog = new CommonDialog(mContext);
            }
            // SAVE_MAP_HINT uses the save hint with an OK button; every other non-SAVE_MAP type
            // uses the replace hint with a go-replace button.
            String dialogTitleText = saveType == SAVE_MAP_HINT ? mContext.getResources().getString(R.string.laser_save_my_map_hint) : mContext.getResources().getString(R.string.laser_replace_my_map_hint);
            String dialogConfirmText = saveType == SAVE_MAP_HINT ? mContext.getResources().getString(R.string.ok) : mContext.getResources().getString(R.string.laser_go_replace);
            saveMapDialog.setDialogTitleText(dialogTitleText)
                    .setDialogCancelText(mContext.getResources().getString(R.string.cancel))
                    .setDialogCancelable(false)
                    .setDialogConfirmText(dialogConfirmText)
                    .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            // In replace mode, confirming hands control to the view's replaceMap;
                            // the device is first sent "cancel" only when the save came from the
                            // home hint.
                            if (saveType == REPLACEE_MAP) {
                                if (isHomeSaveHint) {
                                    MachineLaserPresenter.sendSaveNewMapState(mContext, "cancel");
                                }
                                if (getPresenterView() != null) {
                                    getPresenterView().replaceMap();
                                }
                            } else {
                                if (getPresenterView() != null) {
                                    getPresenterView().showDialog();
                                    // The other confirm path sends "apply" through
                                    // sendSaveNewMapState and, on success, continues with
                                    // operationMap(SAVE_MAP).
                                    MachineLaserPresenter.sendSaveNewMapState(mContext, "apply", new CommandListener() {
                                        @Override
                                        public void onFail(String errorMsg) {
                                            if (getPresenterView() != null) {
                                                getPresenterView().hideDialog();
                                            }
                                        }

                                        @Override
                                        public void onSuccess() {
                                            operationMap(SAVE_MAP, mapId);
                                        }
                                    });
                                }
                            }
                            // Cleared after either confirm path, so the "cancel" is sent at most
                            // once per hint.
                            isHomeSaveHint = false;
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling sends "cancel" only for a home-triggered hint, then
                            // clears the flag so the same hint cannot send it again.
                            if (isHomeSaveHint) {
                                MachineLaserPresenter.sendSaveNewMapState(mContext, "cancel");
                                isHomeSaveHint = false;
                            }
                        }
                    }).showDialog();
        }
    }

    @Override
    public void replaceMap(int operationType, String mapId) {
        if (isCloseDeviceWork()) {
            showCloseDeviceWorkDialog(this.operationType);
            return;
        }
        if (getPresenterView() != null) {
            getPresenterView().showDialog();
        }
        if (getPresenterView() != null) {
            getPresenterView().showDialog();
            // mapId must be a decimal integer string; Integer.valueOf throws NumberFormatException
            // for anything else.
            MachineLaserPresenter.sendDeleteLSMapState(mContext, Integer.valueOf(mapId), new CommandListener() {
                @Override
                public void onFail(String errorMsg) {
                    if (getPresenterView() != null) {
                        getPresenterView().hideDialog();
                    }
                }

                @Override
                public void onSuccess() {
                    getPresenterView();
                }
            });
        }
    }

    @Override
    public void showCloseSaveMapDialog() {
        if (closeSaveMapDialog == null) {
            closeSaveMapDialog = new CommonDialog(mContext);
        }
        closeSaveMapDialog.setDialogTitleText(mContext.getResources().getString(R.string.laser_close_save_my_map_hint))
                .setDialogCancelText(mContext.getResources().getString(R.string.cancel))
                .setDialogConfirmText(mContext.getResources().getString(R.string.ok))
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (getPresenterView() != null) {
                            getPresenterView().closeSaveMap();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).showDialog();
    }

    @Override
    public void deleteMap(int mapId) {
        if (getPresenterView() != null) {
            getPresenterView().showDialog();
            operationMap(DELETE_MAP, mapId);
        }
    }

    @Override
    public void deleteAllMap(ArrayList<VisualMapBean> mapList) {
        if (DataUtils.isEmptyList(mapList)) {
            return;
        }

        if (getPresenterView() != null) {
            getPresenterView().showDialog();
        }
        ArrayList<String> array = new ArrayList<>();
        for (VisualMapBean visualMapBean : mapList) {
            array.add(visualMapBean.getFileId());
        }
        ThingOptimusSdk.getManager(IThingSweeperKitSdk.class).getSweeperInstance().deleteSweeperHistoryData(this.devId, array, new IThingDelHistoryCallback() {
            @Override
            public void onSuccess() {
                // Posts an empty MyMapBean event after the cloud delete; this class has no
                // subscriber for that type.
                EventBus.getDefault().post(new MyMapBean());
                if (getPresenterView() != null) {
                    getPresenterView().onDeleteAllMapSuccess(0);
                    getPresenterView().hideDialog();
                }
            }

            @Override
            public void onError(String code, String errorMsg) {
                if (getPresenterView() != null) {
                    // Shows the SDK message followed by its code, since the view gets no error
                    // callback here.
                    ToastUtils.show(errorMsg + code);
                    getPresenterView().hideDialog();
                }
            }
        });
    }

    @Override
    public void editMapName(int mapId, String mapName) {
        if (getPresenterView() != null) {
            getPresenterView().showDialog();
            setMapName(mapName);
            operationMap(EDIT_MAP_NAME, mapId);
        }
    }

    @Override
    public void switchMap(int mapId, String fileUrl) {
        this.fileUrl = fileUrl;
        if (getPresenterView() != null) {
            getPresenterView().showDialog();
            operationMap(SWITCH_MAP, mapId);
        }
    }


    /**
     * Records the operation type and map id first, so reply handling and the timeout can match a
     * later device reply to this request.
     */
    public void operationMap(int operationType, int mapId) {
        setOperationType(operationType);
        setMapId(mapId);
        // Only saves are blocked while dp 5 reports the robot busy; the view's dialogs are closed
        // and the stop-work prompt is shown instead.
        if (isCloseLSDeviceWork() && operationType == SAVE_MAP) {
            if (getPresenterView() != null) {
                getPresenterView().hideDialog();
                getPresenterView().finishRefresh();
            }
            showCloseDeviceWorkDialog(operationType);
        } else {

            // Save, delete and switch send a device command; REPLACEE_MAP and EDIT_MAP_NAME send
            // nothing here. A failed send only hides the dialog, and success waits for the device
            // reply event.
            switch (operationType) {
                case SAVE_MAP:
                    if (getPresenterView() != null) {
                        getPresenterView().showDialog();
                        MachineLaserPresenter.sendSaveNewLSMapState(mContext, "apply", new CommandListener() {
                            @Override
                            public void onFail(String errorMsg) {
                                if (getPresenterView() != null) {
                                    getPresenterView().hideDialog();
                                }
                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
                    }

                    break;
                case REPLACEE_MAP:
                    break;
                case DELETE_MAP:
                    if (getPresenterView() != null) {
                        getPresenterView().showDialog();
                        MachineLaserPresenter.sendDeleteLSMapState(mContext, mapId, new CommandListener() {
                            @Override
                            public void onFail(String errorMsg) {
                                if (getPresenterView() != null) {
                                    getPresenterView().hideDialog();
                                }
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });
                    }
                    break;
                case SWITCH_MAP:
                    if (getPresenterView() != null) {
                        getPresenterView().showDialog();
                        // Sends the map id together with the fileUrl stored by switchMap.
                        MachineLaserPresenter.sendUseLSMap(mContext, mapId, fileUrl, new CommandListener() {
                            @Override
                            public void onFail(String errorMsg) {
                                if (getPresenterView() != null) {
                                    getPresenterView().hideDialog();
                                }
                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
                    }
                    break;
                case EDIT_MAP_NAME:
                    break;
            }
        }
    }

    /**
     * 返回数据
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean bean) {
        stopCountDownTimer();
        if (isOperation()) {
            String data = bean.getData();
            // Logs the hex payload decoded to text.
            LogUtil.e("RawBean", HexTools.hexStringToString(data));
            callback(data);
            resetOperation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanSwtich(CleanSwtichBean bean) {
        LogUtil.e("CleanSwtichBean", bean.getStatus() + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTransBean(TransBean bean) {
        processData(bean);
    }

    private void processData(TransBean bean) {
        // The hex result is turned into bytes. The frame must hold at least eight bytes, or the
        // index reads throw ArrayIndexOutOfBoundsException.
        byte[] msg = ParseUtils.hex2byte(bean.getResult());
        // Masking with 0xFF is needed because Java bytes are signed: 0xAB is stored as -85, and
        // without the mask it would never equal the int 171.
        if ((msg[0] & 0xFF) != 0xAB) {
            return;
        }
        // Byte 6 selects the operation, as the inline comments mark, and byte 7 is passed to the
        // view as a status code; values not listed are ignored.
        if (msg[6] == 0x2B) {//保存
            if (msg[7] == 0x00) {
                if (getPresenterView() != null) {
                    getPresenterView().onSaveMapSuccess(0);
                }
            } else if (msg[7] == 0x01) {
                if (getPresenterView() != null) {
                    getPresenterView().onSaveMapSuccess(1);
                    // A save with status 1 sets both static flags of LSLaserDeviceActivity to 1; a
                    // switch with status 1 sets them to 2.
                    LSLaserDeviceActivity.changeForbidMyMapType = 1;
                    LSLaserDeviceActivity.changeWallMyMapType = 1;
                }
            } else if (msg[7] == 0x02) {
                if (getPresenterView() != null) {
                    getPresenterView().onSaveMapSuccess(2);
                }
            }
        } else if (msg[6] == 0x2D) {//删除
            if (msg[7] == 0x00) {
                if (getPresenterView() != null) {
                    getPresenterView().onDeleteMapSuccess(0);
                }
            } else if (msg[7] == 0x01) {
                if (getPresenterView() != null) {
                    getPresenterView().onDeleteMapSuccess(1);
                }
            }
        } else if (msg[6] == 0x2F) {//转换
            if (msg[7] == 0x00) {
                if (getPresenterView() != null) {
                    getPresenterView().onSwitchMapSuccess(0);
                }
            } else if (msg[7] == 0x01) {
                if (getPresenterView() != null) {
                    getPresenterView().onSwitchMapSuccess(1);
                    LSLaserDeviceActivity.changeForbidMyMapType = 2;
                    LSLaserDeviceActivity.changeWallMyMapType = 2;
                }
            }
        }
    }

    /**
     * Serializes a default Cmd21004 to JSON with fastjson, hex-encodes it and pushes it as dp 127.
     * mContext must be a BaseActivity, or the cast throws ClassCastException.
     */
    public void sendRoomDp() {
        LogUtil.e("RawBean", "发送指令");
        HashMap<String, Object> map = new HashMap<>();
        Cmd21004 cmd21004 = new Cmd21004();
        String requestStr = JSONObject.toJSONString(cmd21004);
        map.put("127", HexTools.str2HexStr(requestStr));
        CommandUtils.pushCommand((BaseActivity) mContext, mDevice, map);
    }

    /**
     * Pushes the multi-map switch state as dp 146; the same BaseActivity cast applies.
     */
    public void setMapSwitch(boolean status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("146", status);
        CommandUtils.pushCommand((BaseActivity) mContext, mDevice, map);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMultiMapSwitch(MultiMapSwitchBean bean) {
        if (getPresenterView() != null) {
            getPresenterView().onMultiMapSwitch(bean.isSwitch());
        }
    }

    /**
     * The reply is hex-decoded to text and parsed by Gson into MyMapBean; a null data part would
     * fail at the code checks below.
     */
    private void callback(String data) {
        String decodedString = HexTools.hexStringToString(data);
        MyMapBean mMyMapBean = gson.fromJson(decodedString, MyMapBean.class);
        // For a switch the loading dialog stays open; every other operation closes it here.
        if (getPresenterView() != null && operationType != SWITCH_MAP) {
            getPresenterView().hideDialog();
        }
        // Any successful reply posts an empty MyMapBean event before the operation-specific
        // handler runs.
        if (mMyMapBean.getData().getCode() == MyMapBean.SUCCESS) {
            EventBus.getDefault().post(new MyMapBean());
        }
        // The handler is chosen by the operationType recorded in operationMap; an unknown type
        // does nothing more.
        switch (operationType) {
            case SAVE_MAP:
                callbackSaveMap(mMyMapBean);
                break;
            case REPLACEE_MAP:
                callbackReplaceMap(mMyMapBean);
                break;
            case DELETE_MAP:
                callbackDeleteMap(mMyMapBean);
                break;
            case SWITCH_MAP:
                callbackSwitchMap(mMyMapBean);
                break;
            case EDIT_MAP_NAME:
                callbackEditMapName(mMyMapBean);
                break;

        }
    }

    private void callbackReplaceMap(MyMapBean bean) {
        // A failed reply shows the message from the bean as a toast; the same pattern is used by
        // the other reply handlers.
        if (bean.getData().getCode() == MyMapBean.SUCCESS) {
            if (getPresenterView() != null) {
                getPresenterView().onReplaceMapSuccess();
            }
        } else {
            ToastUtils.show(bean.getMessage());
        }
    }

    private void callbackEditMapName(MyMapBean bean) {
        if (bean.getData().getCode() == MyMapBean.SUCCESS) {
            if (getPresenterView() != null) {
                getPresenterView().onEditMapNameSuccess();
            }
        } else {
            ToastUtils.show(bean.getMessage());
        }
    }

    private void callbackSwitchMap(MyMapBean bean) {
        if (bean.getData().getCode() == MyMapBean.SUCCESS) {
            if (getPresenterView() != null) {
                getPresenterView().onSwitchMapSuccess(0);
            }
        } else {
            ToastUtils.show(bean.getMessage());
        }
    }

    private void callbackDeleteMap(MyMapBean bean) {
        if (bean.getData().getCode() == MyMapBean.SUCCESS) {
            if (getPresenterView() != null) {
                getPresenterView().onDeleteMapSuccess(0);
            }
        } else {
            ToastUtils.show(bean.getMessage());
        }
    }

    /**
     * Reply code MAP_BEYOND_ERROR turns the save into a replace: saveType becomes REPLACEE_MAP,
     * and re-entering saveNewMap shows the replace dialog instead of sending again.
     */
    private void callbackSaveMap(MyMapBean bean) {
        if (bean.getData().getCode() == MyMapBean.SUCCESS) {
            if (getPresenterView() != null) {
                getPresenterView().onSaveMapSuccess(0);
            }
        } else if (bean.getData().getCode() == MyMapBean.MAP_BEYOND_ERROR) {
            setSaveType(REPLACEE_MAP);
            saveNewMap(0);


        } else {
            ToastUtils.show(bean.getMessage());
        }
    }
    //</editor-fold desc="业务逻辑">


    //<editor-fold desc="工具方法">
    public boolean isCloseDeviceWork() {
        String workState = (String) DeviceManager.getInstance().getDB().getDps().get("105");
        LogUtil.e("workState", workState + "");
        boolean isCloseWork = false;
        if (!TextUtils.isEmpty(workState)) {
            if ("pointing".equals(workState) || "areaing".equals(workState) || "totaling".equals(workState) || "selectroom".equals(workState) || "sweep".equals(workState) || "mop".equals(workState) || "curpointing".equals(workState) || "tocharge".equals(workState) || "remotectl".equals(workState) || "dustCenter".equals(workState)) {
                isCloseWork = true;
            }
        }
        return isCloseWork;
    }

    /**
     * Same check against dp 5 with the LS work states. Any exception, such as a missing store or a
     * non-String value, counts as busy, so saves stay blocked when the state cannot be read.
     */
    public boolean isCloseLSDeviceWork() {
        try {
            String workState = (String) DeviceManager.getInstance().getDB().getDps().get("5");
            LogUtil.e("workState", workState + "");
            boolean isCloseWork = false;
            if (!TextUtils.isEmpty(workState)) {
                if (workState.equals("smart") || workState.equals("zone_clean") || workState.equals("part_clean") || workState.equals("cleaning") || workState.equals("goto_pos") || workState.equals("pos_arrived") || workState.equals("paused") || workState.equals("goto_charge")) {
                    isCloseWork = true;
                }
            }
            return isCloseWork;
        } catch (Exception e) {
            return true;
        }

    }

    /**
     * Clears the pending operation first so no late reply is sent to it, then asks the user to
     * stop the robot. Confirming sends the "apply" save state, and only after that succeeds is the
     * stop command pushed.
     */
    public void showCloseDeviceWorkDialog(final int operationType) {
        resetOperation();
        String name = mContext.getResources().getString(R.string.laser_mop_tips1);
        new HintDialog(mContext, name, new HintDialog.OnSelectListener() {
            @Override
            public void confirm(String s) {
                MachineLaserPresenter.sendSaveNewMapState(mContext, "apply", new CommandListener() {
                    @Override
                    public void onFail(String errorMsg) {
                        if (getPresenterView() != null) {
                            getPresenterView().hideDialog();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        String workState = (String) DeviceManager.getInstance().getDB().getDps().get("105");
                        LogUtil.e("workState", workState + "");
                        HashMap<String, Object> map = new HashMap<>();
                        // The busy states from isCloseDeviceWork split two ways. Active work sets
                        // "102" to true, while "tocharge" and "dustCenter" set "103" to false. A
                        // busy dp 5 state of isCloseLSDeviceWork sets "1" to false, as the LS
                        // screens stop the robot. Any other state leaves the map empty, and it is
                        // still pushed.
                        if ("pointing".equals(workState) || "areaing".equals(workState) || "totaling".equals(workState) || "selectroom".equals(workState) || "sweep".equals(workState) || "mop".equals(workState) || "curpointing".equals(workState) || "remotectl".equals(workState)) {
                            map.put("102", true);
                        } else if ("tocharge".equals(workState)) {
                            map.put("103", false);
                        } else if ("dustCenter".equals(workState)) {
                            map.put("103", false);
                        } else if (isCloseLSDeviceWork()) {
                            map.put("1", false);
                        }
                        CommandUtils.pushCommand((BaseActivity) mContext, mDevice, map);
                        if (getPresenterView() != null) {
                            getPresenterView().showDialog();
                            // Gives the view 4 * 1000 = 4000 milliseconds through
                            // onCloseDeviceWork while the loading dialog is shown.
                            getPresenterView().onCloseDeviceWork(4 * 1000);
                        }
                    }
                });
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    /**
     * Runs for 20 * 1000 = 20000 ms with 1000 ms ticks that only log. The timer is created once
     * and started again on every call.
     */
    public void startCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(20 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.e("startCountDownTimer", millisUntilFinished + "");
                }

                @Override
                public void onFinish() {
                    // The timeout acts only when the recorded operation equals saveType: it shows
                    // the save error, tells the view onDeleteAllMapSuccess(0) and hides the
                    // dialog.
                    if (operationType == saveType) {
                        if (getPresenterView() != null) {
                            ToastUtils.show(mContext.getResources().getString(R.string.save_error));
                            getPresenterView().onDeleteAllMapSuccess(0);
                            getPresenterView().hideDialog();
                        }
                    }
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Safe to call before any timer exists; getRawBean calls it on every reply.
     */
    public void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public LSMapPresenter getMapPresenter() {
        return mMapPresenter;
    }

    //</editor-fold desc="工具方法">
    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    /**
     * Returns this so setters can be chained.
     */
    public LSLaserMyMapPresenter setLocalMapId(int localMapId) {
        this.localMapId = localMapId;
        return this;
    }

    public String getBucket() {
        return bucket;
    }

    public SweeperPathBean getSweeperPathBean() {
        return sweeperPathBean;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * Returns this; editMapName uses it to keep the new name.
     */
    public LSLaserMyMapPresenter setMapName(String mapName) {
        this.mapName = mapName;
        return this;
    }

    public IThingDevice getDevice() {
        return mDevice;
    }

    /**
     * Returns this; the flag is read and cleared by the save dialog in saveNewMap.
     */
    public LSLaserMyMapPresenter setHomeSaveHint(boolean homeSaveHint) {
        isHomeSaveHint = homeSaveHint;
        return this;
    }

    public void setMapId(int mapId) {

        this.mapId = mapId;
    }

    /**
     * Builds one RoomProperties per byte record. Fields are read with bytes2ToInt at offsets 0, 2,
     * 4 and 6 and bytes1ToInt at 8 through 13; the reserved bytes come from 0xE (14) with 0xC
     * (12), the name length sits at 0x1A (26), and the name comes from 0x1B (27) with 0x13 (19)
     * and is then cut to that length. The vertex count is taken from the record's last byte.
     */
    public List<VisualMapBean.RoomProperties> parseRoomData(List<byte[]> byteArrays) {
        List<VisualMapBean.RoomProperties> roomArrays = new ArrayList<>();
        for (int i = 0; i < byteArrays.size(); i++) {
            VisualMapBean.RoomProperties room = new VisualMapBean.RoomProperties();
            int roomId_se = ParseUtils.bytes2ToInt(byteArrays.get(i), 0);//房间唯一id
            int cleanOrder_se = ParseUtils.bytes2ToInt(byteArrays.get(i), 2);//打扫顺序
            int cleanCount_se = ParseUtils.bytes2ToInt(byteArrays.get(i), 4);//打扫次数
            int sweepCount_se = ParseUtils.bytes2ToInt(byteArrays.get(i), 6);//拖扫次数
            int colorNumber_se = ParseUtils.bytes1ToInt(byteArrays.get(i), 8);//颜色序号
            int forbidCleaning_se = ParseUtils.bytes1ToInt(byteArrays.get(i), 9);//禁入选中
            int forbidSweep_se = ParseUtils.bytes1ToInt(byteArrays.get(i), 10);//禁扫选中
            int fanLevel_se = ParseUtils.bytes1ToInt(byteArrays.get(i), 11);//风量等级
            int waterLevel_se = ParseUtils.bytes1ToInt(byteArrays.get(i), 12);//拖地等级
            int ySweep_se = ParseUtils.bytes1ToInt(byteArrays.get(i), 13);//y型
            byte[] keepByte_se = ParseUtils.subBytes(byteArrays.get(i), 0xE, 0xC);//预留字段
            int nameNumber_se = ParseUtils.bytes1ToInt(byteArrays.get(i), 0x1A);//名字字节数目
            byte[] nameByte_se = ParseUtils.subBytes(ParseUtils.subBytes(byteArrays.get(i), 0x1B, 0x13), 0, nameNumber_se);
            String name_se;
            try {
                // UTF-8 is always supported on the Java platform, so the catch branch below is not
                // reached in practice and the name is only null in theory.
                name_se = new String(nameByte_se, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                name_se = null;
            }
            int verticesNum_se = ParseUtils.bytes1ToInt(byteArrays.get(i), byteArrays.get(i).length - 1);//顶点数
            room.setRoomId(roomId_se);
            room.setCleanOrder(cleanOrder_se);
            room.setCleanCount(cleanCount_se);
            room.setSweepCount(sweepCount_se);
            room.setColorNumber(colorNumber_se);
            room.setForbidCleaning(forbidCleaning_se);
            room.setForbidSweep(forbidSweep_se);
            room.setFanLevel(fanLevel_se);
            room.setWaterLevel(waterLevel_se);
            room.setySweep(ySweep_se);
            room.setKeepByte(keepByte_se);
            room.setRoomName(name_se);
            room.setVerticesNum(verticesNum_se);
            roomArrays.add(room);
        }
        return roomArrays;
    }

    /**
     * 发送拿到完整地图的指令
     */
    public void requestMapData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("16", "get_both");
        if (mDevice != null) {
            CommandUtils.pushCommand((BaseActivity) mContext, mDevice, map);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMapBean(VisualMapBean bean) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("onHistoryMapData", "getMapBean");
                if (bean != null && getPresenterView() != null) {
                    getPresenterView().onHistoryMapData(bean);
                    mMapBean = bean;
                }
            }
        }, 1000);
    }
}
