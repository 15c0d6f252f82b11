package com.hd.poolmr.lslaser;

import com.hd.poolmr.base.IBaseView;
import com.hd.poolmr.bean.VisualMapBean;

import java.util.List;

/**
 * The LS robot's "my maps" screen, as LSLaserMyMapPresenter tells it results. The int results are
 * the robot's status byte (0 failed, 1 done, 2 no room left).
 */
public interface ILSMyMapView extends IBaseView {

    /**
     * The saved maps, newest first; null when there are none.
     */
    void onMapList(List<VisualMapBean> mapList);

    /**
     * The robot's current map.
     */
    void onHistoryMapData(VisualMapBean mapBean);

    void onSaveMapSuccess(int status);

    void onDeleteMapSuccess(int status);

    void onDeleteAllMapSuccess(int status);

    void onSwitchMapSuccess(int status);

    void onReplaceMapSuccess();

    void onEditMapNameSuccess();

    void onMultiMapSwitch(boolean open);

    /**
     * The robot was asked to stop its task; the screen waits millis before going on.
     */
    void onCloseDeviceWork(long millis);

    void closeSaveMap();

    void replaceMap();
}
