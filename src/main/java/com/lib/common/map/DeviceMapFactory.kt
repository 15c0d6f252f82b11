/*
 * Chooses a map implementation from the device's productId by checking product-id lists in a fixed
 * order, where the first list containing the id wins. An unknown product id returns null, and no
 * map is created.
 */
package com.lib.common.map

import com.lib.common.map.interfaces.IDeviceMap
import com.lib.common.product.ProductInfo
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceMapFactory {

    companion object{
        fun createDeviceMap(deviceBean: DeviceBean): IDeviceMap? {
            val productId = deviceBean.productId
            return if (ProductInfo.pidArrayM300L.contains(productId)) {
                M300LMap(deviceBean)
            }else if (ProductInfo.pidArrayM200LGK.contains(productId)) {
                M200LGKMap(deviceBean)
            }else if (ProductInfo.pidArrayM200LEV.contains(productId)) {
                M200LEVMap(deviceBean)
            }else {
                null
            }
        }
    }
}
