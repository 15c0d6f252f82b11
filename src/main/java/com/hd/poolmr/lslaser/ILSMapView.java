package com.hd.poolmr.lslaser;

import com.hd.poolmr.base.IBaseView;
import com.hd.poolmr.bean.VisualMapBean;
import com.calverex.smart.android.sweeper.bean.SweeperByteData;
import com.calverex.smart.android.sweeper.bean.SweeperPathBean;

/**
 * What LSMapPresenter reports: the robot's cloud bucket, its current map and route files, and
 * maps read from them.
 */
public interface ILSMapView extends IBaseView {

    void onOptimusConfigSuccess(String bucket);

    void onFailure(String errorCode, String errorMsg);

    /**
     * pathUrl is the bucket the files are in.
     */
    void onSweeperCurrentPath(String pathUrl, SweeperPathBean sweeperPathBean);

    void onSweeperByteData(SweeperByteData sweeperByteData);

    void onHistoryMapData(VisualMapBean visualMapBean);
}
