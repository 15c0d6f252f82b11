/*
 * Exposes five consumable readings, with one LiveData and one getter for each kind. Each getter
 * calls the matching model method on the calling thread and posts the bean it returns. Callers
 * trigger a getter and observe the field of the same kind.
 */
package com.lib.common.ui.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lib.common.bean.ConsumableBean
import com.lib.common.ui.mvvm.model.ConsumableModel
import com.lib.common.ui.mvvm.model.IConsumableModel

class ConsumableViewModel: ViewModel() {
    /**
     * Created lazily on the first getter call, then reused by all five getters.
     */
    private val iConsumableModel: IConsumableModel by lazy {
        ConsumableModel()
    }
    val mldFilter: MutableLiveData<ConsumableBean> by lazy { MutableLiveData<ConsumableBean>() }
    val mldEdgeBrush: MutableLiveData<ConsumableBean> by lazy { MutableLiveData<ConsumableBean>() }
    val mldRollBrush: MutableLiveData<ConsumableBean> by lazy { MutableLiveData<ConsumableBean>() }
    val mldSensor: MutableLiveData<ConsumableBean> by lazy { MutableLiveData<ConsumableBean>() }
    val mldMop: MutableLiveData<ConsumableBean> by lazy { MutableLiveData<ConsumableBean>() }
    fun getFilter(){
        mldFilter.postValue(iConsumableModel.getFilterConsumable())
    }
    fun getEdgeBrush(){
        mldEdgeBrush.postValue(iConsumableModel.getEdgeBrushConsumable())
    }
    fun getRollBrush(){
        mldRollBrush.postValue(iConsumableModel.getRollBrushConsumable())
    }
    fun getSensor(){
        mldSensor.postValue(iConsumableModel.getSensorConsumable())
    }
    fun getMop(){
        mldMop.postValue(iConsumableModel.getMopConsumable())
    }
}
