/*
 * Contract that returns a ready ConsumableBean for each of five consumable parts. The beans are
 * returned directly rather than through a callback.
 */
package com.lib.common.ui.mvvm.model

import com.lib.common.bean.ConsumableBean

interface IConsumableModel {
    fun getFilterConsumable(): ConsumableBean
    fun getEdgeBrushConsumable(): ConsumableBean
    fun getRollBrushConsumable(): ConsumableBean
    fun getSensorConsumable(): ConsumableBean
    fun getMopConsumable(): ConsumableBean
}
