/*
 * Contract for loading config entries by account and type, delivered through a typed callback
 * rather than returned.
 */
package com.lib.common.ui.mvvm.model

import com.lib.common.http.data.ConfigData
import com.lib.common.http.interfaces.ICallback

interface IConfigModel {
    fun getConfigList(account: String, type: String, callback: ICallback<List<ConfigData>>)
}
