package com.hd.poolmr.presenter;

import com.hd.poolmr.base.IBaseView;

/**
 * A screen that shows the S-series robot's saved maps and can replace one (MyMapPresenter).
 */
public interface IMyMapView extends IBaseView {

    /**
     * The robot keeps the most maps it can: the user picks one to replace.
     */
    void replaceMap();
}
