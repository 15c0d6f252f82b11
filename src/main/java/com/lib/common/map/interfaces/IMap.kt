/*
 * Declares a map that offers only a close operation.
 */
package com.lib.common.map.interfaces

interface IMap {
    /**
     * 关闭地图
     */
    fun close()
}
