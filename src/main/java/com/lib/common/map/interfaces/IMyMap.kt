/*
 * Declares a callback that receives map data as a SweepMap.
 */
package com.lib.common.map.interfaces

import com.lib.common.map.bean.SweepMap

interface IMyMap {
    /**
     * 地图数据
     */
    fun onMapData(map: SweepMap)
}
