package com.lib.common.handler

/**
 * Single-method callback that receives one value of type T.
 */
interface HCallback<T> {
    fun callback(t : T)
}
