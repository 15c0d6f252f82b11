/*
 * Callbacks a firmware presenter uses to report the fetched firmware info and download progress.
 * They also report how an upgrade ends: success, failure or timeout.
 */
package com.lib.common.ui.mvp.view

import com.lib.common.bean.FirmwareBean

interface IFirmwareView {
    fun onFirmwareInfo(firmwareBean: FirmwareBean?)

    /**
     * 下载固件进度
     * @param progress
     */
    fun onProgress(progress: Int)

    fun onSuccess()

    fun onFailure()

    fun onTimeout()
}
