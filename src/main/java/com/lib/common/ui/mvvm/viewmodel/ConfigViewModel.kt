/*
 * Fetches config entries for an account and type through the config model and publishes them on
 * mldConfig. On success each entry's JSON data is parsed into a typed object chosen by its type
 * value, and the whole list is posted. On failure null is posted and the error message is shown.
 */
package com.lib.common.ui.mvvm.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lib.common.http.data.ConfigData
import com.lib.common.http.data.RobotConfigAuthData
import com.lib.common.http.data.RobotTestData
import com.lib.common.http.interfaces.ICallback
import com.lib.common.ui.mvvm.model.ConfigModel
import com.lib.common.ui.mvvm.model.IConfigModel
import com.lib.common.util.GsonUtil
import com.lib.common.util.LogUtil
import com.lib.common.util.ToastUtil

class ConfigViewModel: ViewModel() {
    /**
     * Built on first access, so no model exists until getConfigList first runs.
     */
    private val configModel: IConfigModel by lazy {
        ConfigModel()
    }
    /**
     * Observers get the processed list on success and null on failure, so they must handle null.
     */
    val mldConfig: MutableLiveData<List<ConfigData>> by lazy { MutableLiveData<List<ConfigData>>() }
    fun getConfigList(account: String, type: String){
        configModel.getConfigList(account, type, object : ICallback<List<ConfigData>>{
            override fun onSuccess(obj: List<ConfigData>) {
                val list: MutableList<ConfigData> = ArrayList()
                for(item in obj){
                    val data = item.data
                    // Type 1 parses to RobotConfigAuthData and type 2 to RobotTestData, each
                    // tagged with the entry's account and id. Entries with empty data or another
                    // type keep obj unchanged but are still added, so the list keeps the input
                    // size and order.
                    if(!TextUtils.isEmpty(data) && item.type == 1){
                        val authData = GsonUtil.jsonStringToBean(data, RobotConfigAuthData::class.java)
                        LogUtil.i("queryConfig", "RobotConfigAuthData $authData")
                        authData.account = item.account
                        authData.id = item.id
                        item.obj = authData
                    } else if(!TextUtils.isEmpty(data) && item.type == 2){
                        val authData = GsonUtil.jsonStringToBean(data, RobotTestData::class.java)
                        LogUtil.i("queryConfig", "RobotTestData $authData")
                        authData.account = item.account
                        authData.id = item.id
                        item.obj = authData
                    }
                    list.add(item)
                }
                // postValue may run on the callback's thread; observers are updated on the main
                // thread and see only the latest of several quick posts.
                mldConfig.postValue(list)
            }

            override fun onFailed(code: String, msg: String) {
                mldConfig.postValue(null)
                ToastUtil.showToast(msg)
            }

        })
    }
}
