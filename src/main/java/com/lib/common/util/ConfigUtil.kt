package com.lib.common.util

import com.lib.common.ui.mvvm.model.IBaseCallback

/**
 * Host switches of the library's screens.
 */
object ConfigUtil {
    /** Saved setting: true when the host has withdrawn the library's main device screen. */
    const val KEY_MZ_MAIN = "MZ_MAIN"

    /**
     * Tells the callback (with a Boolean) whether the main device screen is withdrawn; the screen
     * closes itself on true.
     */
    @JvmStatic
    fun getMzMain(callback: IBaseCallback) {
        callback.onSuccess(SharedPre.instance.getBoolean(KEY_MZ_MAIN))
    }
}
