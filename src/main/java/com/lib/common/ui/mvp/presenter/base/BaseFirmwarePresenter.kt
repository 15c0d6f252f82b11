/*
 * Keeps the IFirmwareView given at construction until destroy() clears it. getFirmwareInfo and
 * startUpgrade are open no-ops that subclasses can override.
 */
package com.lib.common.ui.mvp.presenter.base

import com.lib.common.bean.FirmwareBean
import com.lib.common.ui.mvp.view.IFirmwareView

open class BaseFirmwarePresenter (iFirmwareView: IFirmwareView) {

    private var mIFirmwareView: IFirmwareView? = null
    /**
     * Returns null once destroy() has run, so callers must check before reporting to the view.
     */
    fun getMIFirmwareView() = mIFirmwareView

    init {
        mIFirmwareView = iFirmwareView
    }

    open fun getFirmwareInfo(){}

    open fun startUpgrade(firmwareBean: FirmwareBean?){}

    open fun destroy(){
        mIFirmwareView = null
    }

}
