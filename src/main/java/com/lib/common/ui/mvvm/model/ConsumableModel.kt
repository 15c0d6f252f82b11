/*
 * Turns the raw consume readings held in DpHelper into ConsumableBean display data for five
 * consumable parts. Each public getter passes its part's ConsumeBean and type to
 * makeConsumableBean. That method marks the bean shown when a reading exists and derives percent,
 * remaining, used and lifetime hours from the reading's unit. The unit is tested against the hour,
 * minute, second and percent arrays in Constants, in that order. A unit found in none of them
 * leaves only type and show set.
 */
package com.lib.common.ui.mvvm.model

import com.lib.common.bean.ConsumableBean
import com.lib.common.bean.ConsumableBean.ConsumableType
import com.lib.common.bean.ConsumeBean
import com.lib.common.constant.Constants
import com.lib.common.product.device.DpHelper
import com.lib.common.util.LogUtil
import com.lib.common.util.Utils

class ConsumableModel: IConsumableModel {

    private val TAG = "ConsumableModel"

    override fun getFilterConsumable(): ConsumableBean {
        return makeConsumableBean(DpHelper.filterConsumeBean, ConsumableType.FILTER)
    }

    override fun getEdgeBrushConsumable(): ConsumableBean {
        return makeConsumableBean(DpHelper.edgeBrushConsumeBean, ConsumableType.EDGE_BRUSH)
    }

    override fun getRollBrushConsumable(): ConsumableBean {
        return makeConsumableBean(DpHelper.rollBrushConsumeBean, ConsumableType.ROLL_BRUSH)
    }

    override fun getSensorConsumable(): ConsumableBean {
        return makeConsumableBean(DpHelper.sensorsConsumeBean, ConsumableType.SENSOR)
    }

    override fun getMopConsumable(): ConsumableBean {
        return makeConsumableBean(DpHelper.mopConsumeBean, ConsumableType.MOP)
    }

    /**
     * With no ConsumeBean, show is false and all usage fields keep their defaults.
     */
    private fun makeConsumableBean(consumeBean: ConsumeBean?, consumableType: ConsumableType
    ): ConsumableBean {
        val bean = ConsumableBean()
        bean.consumableType = consumableType
        if (consumeBean == null){
            bean.show = false
            return bean
        }
        bean.show = true
        val value = consumeBean.value
        // A value of -1 gives a shown bean whose usage fields keep their defaults.
        if (value == -1) return bean
        val unit = consumeBean.unit
        // Here value is taken as remaining hours out of max. For example, max 300 and value 120
        // give 40 percent, 120 remaining, 180 used and a 300-hour life.
        if (Constants.HOUR_ARRAY.contains(unit)){
            bean.surplusPercent = (value.toFloat() / consumeBean.max * 100).toInt()
            bean.surplusHour = value
            bean.useHour = consumeBean.max - value
            bean.lifeHour = consumeBean.max
            LogUtil.i(TAG, "HOUR_ARRAY $bean")
        }else if (Constants.MINUTE_ARRAY.contains(unit)){
            // Utils receives allMin as the total and allMin minus value*60 as the remaining
            // amount. lifeHour divides allMin by 3600. For example, max 600 and value 120 give
            // allMin 36000, surplusMin 28800 and lifeHour 10.
            val allMin = consumeBean.max * 60
            val surplusMin = allMin - value * 60
            bean.surplusPercent = Utils.surplusPercentage(allMin, surplusMin)
            bean.surplusHour = Utils.surplusHours(allMin, surplusMin)
            bean.useHour = Utils.useHours(allMin, surplusMin)
            bean.lifeHour = allMin/3600
            LogUtil.i(TAG, "MINUTE_ARRAY $bean")
        }else if (Constants.SECOND_ARRAY.contains(unit)){
            // max is passed as the total and value as the remaining amount. lifeHour is an integer
            // division, so max 5400 gives 1.
            val surplus = consumeBean.max
            bean.surplusPercent = Utils.surplusPercentage(surplus, value)
            bean.surplusHour = Utils.surplusHours(surplus, value)
            bean.useHour = Utils.useHours(surplus, value)
            bean.lifeHour = surplus/3600
            LogUtil.i(TAG, "SECOND_ARRAY $bean")
        }else if (Constants.PERCENT_ARRAY.contains(unit)){
            //剩余寿命（百分之） 耗材生命的占比
            bean.lifeHour = ConsumableBean.getLifeHour(consumableType) //h
            when(consumeBean.max) {
                100 -> { //百分比
                    bean.surplusPercent = value
                    // For example, lifeHour 150 and value 40 give 60.0 remaining and 90.0 used.
                    bean.surplusHourDouble = (bean.lifeHour * bean.surplusPercent).toDouble() / 100
                    bean.useHourDouble = bean.lifeHour - bean.surplusHourDouble //已使用小时
                    // The integer hour fields are set only when the double's text contains ".0",
                    // such as 60.0. A result like 49.5 leaves them at their defaults.
                    if (("" + bean.surplusHourDouble).contains(".0")){
                        bean.surplusHour = bean.surplusHourDouble.toInt()
                        bean.useHour = bean.lifeHour - bean.surplusHour //使用小时
                    }
                    LogUtil.i(TAG, "100% $bean")
                }
                1000 -> { //千分比
                    bean.surplusPercentDouble = Utils.toPercent(value)
                    if (("" + bean.surplusPercentDouble).contains(".0")){
                        bean.surplusPercent = bean.surplusPercentDouble.toInt()
                    }
                    // Hours are worked in tenths with integer division. For example, lifeHour 150
                    // and value 425 give surplus 637 and use 863, which become 63.7 and 86.3
                    // hours.
                    val surplus = bean.lifeHour * value / 100
                    val use = bean.lifeHour * 10 - surplus
                    bean.surplusHourDouble = surplus / 10.0
                    bean.useHourDouble = use / 10.0
                    // Same ".0" rule as the percent case, so the integer fields stay unset for
                    // 63.7.
                    if (("" + bean.surplusHourDouble).contains(".0")){
                        bean.surplusHour = bean.surplusHourDouble.toInt()
                        bean.useHour = bean.lifeHour - bean.surplusHour
                    }
                    LogUtil.i(TAG, "1000% $bean")
                }
            }
        }
        return bean
    }
}
