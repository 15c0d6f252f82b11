// Stand-in for the IoT platform SDK (not served by any registry): the map files and live map channel of
// robot vacuums.
package com.calverex.smart.android.sweeper;

import com.calverex.smart.android.sweeper.bean.SweeperHistory;
import com.calverex.smart.android.sweeper.bean.SweeperPathBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.List;

public interface IThingSweeper {
    void initCloudConfig(String devId, IThingCloudConfigCallback callback);

    void updateCloudConfig(String devId, IThingCloudConfigCallback callback);

    void getSweeperCurrentPath(String devId, IThingResultCallback<SweeperPathBean> callback);

    void getSweeperByteData(String bucket, String path, IThingByteDataListener listener);

    void startConnectSweeperByteDataChannel(IThingSweeperByteDataListener listener);

    void stopConnectSweeperByteDataChannel();

    void stopConnectSweeperDataChannel();

    void onDestroy();

    String getCloudFileUrl(String bucket, String path);

    void getSweeperHistoryData(String devId, int limit, int offset, IThingResultCallback<SweeperHistory> callback);

    void getSweeperMultiMapHistoryData(String devId, int limit, int offset, IThingResultCallback<SweeperHistory> callback);

    void deleteSweeperHistoryData(String devId, List<String> ids, IThingDelHistoryCallback callback);

    void sweeperFileNameUpdateWithDevId(String devId, long id, String name, IThingSweeperNameUpdateCallback callback);
}
