/*
 * Declares a callback that receives P2P data as a SweeperP2PBean, tagged with an integer type.
 */
package com.lib.common.map.interfaces

import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean

interface IP2PDataCallback {
    fun receiveData(type: Int, data: SweeperP2PBean)
}
