package com.hd.poolmr.presenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.base.BasePresenter;
import com.hd.poolmr.bean.ConsumableBean;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CmdUtils;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.ParseUtils;
import com.hd.poolmr.widget.FaultDialog;
import com.hd.poolmr.widget.HintDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hd.poolmr.bean.Cmd21004;
import com.hd.poolmr.bean.RoomBean;
import com.hd.poolmr.utils.HexTools;
import com.calverex.smart.android.sweeper.IThingByteDataListener;
import com.calverex.smart.android.sweeper.IThingCloudConfigCallback;
import com.calverex.smart.android.sweeper.bean.SweeperHistory;
import com.calverex.smart.android.sweeper.bean.SweeperHistoryBean;
import com.calverex.smart.android.sweeper.bean.SweeperPathBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The laser robots' map and care commands, and the presenter of the S-series control screen.
 * <p>
 * The static helpers send to the current device (DeviceManager). The save map state goes on
 * dp 147 ("apply" keeps the map the robot just built, "cancel" drops it); a robot that has no
 * such dp has nothing to keep, so the step succeeds at once. The LS robots' saved maps are
 * handled on their raw channel (dp 15, frames of CmdUtils): 0x2A saves the current map, 0x2C
 * deletes map id (4 bytes), 0x2E puts map id (4 bytes) and the file address (UTF-8) back into use;
 * the robot answers with 0x2B, 0x2D and 0x2F.
 */
public class MachineLaserPresenter extends BasePresenter<IMachineLaserView> {
    public static final String DP_SAVE_MAP_STATE = "147";
    public static final byte CMD_SAVE_MAP = 0x2A;
    public static final byte CMD_DELETE_MAP = 0x2C;
    public static final byte CMD_USE_MAP = 0x2E;
    /**
     * Life of the parts in seconds of use (dp values of the S-series, status 1): side brush and
     * filter 150 h, roll brush 300 h, sensors 30 h, mop 150 h.
     */
    private static final int[] PART_LIFE = {0, 540000, 1080000, 540000, 108000, 540000};
    private static final int[] PART_NAME = {0, R.string.laser_part_side_brush, R.string.laser_part_roll_brush,
            R.string.laser_part_filter, R.string.laser_part_sensor, R.string.laser_part_mop};

    private String devId;
    private LaserMapBean mapBean;
    private MyMapPresenter myMapPresenter;
    private final MachineLaserState state = new MachineLaserState();
    private FaultDialog noticeDialog;

    private static BaseActivity activityOf(Context context) {
        return context instanceof BaseActivity ? (BaseActivity) context : null;
    }

    private static void push(Context context, Map<String, Object> map, CommandListener listener) {
        IThingDevice device = DeviceManager.getInstance().getDevice();
        if (device == null) {
            if (listener != null) {
                listener.onFail("no device");
            }
            return;
        }
        if (listener == null) {
            CommandUtils.pushCommand(device, map);
        } else {
            CommandUtils.pushCommand(activityOf(context), device, map, listener);
        }
    }

