package com.hd.poolmr.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.hd.poolmr.base.BasePresenter;
import com.hd.poolmr.bean.MyMapBean;
import com.hd.poolmr.bean.RawBean;
import com.hd.poolmr.utils.HexTools;
import com.hd.poolmr.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The saved maps of an S-series robot. Saving a new map goes to the robot as the save map state
 * (MachineLaserPresenter.sendSaveNewMapState); the robot answers on its raw channel (dp 127, hex
 * JSON of a MyMapBean). When it has no room for another map it answers MAP_BEYOND_ERROR and the
 * view is asked to pick a map to replace.
 */
public class MyMapPresenter extends BasePresenter<IMyMapView> {
    private String devId;
    private boolean waitingForSave;

    public void bindingView(Context context, IMyMapView view, String devId) {
        super.bindingView(context, view);
        this.devId = devId;
        if (!EventBus.getDefault().isRegistered(this)) {
            registerEventBus();
        }
    }

    @Override
    public void unbundlingView() {
        if (EventBus.getDefault().isRegistered(this)) {
            unregisterEventBus();
        }
        super.unbundlingView();
    }

    public String getDevId() {
        return devId;
    }

    /**
     * Keeps the robot's new map; the robot's answer decides whether a map must be replaced.
     */
    public void saveNewMap() {
        waitingForSave = true;
        if (getPresenterView() != null) {
            getPresenterView().showDialog();
        }
        MachineLaserPresenter.sendSaveNewMapState(mContext, "apply", new com.hd.poolmr.Iface.CommandListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String msg) {
                waitingForSave = false;
                if (getPresenterView() != null) {
                    getPresenterView().hideDialog();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean bean) {
        if (!waitingForSave || bean == null || bean.getData() == null) {
            return;
        }
        try {
            MyMapBean answer = new Gson().fromJson(HexTools.hexStringToString(bean.getData()), MyMapBean.class);
            // The channel also echoes the app's own commands, which carry no message.
            if (answer == null || answer.getData() == null || answer.getMessage() == null) {
                return;
            }
            waitingForSave = false;
            if (getPresenterView() != null) {
                getPresenterView().hideDialog();
                if (answer.getData().getCode() == MyMapBean.MAP_BEYOND_ERROR) {
                    getPresenterView().replaceMap();
                }
            }
        } catch (RuntimeException e) {
            LogUtil.e("MyMapPresenter", "not a map answer: " + e.getMessage());
        }
    }
}
