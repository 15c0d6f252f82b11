/*
 * Fetches the config list for an account and type over HTTP and hands the result to the http
 * package's typed ICallback.
 */
package com.lib.common.ui.mvvm.model

import com.lib.common.http.ApiClient
import com.lib.common.http.data.BaseData
import com.lib.common.http.data.ConfigData
import com.lib.common.http.ext.loadHttp
import com.lib.common.http.interfaces.ICallback
import com.lib.common.util.LogUtil
import kotlinx.coroutines.GlobalScope

class ConfigModel:IConfigModel {
    override fun getConfigList(
        account: String,
        type: String,
        callback: ICallback<List<ConfigData>>
    ) {
        // Both values travel as query entries under the keys account and type.
        var map = HashMap<String, String>()
        map["account"] = account
        map["type"] = type
        // Runs on GlobalScope, so the request is not tied to any screen's lifecycle. On success
        // configList is copied into a new list, which stays empty when the server sends null or an
        // empty list. On failure the code and message are forwarded unchanged.
        GlobalScope.loadHttp<BaseData>(
            api = { ApiClient.appApi.queryConfig(map) },
            success = {
                LogUtil.i("ApiJavaClient", "queryConfig res: ${it.configList}")
                val list = ArrayList<ConfigData>()
                if (it.configList != null && !it.configList!!.isEmpty()){
                    list.addAll(it.configList!!)
                }
                callback.onSuccess(list)
            },
            failed = { code, msg ->
                callback.onFailed(code, msg)
            }
        )
    }
}
