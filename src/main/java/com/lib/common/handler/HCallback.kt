package com.lib.common.handler

/**
 * Single-method callback that receives one value of type T (null when the handler holds none).
 */
interface HCallback<T> {
    fun callback(t : T?)
}
