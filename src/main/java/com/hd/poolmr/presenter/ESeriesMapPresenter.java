package com.hd.poolmr.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.bean.PathBean;
import com.hd.poolmr.widget.ESeriesMapView;
import com.calverex.smart.android.sweeper.IThingByteDataListener;
import com.calverex.smart.android.sweeper.IThingCloudConfigCallback;
import com.calverex.smart.android.sweeper.IThingSweeperByteDataListener;
import com.calverex.smart.android.sweeper.bean.SweeperByteData;
import com.calverex.smart.android.sweeper.bean.SweeperPathBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.nio.charset.StandardCharsets;

/**
 * The live map of the E-series robots that have one (D500, G4). The robot keeps the route of its
 * current run as a file in its cloud bucket and sends new route points on the robot channel; both
 * carry a PathBean as JSON. getLastMapPoint draws the stored route, then follows the channel:
 * frames of another pathID or with startPos 0 start the route anew, the others add to it.
 */
public class ESeriesMapPresenter {
    /**
     * Type of the channel frames that carry route points (type 0 is a laser map, which these
     * robots do not send).
     */
    public static final int TYPE_PATH = 1;

    private Context mContext;
    private IESeriesMapView mView;
    private String devId;
    private ESeriesMapView mCleanMapView;
    private int mPathId = -1;
    private boolean isSubscribed;

    public void bindingView(Context context, IESeriesMapView view, String devId) {
        this.mContext = context;
        this.mView = view;
        this.devId = devId;
    }

    public void unbundlingView() {
        mContext = null;
        mView = null;
        mCleanMapView = null;
    }

    public void setCleanMapView(ESeriesMapView cleanMapView) {
        this.mCleanMapView = cleanMapView;
    }

    /**
     * Draws the route stored for the current run, then starts following the channel. A robot
     * that has stored no route yet only gets the channel.
     */
    public void getLastMapPoint() {
        ThingHomeSdk.getSweeperInstance().initCloudConfig(devId, new IThingCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String bucket) {
                ThingHomeSdk.getSweeperInstance().getSweeperCurrentPath(devId, new IThingResultCallback<SweeperPathBean>() {
                    @Override
                    public void onSuccess(SweeperPathBean result) {
                        ThingHomeSdk.getSweeperInstance().getSweeperByteData(bucket, result.getRoutePath(), new IThingByteDataListener() {
                            @Override
                            public void onSweeperByteData(byte[] data) {
                                showPath(data, true);
                                startMapSubscribe();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Log.e("ESeriesMap", "route " + code + " " + msg);
                                startMapSubscribe();
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        startMapSubscribe();
                    }
                });
            }

            @Override
            public void onConfigError(String errorCode, String errorMessage) {
                Log.e("ESeriesMap", "config " + errorCode + " " + errorMessage);
            }
        });
    }

    public void startMapSubscribe() {
        if (isSubscribed || mView == null) {
            return;
        }
        isSubscribed = true;
        ThingHomeSdk.getSweeperInstance().startConnectSweeperByteDataChannel(new IThingSweeperByteDataListener() {
            @Override
            public void onSweeperByteData(SweeperByteData data) {
                if (data.getType() == TYPE_PATH && devId.equals(data.getDevId())) {
                    showPath(data.getData(), false);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("ESeriesMap", "channel " + code + " " + msg);
            }
        });
    }

    public void stopMapSubscribe() {
        if (isSubscribed) {
            isSubscribed = false;
            ThingHomeSdk.getSweeperInstance().stopConnectSweeperByteDataChannel();
        }
    }

    private void showPath(byte[] data, boolean whole) {
        if (mCleanMapView == null || data == null) {
            return;
        }
        try {
            PathBean path = JSON.parseObject(new String(data, StandardCharsets.UTF_8), PathBean.class);
            if (whole || path.data.pathID != mPathId || path.data.startPos == 0) {
                mPathId = path.data.pathID;
                mCleanMapView.setPath(path.data.posArray);
            } else {
                mCleanMapView.addPath(path.data.posArray);
            }
        } catch (Exception e) {
            Log.e("ESeriesMap", "bad route data", e);
        }
    }
}
