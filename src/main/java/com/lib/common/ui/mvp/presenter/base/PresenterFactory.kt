/*
 * Chooses which firmware presenter to build for the current device. The choice rests on the
 * product id in the DeviceManager singleton's device bean.
 */
package com.lib.common.ui.mvp.presenter.base

import com.lib.common.product.ProductInfo
import com.lib.common.product.device.DeviceManager
import com.lib.common.ui.mvp.presenter.FirmwarePresenter
import com.lib.common.ui.mvp.presenter.WdsFirmwarePresenter
import com.lib.common.ui.mvp.view.IFirmwareView

class PresenterFactory {

    companion object{
        fun getFirmwarePresenter(iFirmwareView: IFirmwareView): BaseFirmwarePresenter {
            val pid = DeviceManager.getInstance().deviceBean.productId
            // Any id listed in ProductInfo.pidArrayW20 gets WdsFirmwarePresenter. Every other id
            // falls back to FirmwarePresenter.
            return if (pid in ProductInfo.pidArrayW20){
                WdsFirmwarePresenter(iFirmwareView)
            }else{
                FirmwarePresenter(iFirmwareView)
            }
        }

    }
}
