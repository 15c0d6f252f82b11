package com.hd.poolmr.presenter;

import com.hd.poolmr.base.IBaseView;

/**
 * The S-series laser robot's control screen, as MachineLaserPresenter talks to it.
 */
public interface IMachineLaserView extends IBaseView {

    /**
     * The robot took the new map (save map state "apply").
     */
    void onSaveMapSuccess();
}