    /**
     * The save map state (dp 147); without that dp the listener is told success at once.
     */
    public static void sendSaveNewMapState(Context context, String action, CommandListener listener) {
        if (DeviceManager.getInstance().isDpNull(DP_SAVE_MAP_STATE)) {
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(DP_SAVE_MAP_STATE, action);
        push(context, map, listener);
    }

    public static void sendSaveNewMapState(Context context, String action) {
        sendSaveNewMapState(context, action, null);
    }

    private static void sendRaw(Context context, byte[] payload, byte cmd, CommandListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("15", ParseUtils.byte2hex(CmdUtils.sendCmd(payload, cmd)));
        push(context, map, listener);
    }

    /**
     * Saves the LS robot's current map among its maps (the caller's label is not sent).
     */
    public static void sendSaveNewLSMapState(Context context, String label, CommandListener listener) {
        sendRaw(context, new byte[0], CMD_SAVE_MAP, listener);
    }

    public static void sendDeleteLSMapState(Context context, int mapId, CommandListener listener) {
        sendRaw(context, ParseUtils.intToByteArray(mapId), CMD_DELETE_MAP, listener);
    }

    public static void sendUseLSMap(Context context, int mapId, String fileUrl, CommandListener listener) {
        byte[] url = fileUrl == null ? new byte[0] : fileUrl.getBytes(StandardCharsets.UTF_8);
        sendRaw(context, ParseUtils.concat(ParseUtils.intToByteArray(mapId), url), CMD_USE_MAP, listener);
    }

    /**
     * Asks the S-series robot for its rooms (21004 on dp 127); it answers on dp 127 (parseRoomBean).
     */
    public static void requestRoomData(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("127", HexTools.str2HexStr(JSONObject.toJSONString(new Cmd21004())));
        push(context, map, null);
    }

    /**
     * The rooms in an answer of the robot's raw channel (hex JSON with "autoAreaValue"), or null
     * for any other answer.
     */
    public static RoomBean parseRoomBean(String hex) {
        try {
            String json = HexTools.hexStringToString(hex);
            if (json == null || !json.contains("autoAreaValue")) {
                return null;
            }
            return new Gson().fromJson(json, RoomBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The robot's answer of type infoType on its raw channel (hex JSON of a RoomMessageBean with a
     * message), or null: the channel also echoes the app's own commands, which carry no message.
     */
    public static com.hd.poolmr.bean.RoomMessageBean parseAnswer(String hex, int infoType) {
        try {
            com.hd.poolmr.bean.RoomMessageBean answer = new Gson().fromJson(HexTools.hexStringToString(hex), com.hd.poolmr.bean.RoomMessageBean.class);
            if (answer != null && answer.getMessage() != null && answer.getData() != null && answer.getInfoType() == infoType) {
                return answer;
            }
        } catch (RuntimeException e) {
            // not JSON
        }
        return null;
    }

    /**
     * Reads the S-series robot's current map from the cloud (its map file holds the JSON of a
     * LaserMapBean).
     */
    public static void loadCurrentMap(String devId, IThingResultCallback<LaserMapBean> callback) {
        ThingHomeSdk.getSweeperInstance().initCloudConfig(devId, new IThingCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String bucket) {
                ThingHomeSdk.getSweeperInstance().getSweeperCurrentPath(devId, new IThingResultCallback<SweeperPathBean>() {
                    @Override
                    public void onSuccess(SweeperPathBean path) {
                        ThingHomeSdk.getSweeperInstance().getSweeperByteData(bucket, path.getMapPath(), new IThingByteDataListener() {
                            @Override
                            public void onSweeperByteData(byte[] data) {
                                try {
                                    callback.onSuccess(JSON.parseObject(new String(data, StandardCharsets.UTF_8), LaserMapBean.class));
                                } catch (RuntimeException e) {
                                    callback.onError("PARSE", e.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                callback.onError(String.valueOf(code), message);
                            }
                        });
                    }

                    @Override
                    public void onError(String code, String message) {
                        callback.onError(code, message);
                    }
                });
            }

            @Override
            public void onConfigError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * The maps the S-series robot saved (its map history), newest first; each map's data.fileId
     * is its history id and data.fileName its name. Maps that cannot be read are left out.
     */
    public static void loadSavedMaps(String devId, int limit, IThingResultCallback<List<LaserMapBean>> callback) {
        ThingHomeSdk.getSweeperInstance().getSweeperMultiMapHistoryData(devId, limit, 0, new IThingResultCallback<SweeperHistory>() {
            @Override
            public void onSuccess(SweeperHistory history) {
                List<SweeperHistoryBean> beans = history == null || history.getDatas() == null ? new ArrayList<>() : history.getDatas();
                LaserMapBean[] maps = new LaserMapBean[beans.size()];
                int[] left = {beans.size()};
                if (beans.isEmpty()) {
                    callback.onSuccess(new ArrayList<>());
                    return;
                }
                for (int i = 0; i < beans.size(); i++) {
                    final int index = i;
                    SweeperHistoryBean bean = beans.get(i);
                    String file = bean.getFile() == null ? "" : bean.getFile().split(",")[0];
                    ThingHomeSdk.getSweeperInstance().getSweeperByteData(bean.getBucket(), file, new IThingByteDataListener() {
                        @Override
                        public void onSweeperByteData(byte[] data) {
                            try {
                                LaserMapBean map = JSON.parseObject(new String(data, StandardCharsets.UTF_8), LaserMapBean.class);
                                if (map != null && map.data != null) {
                                    map.data.fileId = String.valueOf(bean.getId());
                                    map.data.fileName = bean.getFileName();
                                    maps[index] = map;
                                }
                            } catch (RuntimeException ignored) {
                                // not a map file
                            }
                            done();
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            done();
                        }

                        private void done() {
                            if (--left[0] == 0) {
                                List<LaserMapBean> list = new ArrayList<>();
                                for (LaserMapBean map : maps) {
                                    if (map != null) {
                                        list.add(map);
                                    }
                                }
                                callback.onSuccess(list);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    public void bindingView(Context context, IMachineLaserView view, String devId) {
        super.bindingView(context, view);
        this.devId = devId;
    }

    public MachineLaserState getiMachineLaserState() {
        return state;
    }

    public void setMyMapPresenter(MyMapPresenter myMapPresenter) {
        this.myMapPresenter = myMapPresenter;
    }

    public void setMapBean(LaserMapBean mapBean) {
        this.mapBean = mapBean;
    }

    public LaserMapBean getMapBean() {
        return mapBean;
    }

    /**
     * Asks the robot for its module versions (dp 132), which the firmware screens show.
     */
    public void onUpdateVersion() {
        IThingDevice device = DeviceManager.getInstance().getDevice();
        if (device != null) {
            CommandUtils.sendDpList(device, "132");
        }
    }

    /**
     * Tells the user a part is worn out (S-series life in seconds of use, status 1). Null, other
     * families and parts with life left show nothing.
     */
    public void showMaterialUsedUpDialog(ConsumableBean bean) {
        if (bean == null || bean.getStatus() != 1 || bean.getType() < 1 || bean.getType() >= PART_LIFE.length) {
            return;
        }
        if (bean.getLife() >= PART_LIFE[bean.getType()] && mContext != null) {
            String part = mContext.getString(PART_NAME[bean.getType()]);
            showNotice(mContext.getString(R.string.laser_part_used_up, part));
        }
    }

    /**
     * A sweep-only task (work state "sweep") with the mop still on (dp 138): asks to take it off.
     */
    public void showTakeMopDialog(String workState) {
        if (workState == null || mContext == null) {
            return;
        }
        Object mop = DeviceManager.getInstance().getDps() == null ? null : DeviceManager.getInstance().getDps().get("138");
        if ("sweep".equals(workState) && Boolean.TRUE.equals(mop)) {
            showNotice(mContext.getString(R.string.laser_take_off_mop));
        }
    }

    private void showNotice(String text) {
        if (noticeDialog == null) {
            noticeDialog = new FaultDialog(mContext, text);
        }
        noticeDialog.setValue(text);
        if (!noticeDialog.isShowing()) {
            noticeDialog.show();
        }
    }

    /**
     * The screen's views that follow the deep and edge cleaning switches, and the new-map prompt.
     */
    public class MachineLaserState {
        private TextView stateView;
        private View modeView;

        public void setDepthAndWallCleanView(TextView stateView, View modeView) {
            this.stateView = stateView;
            this.modeView = modeView;
        }

        public TextView getStateView() {
            return stateView;
        }

        public View getModeView() {
            return modeView;
        }

        /**
         * The robot built a new map: keep it ("apply", then the saved-map check of MyMapPresenter)
         * or drop it ("cancel").
         */
        public void showSaveNewMapDialog() {
            if (mContext == null) {
                return;
            }
            new HintDialog(mContext, mContext.getString(R.string.laser_save_new_map), new HintDialog.OnSelectListener() {
                @Override
                public void confirm(String content) {
                    if (myMapPresenter != null) {
                        myMapPresenter.saveNewMap();
                    } else {
                        sendSaveNewMapState(mContext, "apply", null);
                    }
                    if (getPresenterView() != null) {
                        getPresenterView().onSaveMapSuccess();
                    }
                }

                @Override
                public void cancel() {
                    sendSaveNewMapState(mContext, "cancel");
                }
            }).show();
        }
    }
}
