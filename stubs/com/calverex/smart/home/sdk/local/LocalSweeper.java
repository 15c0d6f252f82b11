// Stand-in for the IoT platform SDK (not served by any registry): the cloud files of robot vacuums. The
// local cloud keeps each robot's files under the app's files dir (calverex_cloud/<bucket>/<path>, bucket
// "local-<devId>"), the robot's current map/route paths and its history records (cleaning records and
// saved maps) in its preferences. A robot "uploads" with uploadFile / setCurrentPath / addHistory and
// sends live frames with pushFrame (device side, for tests and simulations); the app reads what is
// there and gets empty lists or a "no data" error otherwise.
package com.calverex.smart.home.sdk.local;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.sweeper.IThingByteDataListener;
import com.calverex.smart.android.sweeper.IThingCloudConfigCallback;
import com.calverex.smart.android.sweeper.IThingDelHistoryCallback;
import com.calverex.smart.android.sweeper.IThingSweeper;
import com.calverex.smart.android.sweeper.IThingSweeperByteDataListener;
import com.calverex.smart.android.sweeper.IThingSweeperNameUpdateCallback;
import com.calverex.smart.android.sweeper.bean.SweeperByteData;
import com.calverex.smart.android.sweeper.bean.SweeperHistory;
import com.calverex.smart.android.sweeper.bean.SweeperHistoryBean;
import com.calverex.smart.android.sweeper.bean.SweeperPathBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalSweeper implements IThingSweeper {
    public static final String KIND_CLEAN = "clean";
    public static final String KIND_MAP = "map";

    private static final List<IThingSweeperByteDataListener> CHANNEL = new CopyOnWriteArrayList<>();

    private final LocalCloud cloud;
    private IThingSweeperByteDataListener channelListener;

    public LocalSweeper(LocalCloud cloud) {
        this.cloud = cloud;
    }

    public static String bucketOf(String devId) {
        return "local-" + devId;
    }

    private SharedPreferences prefs() {
        return cloud.getApp().getSharedPreferences(LocalCloud.PREFS, 0);
    }

    private File file(String bucket, String path) throws CloudException {
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(path) || bucket.contains("..") || path.contains("..")) {
            throw new CloudException(LocalCloud.ERR_PARAM, "Bad file name");
        }
        return new File(new File(new File(cloud.getApp().getFilesDir(), "calverex_cloud"), bucket), path);
    }

    // ------------------------------------------------------------ device side

    /** Stores a file a robot uploaded. */
    public void uploadFile(String devId, String path, byte[] data) throws IOException, CloudException {
        File f = file(bucketOf(devId), path);
        File dir = f.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Files.write(f.toPath(), data);
    }

    /** The robot's current map and route files. */
    public synchronized void setCurrentPath(String devId, String mapPath, String routePath) {
        JSONObject o = new JSONObject();
        o.put("mapPath", mapPath);
        o.put("routePath", routePath);
        prefs().edit().putString("sweeper_path_" + devId, o.toJSONString()).apply();
    }

    /** Adds a cleaning record (kind "clean") or saved map (kind "map"); returns its id. */
    public synchronized int addHistory(String devId, String kind, String file, String fileName, String extend) {
        JSONArray all = history();
        int id = (int) (cloud.nextSeq() % Integer.MAX_VALUE);
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("devId", devId);
        o.put("kind", kind);
        o.put("time", System.currentTimeMillis() / 1000);
        o.put("bucket", bucketOf(devId));
        o.put("file", file);
        o.put("fileName", fileName);
        o.put("extend", extend);
        all.add(o);
        prefs().edit().putString("sweeper_history", all.toJSONString()).apply();
        return id;
    }

    /** A live frame (type 0 map, 1 path) from a robot to the open byte-data channels. */
    public static void pushFrame(String devId, int type, byte[] data) {
        final SweeperByteData frame = new SweeperByteData();
        frame.setDevId(devId);
        frame.setType(type);
        frame.setData(data);
        LocalCloud c = LocalCloud.get();
        for (IThingSweeperByteDataListener l : CHANNEL) {
            c.post(() -> l.onSweeperByteData(frame));
        }
    }

    private JSONArray history() {
        JSONArray a = JSON.parseArray(prefs().getString("sweeper_history", "[]"));
        return a == null ? new JSONArray() : a;
    }

    // ------------------------------------------------------------ app side

    @Override
    public void initCloudConfig(String devId, IThingCloudConfigCallback callback) {
        try {
            cloud.requireDevice(devId);
            String bucket = bucketOf(devId);
            cloud.post(() -> callback.onConfigSuccess(bucket));
        } catch (CloudException e) {
            cloud.post(() -> callback.onConfigError(e.getCode(), e.getMessage()));
        }
    }

    @Override
    public void updateCloudConfig(String devId, IThingCloudConfigCallback callback) {
        initCloudConfig(devId, callback);
    }

    @Override
    public void getSweeperCurrentPath(String devId, IThingResultCallback<SweeperPathBean> callback) {
        try {
            cloud.requireDevice(devId);
            JSONObject o = JSON.parseObject(prefs().getString("sweeper_path_" + devId, null));
            if (o == null) {
                throw new CloudException("NO_DATA", "The robot has not uploaded a map yet");
            }
            SweeperPathBean b = new SweeperPathBean();
            b.setMapPath(o.getString("mapPath"));
            b.setRoutePath(o.getString("routePath"));
            cloud.post(() -> callback.onSuccess(b));
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    @Override
    public void getSweeperByteData(String bucket, String path, IThingByteDataListener listener) {
        try {
            File f = file(bucket, path);
            if (!f.isFile()) {
                throw new CloudException("404", "No file " + path);
            }
            byte[] data = Files.readAllBytes(f.toPath());
            cloud.post(() -> listener.onSweeperByteData(data));
        } catch (CloudException e) {
            int code = LocalCloud.parseIntOr(e.getCode(), 400);
            cloud.post(() -> listener.onFailure(code, e.getMessage()));
        } catch (IOException e) {
            cloud.post(() -> listener.onFailure(500, "Cannot read " + path + ": " + e.getMessage()));
        }
    }

    @Override
    public void startConnectSweeperByteDataChannel(IThingSweeperByteDataListener listener) {
        stopConnectSweeperByteDataChannel();
        if (listener != null) {
            channelListener = listener;
            CHANNEL.add(listener);
        }
    }

    @Override
    public void stopConnectSweeperByteDataChannel() {
        if (channelListener != null) {
            CHANNEL.remove(channelListener);
            channelListener = null;
        }
    }

    @Override
    public void stopConnectSweeperDataChannel() {
        stopConnectSweeperByteDataChannel();
    }

    @Override
    public void onDestroy() {
        stopConnectSweeperByteDataChannel();
    }

    /** A file:// address of the stored file. */
    @Override
    public String getCloudFileUrl(String bucket, String path) {
        try {
            return "file://" + file(bucket, path).getAbsolutePath();
        } catch (CloudException e) {
            return "";
        }
    }

    @Override
    public void getSweeperHistoryData(String devId, int limit, int offset, IThingResultCallback<SweeperHistory> callback) {
        page(devId, KIND_CLEAN, limit, offset, callback);
    }

    @Override
    public void getSweeperMultiMapHistoryData(String devId, int limit, int offset, IThingResultCallback<SweeperHistory> callback) {
        page(devId, KIND_MAP, limit, offset, callback);
    }

    private synchronized void page(String devId, String kind, int limit, int offset, IThingResultCallback<SweeperHistory> callback) {
        try {
            cloud.requireDevice(devId);
            List<SweeperHistoryBean> matching = new ArrayList<>();
            JSONArray all = history();
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject o = all.getJSONObject(i);
                if (devId.equals(o.getString("devId")) && kind.equals(o.getString("kind"))) {
                    SweeperHistoryBean b = new SweeperHistoryBean();
                    b.setId(o.getIntValue("id"));
                    b.setTime(o.getLongValue("time"));
                    b.setBucket(o.getString("bucket"));
                    b.setFile(o.getString("file"));
                    b.setFileName(o.getString("fileName"));
                    b.setExtend(o.getString("extend"));
                    matching.add(b);
                }
            }
            List<SweeperHistoryBean> datas = new ArrayList<>();
            for (int i = Math.max(0, offset); i < matching.size() && datas.size() < limit; i++) {
                datas.add(matching.get(i));
            }
            SweeperHistory h = new SweeperHistory();
            h.setDatas(datas);
            h.setTotalCount(matching.size());
            cloud.post(() -> callback.onSuccess(h));
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    @Override
    public synchronized void deleteSweeperHistoryData(String devId, List<String> ids, IThingDelHistoryCallback callback) {
        try {
            cloud.requireOwnDevice(devId);
            if (ids == null || ids.isEmpty()) {
                throw new CloudException(LocalCloud.ERR_PARAM, "No record to delete");
            }
            JSONArray all = history();
            JSONArray kept = new JSONArray();
            for (int i = 0; i < all.size(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (!(devId.equals(o.getString("devId")) && ids.contains(String.valueOf(o.getIntValue("id"))))) {
                    kept.add(o);
                }
            }
            prefs().edit().putString("sweeper_history", kept.toJSONString()).apply();
            cloud.post(callback::onSuccess);
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    @Override
    public synchronized void sweeperFileNameUpdateWithDevId(String devId, long id, String name, IThingSweeperNameUpdateCallback callback) {
        try {
            cloud.requireDevice(devId);
            JSONArray all = history();
            boolean found = false;
            for (int i = 0; i < all.size(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (devId.equals(o.getString("devId")) && o.getLongValue("id") == id) {
                    o.put("fileName", name);
                    found = true;
                }
            }
            if (!found) {
                throw new CloudException(LocalCloud.ERR_PARAM, "There is no such map");
            }
            prefs().edit().putString("sweeper_history", all.toJSONString()).apply();
            cloud.post(() -> callback.onNameUpdate(true));
        } catch (CloudException e) {
            cloud.post(() -> callback.onFailure(e.getCode(), e.getMessage()));
        }
    }
}
