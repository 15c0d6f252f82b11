package com.hd.poolmr.lslaser;

import com.hd.poolmr.bean.VisualMapBean;

import java.util.ArrayList;

/**
 * What the LS robot's "my maps" screen asks of its presenter.
 */
public interface ILSMyMapLoad {

    void getMapList();

    void requestSweeperCurrentPath();

    void saveNewMap(int mapId);

    void replaceMap(int operationType, String mapId);

    void showCloseSaveMapDialog();

    void deleteMap(int mapId);

    void deleteAllMap(ArrayList<VisualMapBean> mapList);

    void editMapName(int mapId, String mapName);

    void switchMap(int mapId, String fileUrl);
}
