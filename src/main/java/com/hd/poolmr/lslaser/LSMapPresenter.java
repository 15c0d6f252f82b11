/*
 * Fetches a map in three asynchronous steps. initOptimusCloudConfig yields the bucket.
 * getSweeperCurrentPath gets the file paths for devId and hands the bucket back with them.
 * getHistoryMapData downloads and decodes the map file. The presenter does not chain the steps;
 * the view starts each next step from the previous callback, passing the bucket and path bean
 * along. Every callback first checks that a view is still bound, so late results are dropped, and
 * all failures reach onFailure with a String code.
 */
package com.hd.poolmr.lslaser;

import android.content.Context;

import com.hd.poolmr.base.BasePresenter;
import com.hd.poolmr.utils.ParseUtils;
import com.calverex.smart.android.sweeper.IThingByteDataListener;
import com.calverex.smart.android.sweeper.IThingCloudConfigCallback;
import com.calverex.smart.android.sweeper.bean.SweeperPathBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

/**
 * Reads an LS robot's map from the cloud: its bucket, then its current map and route files, then
 * the map file (decoded with ParseUtils.parseMapBean). Results go to the bound ILSMapView.
 */
public class LSMapPresenter extends BasePresenter<ILSMapView> {
    /**
     * Set by bindingView or initOptimusCloudConfig; getSweeperCurrentPath needs one of them to
     * have run first.
     */
    private String devId;

    public void bindingView(Context context, ILSMapView view, String devId) {
        super.bindingView(context, view);
        this.devId = devId;
    }

    public void initOptimusCloudConfig(String devId) {
        this.devId = devId;
        ThingHomeSdk.getSweeperInstance().initCloudConfig(devId, new IThingCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String bucket) {
                if (getPresenterView() != null) {
                    getPresenterView().onOptimusConfigSuccess(bucket);
                }
            }

            @Override
            public void onConfigError(String code, String message) {
                if (getPresenterView() != null) {
                    getPresenterView().onFailure(code, message);
                }
            }
        });
    }

    public void getSweeperCurrentPath(String bucket) {
        // The bucket is not part of this request; it is only carried through to the view for the
        // download step.
        ThingHomeSdk.getSweeperInstance().getSweeperCurrentPath(devId, new IThingResultCallback<SweeperPathBean>() {
            @Override
            public void onSuccess(SweeperPathBean result) {
                if (getPresenterView() != null) {
                    getPresenterView().onSweeperCurrentPath(bucket, result);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (getPresenterView() != null) {
                    getPresenterView().onFailure(code, message);
                }
            }
        });
    }

    public void getHistoryMapData(String bucket, SweeperPathBean pathBean) {
        // A null path bean returns quietly; the view is not told.
        if (pathBean == null) {
            return;
        }
        // Only the map path is downloaded here.
        ThingHomeSdk.getSweeperInstance().getSweeperByteData(bucket, pathBean.getMapPath(), new IThingByteDataListener() {
            @Override
            public void onSweeperByteData(byte[] data) {
                if (getPresenterView() != null) {
                    getPresenterView().onHistoryMapData(ParseUtils.parseMapBean(data));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (getPresenterView() != null) {
                    // The int code becomes a String so all three steps share one failure method.
                    getPresenterView().onFailure(String.valueOf(code), message);
                }
            }
        });
    }
}
