/*
 * Translates between a device's schema entries and its live dp values for settings and readings
 * such as suction, water, mop, consumables, battery and language. Most lookups take a list of
 * alternative codes from DpCodeConstants, find the matching SchemaBean in
 * DeviceManager.instance.schemaBeanMap, use its id as the key, and read
 * DeviceManager.instance.deviceBean.dps with it. The dp...Process functions parse a SchemaBean's
 * property into option lists or ranges. The index and level helpers search the list already held
 * in that bean's data field. All state lives in DeviceManager, so results depend on its map and
 * deviceBean being filled before these calls, while the two functions taking a DeviceBean parse
 * that bean's schema text themselves.
 */
package com.lib.common.product.device

import android.text.TextUtils
import com.google.gson.Gson
import com.lib.common.bean.ConsumeBean
import com.lib.common.bean.MopFrequencyBean
import com.lib.common.bean.SchemaBean
import com.lib.common.constant.Constants
import com.lib.common.product.ProductInfo
import com.lib.common.util.LogUtil
import com.calverex.smart.sdk.bean.DeviceBean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.pow
import java.util.Locale

class DpHelper {
    companion object {
        private const val TAG = "DpHelper"
        /**
         * 解析fault_code的label，按位值(2的i次方)对应不同的故障名称
         */
        @JvmStatic
        fun dpFaultProcess(schemaBean: SchemaBean): HashMap<Int, String> {
            // Keys are powers of two, one bit per label. Label index 0 maps to 1, index 1 to 2 and
            // index 2 to 4, so labels ["a","b","c"] give {1:"a", 2:"b", 4:"c"}.
            val faultMap = HashMap<Int, String>()
            // Any failure, such as a property that is not JSON or has no "label" array, is
            // swallowed, and the map keeps only the entries added before it, often none.
            try {
                val property = schemaBean.property
                val jsonObject = JSONObject(property.toString())
                val jsonArray = jsonObject.getJSONArray("label")
                val size = jsonArray.length()
                for (i in 0 until size) {
                    val name = jsonArray.get(i).toString()
                    // The power is computed as a Double and then converted. From index 31 on the
                    // value exceeds Int range and toInt clamps it to Int.MAX_VALUE, so those
                    // labels share one key and the last of them is kept.
                    faultMap[2.0.pow(i.toDouble()).toInt()] = name
                }
            } catch (e: Exception) {
            }
            return faultMap
        }

        @JvmStatic
        fun getFaultSchemaBean(): SchemaBean? {
            // Checks every code in FAULT_ARRAY without stopping, so when several are present the
            // last one in array order is returned, and null when none is. Most getters below use
            // the same last-match-wins scan over a code array.
            var schemaBean: SchemaBean? = null
            DpCodeConstants.FAULT_ARRAY.forEach { //机器故障
                val tempBean = DeviceManager.instance.schemaBeanMap[it]
                if (tempBean != null) {
                    schemaBean = tempBean
                }
            }
            LogUtil.i(TAG, "getFaultSchemaBean: schemaBean $schemaBean")
            return schemaBean
        }

        @JvmStatic
        fun getFaultExtendSchemaBean(): SchemaBean? {
            // Same scan over FAULT_EXTEND_ARRAY, returning the schema entry whose id keys the
            // value that dpFaultExtendCode reads.
            var schemaBean: SchemaBean? = null
            DpCodeConstants.FAULT_EXTEND_ARRAY.forEach { //机器故障
                val tempBean = DeviceManager.instance.schemaBeanMap[it]
                if (tempBean != null) {
                    schemaBean = tempBean
                }
            }
            LogUtil.i(TAG, "getFaultExtendSchemaBean: schemaBean $schemaBean")
            return schemaBean
        }

        @JvmStatic
        val dpFaultCode: String get() {
            // Starts as "0", so with no fault code in the schema the result reads as zero. A
            // matching code whose dp has no value in dps yields the text "null", because toString
            // on a null value gives that string.
            var faultCode = "0"
            DpCodeConstants.FAULT_ARRAY.forEach { //机器故障
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    faultCode = DeviceManager.instance.deviceBean.dps[dp].toString()
                }
            }
            LogUtil.i(TAG, "getFaultCode: faultCode $faultCode")
            return faultCode
        }

        @JvmStatic
        val dpFaultExtendCode: String get() {
            // Same as dpFaultCode but over FAULT_EXTEND_ARRAY, with the same "0" default and
            // "null" text for a missing dp.
            var faultCode = "0"
            DpCodeConstants.FAULT_EXTEND_ARRAY.forEach { //机器故障
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    faultCode = DeviceManager.instance.deviceBean.dps[dp].toString()
                }
            }
            LogUtil.i(TAG, "getDpFaultExtendCode: faultCode $faultCode")
            return faultCode
        }

        //解析吸力档位，用于读取可显示的吸力档位列表
        @JvmStatic
        fun dpSuctionProcess(schemaBean: SchemaBean): ArrayList<String> {
            // Builds the display list from the property's "range" array and puts "closed" in front
            // when the range does not already start with it. So (0,1,2) becomes [closed,0,1,2],
            // while (closed,0,1,2) stays as it is. Parse errors are swallowed and return what was
            // collected so far.
            val suctionList = ArrayList<String>()
            try {
                val property = schemaBean.property
                val jsonObject = JSONObject(property.toString())
                val jsonArray = jsonObject.getJSONArray("range")
                val size = jsonArray.length()
                for (i in 0 until size) { //兼容(0,1,2) or (closed,0,1,2)
                    // The check runs only at i == 0 and looks at element 0, so "closed" is added
                    // at most once and only at the front. An empty range adds nothing.
                    if (i == 0 && !"closed".equals(jsonArray.get(0).toString())) {
                        suctionList.add("closed") //为了兼容吸力档位(0,1,2)的协议
                    }
                    suctionList.add(jsonArray.get(i).toString())
                }
            } catch (e: Exception) {
            }
            return suctionList
        }

        //根据吸力的具体值，获取当前档位
        @JvmStatic
        fun suctionToLevel(suction: String): Int {
            // Returns the position of suction in the data list of the matching SUCTION_ARRAY
            // entry, or 0 when there is no match, so an unknown value cannot be told apart from
            // the first level. Example: data [closed,low,high] with suction "high" gives 2.
            var level = 0
            DpCodeConstants.SUCTION_ARRAY.forEach { //吸力档位
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val suctionArray = schemaBean.data
                    if (suctionArray is ArrayList<*>) {
                        for (i in suctionArray.indices) {
                            if (suction == suctionArray[i]) {
                                level = i
                                // Breaks only the inner for loop. The forEach goes on, so a later
                                // matching code can overwrite level.
                                break
                            }
                        }
                    }
                }
            }
            LogUtil.i(TAG, "suctionToLevel: level $level")
            return level
        }

        //根据吸力档位获取具体值
        @JvmStatic
        fun levelToSuction(level: Int): String {
            // Reverse of suctionToLevel: level indexes the same data list, and a level at or
            // beyond its size leaves "". Only the upper bound is checked, so level must not be
            // negative, and the element must be a String for the cast to succeed.
            var suction = ""
            DpCodeConstants.SUCTION_ARRAY.forEach {//吸力档位
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val suctionArray = schemaBean.data
                    if (suctionArray is ArrayList<*> && level < suctionArray.size) {
                        suction = suctionArray[level] as String
                    }
                }
            }
            LogUtil.i(TAG, "levelToSuction: suction $suction")
            return suction
        }

        //吸力档位列表(用于展示)
        @JvmStatic
        fun showSuctionArray(): ArrayList<String> {
            // Returns the data list object itself, so changes the caller makes show up in the
            // schema bean. The cast is unchecked, so element types are not verified here. With no
            // suction code present, it returns a new empty list.
            var suctionArray = ArrayList<String>()
            DpCodeConstants.SUCTION_ARRAY.forEach {//吸力档位
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val data = schemaBean.data
                    if (data is ArrayList<*>) {
                        suctionArray = data as ArrayList<String>
                    }
                }
            }
            LogUtil.i(TAG, "showSuctionArray: suctionArray $suctionArray")
            return suctionArray
        }

        //解析冲水档位,用于读取可显示的冲水档位列表
        @JvmStatic
        fun dpWaterProcess(schemaBean: SchemaBean): ArrayList<String> {
            // Applies the dpSuctionProcess rule to the water "range": a range not starting with
            // "closed" gets it prepended, so (0,1,2) becomes [closed,0,1,2].
            val waterList = ArrayList<String>()
            try {
                val property = schemaBean.property
                val jsonObject = JSONObject(property.toString())
                val jsonArray = jsonObject.getJSONArray("range")
                val size = jsonArray.length()
                for (i in 0 until size) {
                    if (i == 0 && !"closed".equals(jsonArray.get(0).toString())) {
                        waterList.add("closed") //为了兼容水量档位(0,1,2)的协议
                    }
                    waterList.add(jsonArray.get(i).toString())
                }
            } catch (e: Exception) {
            }
            return waterList
        }

        //根据冲水的具体值，获取当前档位
        @JvmStatic
        fun waterToLevel(water: String): Int {
            // Mirrors suctionToLevel over WATER_ARRAY: it gives the index of water in the data
            // list, or 0 when absent, and a later matching code overrides an earlier one.
            var level = 0
            DpCodeConstants.WATER_ARRAY.forEach { //水量
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val waterArray = schemaBean.data
                    if (waterArray is ArrayList<*>) {
                        for (i in waterArray.indices) {
                            if (water == waterArray[i]) {
                                level = i
                                break
                            }
                        }
                    }
                }
            }
            LogUtil.i(TAG, "waterToLevel: level $level")
            return level
        }

        //根据冲水档位获取具体值
        @JvmStatic
        fun levelToWater(level: Int): String {
            // Mirrors levelToSuction: level must be non-negative, a level at or past the list size
            // returns "", and elements must be Strings.
            var water = ""
            DpCodeConstants.WATER_ARRAY.forEach {//水量
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val waterArray = schemaBean.data
                    if (waterArray is ArrayList<*> && level < waterArray.size) {
                        water = waterArray[level] as String
                    }
                }
            }
            LogUtil.i(TAG, "levelToWater: water $water")
            return water
        }

        //根据产品需求判断是否支持冲水设置
        @JvmStatic
        fun supportWater(): Boolean {
            // True only when the schema has a water code and ProductInfo.supportWater() also
            // returns true. The product check is not called at all when no water code exists.
            var water = false
            DpCodeConstants.WATER_ARRAY.forEach {//水量
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    water = true
                }
            }
            if (water) {
                water = ProductInfo.supportWater()
            }
            LogUtil.i(TAG, "supportWater: water $water")
            return water
        }

        //获取当前产品的dp功能id
        @JvmStatic
        fun codeToDp(array: Array<String>): String {
            // Unlike the scans elsewhere, this returns the first code in array order that the
            // schema contains, because return inside the inline forEach exits codeToDp itself.
            // Returns "" when none is found.
            array.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    return schemaBean.id.toString()
                }
            }
            return ""
        }

        //获取当前产品的dp功能id
        @JvmStatic
        fun codeToDp(code: String): String {
            // Single-code form: returns the id as text, or "" when the code is not in the schema
            // map.
            val schemaBean = DeviceManager.instance.schemaBeanMap[code]
            if (schemaBean != null) {
                return schemaBean.id.toString()
            }
            return ""
        }

        //判断code是否包含在数组中
        @JvmStatic
        fun containsCode(code: String, array: Array<String>): Boolean {
            // Exact, case-sensitive match of code against the array's entries.
            return array.toList().contains(code)
        }

        @JvmStatic
        fun getDustCollectionNumArray(): Array<String> {
            // Returns the code list that collectionNumMax and dpDustCollectionNum also scan.
            return DpCodeConstants.DUST_COLLECTION_NUM_ARRAY
        }

        @JvmStatic
        fun getRequestDataArray(): Array<String> {
            return DpCodeConstants.REQUEST_DATA_ARRAY
        }

        @JvmStatic
        fun getSelfCleanFrequencyArray(): Array<String> {
            return DpCodeConstants.SELF_CLEAN_FREQUENCY_ARRAY
        }

        @JvmStatic
        fun getSelfCleanStrengthArray(): Array<String> {
            return DpCodeConstants.SELF_CLEAN_STRENGTH_ARRAY
        }

        @JvmStatic
        fun getResetMapArray(): Array<String> {
            return DpCodeConstants.RESET_MAP_ARRAY
        }

        //解析集尘袋最小，最大范围
        @JvmStatic
        fun dpCollectionNumProcess(schemaBean: SchemaBean): ArrayList<Int> {
            // Result is [min, max] from the property JSON, or empty when either key is missing or
            // not an int, because both are read before either is added.
            val collectionRange = ArrayList<Int>()
            try {
                val property = schemaBean.property
                val jsonObject = JSONObject(property.toString())
                val min = jsonObject.getInt("min")
                val max = jsonObject.getInt("max")
                collectionRange.add(min)
                collectionRange.add(max)
            } catch (e: Exception) {
            }
            return collectionRange
        }

        @JvmStatic
        val collectionNumMax: Int get() {
            // Reads index 1 of the stored data list, the position where dpCollectionNumProcess
            // puts max. Stays 0 with no dust code, non-list data or a list shorter than two, and
            // the element must be a Number or the cast throws.
            var max = 0
            DpCodeConstants.DUST_COLLECTION_NUM_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val data = schemaBean.data
                    if (data is ArrayList<*>) {
                        if (data.size > 1) {
                            max = (data[1] as Number).toInt()
                        }
                    }
                }
            }
            LogUtil.i(TAG, "getCollectionNumMax: max $max")
            return max
        }

        @JvmStatic
        val dpDustCollectionNum: String get() {
            // Raw dp value as text: "" with no matching code, and "null" when the dp has no value.
            var num = ""
            DpCodeConstants.DUST_COLLECTION_NUM_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    num = DeviceManager.instance.deviceBean.dps[dp].toString()
                }
            }
            LogUtil.i(TAG, "getDpDustCollectionNum: value $num")
            return num
        }

        //解析耗材寿命的单位及范围
        @JvmStatic
        fun dpConsumeLifeProcess(schemaBean: SchemaBean): ConsumeBean {
            // Fields come from a Map-typed property. Any other property type returns a bean left
            // at ConsumeBean's own defaults, and exceptions are logged rather than thrown.
            val consumeBean = ConsumeBean()
            try {
                val property = schemaBean.property
                if (property is Map<*, *>) {
                    consumeBean.unit = property["unit"]?.toString() ?: ""
                    // Numbers may arrive as Int or Double, so each is checked and a Double is
                    // truncated by toInt, so 299.9 becomes 299. Other types leave the field
                    // unchanged.
                    val min = property["min"]
                    if (min is Int) {
                        consumeBean.min = min
                    } else if (min is Double) {
                        consumeBean.min = min.toInt()
                    }
                    val max = property["max"]
                    if (max is Int) {
                        consumeBean.max = max
                    } else if (max is Double) {
                        consumeBean.max = max.toInt()
                    }

                    //兼容没有单位的情况
                    if (TextUtils.isEmpty(consumeBean.unit)) {
                        val max = consumeBean.max
                        if (max >= 0 && max < 1001) {
                            consumeBean.unit = "h"
                        } else if (max in 1001..50000) {
                            consumeBean.unit = "m"
                        } else if (max in 50000..5000000) {
                            consumeBean.unit = "s"
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "dpConsumeLifeProcess ${e.message}")
            }
            return consumeBean
        }

        //获取需要显示的滤网消耗品信息
        @JvmStatic
        val filterConsumeBean: ConsumeBean? get() {
            // Each consumable getter passes its own code array to getConsumeBean and returns null
            // when the schema has none of those codes.
            return getConsumeBean(DpCodeConstants.FILTER_LIFE_ARRAY)
        }

        //获取需要显示的边刷消耗品信息
        @JvmStatic
        val edgeBrushConsumeBean: ConsumeBean? get() {
            return getConsumeBean(DpCodeConstants.EDGE_BRUSH_ARRAY)
        }

        //获取需要显示的滚刷消耗品信息
        @JvmStatic
        val rollBrushConsumeBean: ConsumeBean? get() {
            return getConsumeBean(DpCodeConstants.ROLL_BRUSH_ARRAY)
        }

        //获取需要显示的传感器消耗品信息
        @JvmStatic
        val sensorsConsumeBean: ConsumeBean? get() {
            return getConsumeBean(DpCodeConstants.SENSORS_LIFE_ARRAY)
        }

        @JvmStatic
        val mopConsumeBean: ConsumeBean? get() {
            return getConsumeBean(DpCodeConstants.MOP_LIFE_ARRAY)
        }

        @JvmStatic
        fun getConsumeBean(array: Array<String>): ConsumeBean? {
            // The returned bean is the object stored in schemaBean.data. Each call overwrites its
            // value with the live dp, so every holder of that bean sees the latest reading. With
            // several matching codes, the last one's bean is returned.
            var consumeBean: ConsumeBean? = null
            array.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val tempBean = schemaBean.data
                    if (tempBean is ConsumeBean) {
                        consumeBean = tempBean
                        //获取实时value
                        val dp = schemaBean.id.toString()
                        val value = DeviceManager.instance.deviceBean.dps[dp]
                        // A live value that is neither Int nor Double leaves value as set by an
                        // earlier call or by the bean's default.
                        if (value is Int) {
                            tempBean.value = value
                        } else if (value is Double) {
                            tempBean.value = value.toInt()
                        }
                    }
                }
            }
            LogUtil.i(TAG, "getConsumeBean: array = $array ,consumeBean = $consumeBean")
            return consumeBean
        }

        @JvmStatic
        fun dpCarpetCleanProcess(schemaBean: SchemaBean): ArrayList<String> {
            // Plain copy of the "range" array as strings. Unlike the suction and water parsers, it
            // adds no "closed" entry.
            val carpetList = ArrayList<String>()
            try {
                val property = schemaBean.property
                val jsonObject = JSONObject(property.toString())
                val jsonArray = jsonObject.getJSONArray("range")
                val size = jsonArray.length()
                for (i in 0 until size) {
                    carpetList.add(jsonArray.get(i).toString())
                }
            } catch (e: Exception) {
            }
            return carpetList
        }

        @JvmStatic
        fun getCarpetCleanIndex(item: String): Int {
            // Uses the fixed code "carpet_clean_prefer" rather than a code array. Returns -1 when
            // the item or the code is missing, where suctionToLevel falls back to 0.
            var position = -1
            val schemaBean = DeviceManager.instance.schemaBeanMap["carpet_clean_prefer"]
            if (schemaBean != null) {
                val data = schemaBean.data
                if (data is ArrayList<*>) {
                    for (i in data.indices) {
                        if (data[i] == item) {
                            position = i
                            break
                        }
                    }
                }
            }
            LogUtil.i(TAG, "getCarpetCleanIndex: position $position")
            return position
        }

        @JvmStatic
        fun getCarpetClean(item: Int): String {
            // Indexes the same list that getCarpetCleanIndex searches. An out-of-range item or a
            // missing code gives "", and a negative item is not checked.
            var carpetClean = ""
            val schemaBean = DeviceManager.instance.schemaBeanMap["carpet_clean_prefer"]
            if (schemaBean != null) {
                val data = schemaBean.data
                if (data is ArrayList<*> && item < data.size) {
                    carpetClean = data[item] as String
                }
            }
            LogUtil.i(TAG, "getCarpetClean: carpetClean $carpetClean")
            return carpetClean
        }

        @JvmStatic
        fun dpWorkModeProcess(schemaBean: SchemaBean): ArrayList<String> {
            // Same plain "range" copy as dpCarpetCleanProcess.
            val workList = ArrayList<String>()
            try {
                val property = schemaBean.property
                val jsonObject = JSONObject(property.toString())
                val jsonArray = jsonObject.getJSONArray("range")
                val size = jsonArray.length()
                for (i in 0 until size) {
                    workList.add(jsonArray.get(i).toString())
                }
            } catch (e: Exception) {
            }
            return workList
        }

        @JvmStatic
        fun getWorkModeIndex(item: String): Int {
            // Looks up the fixed code "work_mode" and does not consult MODE_ARRAY, which
            // getDpWorkMode uses. Returns -1 when not found.
            var position = -1
            val schemaBean = DeviceManager.instance.schemaBeanMap["work_mode"]
            if (schemaBean != null) {
                val data = schemaBean.data
                if (data is ArrayList<*>) {
                    for (i in data.indices) {
                        if (data[i] == item) {
                            position = i
                            break
                        }
                    }
                }
            }
            LogUtil.i(TAG, "getWorkModeIndex: position $position")
            return position
        }

        @JvmStatic
        fun getWorkMode(item: Int): String {
            // Reverse of getWorkModeIndex over the same "work_mode" list. Returns "" when the item
            // is out of range or the code is absent.
            var workMode = ""
            val schemaBean = DeviceManager.instance.schemaBeanMap["work_mode"]
            if (schemaBean != null) {
                val data = schemaBean.data
                if (data is ArrayList<*> && item < data.size) {
                    workMode = data[item] as String
                }
            }
            LogUtil.i(TAG, "getWorkMode: workMode $workMode")
            return workMode
        }

        /**
         * 根据dp值，获取清扫时间,统一转分钟
         */
        @JvmStatic
        fun getDpCleanTime(): Int? {
            // Converts the live clean time to minutes using the property's unit: hours are
            // multiplied by 60, minutes are unchanged and seconds are divided by 60 with
            // truncation. Example: 2 with an hour unit gives 120, and 90 with a second unit gives
            // 1. A unit in none of the Constants lists, or a non-Map property, leaves the number
            // as read. Declared Int? but always returns a number.
            var value = 0
            DpCodeConstants.CLEAN_TIME_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    val currentValue = DeviceManager.instance.deviceBean.dps[dp]
                    if (currentValue is Int) {
                        value = currentValue
                    } else if (currentValue is Double) {
                        value = currentValue.toInt()
                    }
                    if (schemaBean.property is Map<*, *>) {
                        val unit = (schemaBean.property as Map<*, *>)["unit"]
                        if (Constants.HOUR_ARRAY.contains(unit)) {
                            value *= 60
                        } else if (Constants.MINUTE_ARRAY.contains(unit)) {
                            value = value
                        } else if (Constants.SECOND_ARRAY.contains(unit)) {
                            value /= 60
                        }
                    }
                }
            }
            LogUtil.i(TAG, "getDpCleanTime: value $value")
            return value
        }

        /**
         * 根据重新设置的清扫时间，判断是否转换为分钟
         */
        @JvmStatic
        fun getCleanTime(cleanTime: Any): Int? {
            // Applies the same unit conversion to a caller-supplied value instead of the live dp.
            // A cleanTime that is not an Int counts as 0, and with no clean time code in the
            // schema the result is 0 whatever the input. Example: 3 with an hour unit gives 180.
            var value = 0
            DpCodeConstants.CLEAN_TIME_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    if (cleanTime is Int) {
                        value = cleanTime
                    }
                    if (schemaBean.property is Map<*, *>) {
                        val unit = (schemaBean.property as Map<*, *>)["unit"]
                        if (Constants.HOUR_ARRAY.contains(unit)) {
                            value *= 60
                        } else if (Constants.MINUTE_ARRAY.contains(unit)) {
                            value = value
                        } else if (Constants.SECOND_ARRAY.contains(unit)) {
                            value /= 60
                        }
                    }
                }
            }
            LogUtil.i(TAG, "getCleanTime: value $value")
            return value
        }

        /**
         * 解析拖地状态的取值列表
         */
        @JvmStatic
        fun dpMopStateProcess(schemaBean: SchemaBean): ArrayList<String> {
            // Plain "range" copy. uninstalledMop treats the first entry of the stored mop_state
            // list as the state with no mop.
            val mopState = ArrayList<String>()
            try {
                val property = schemaBean.property
                val jsonObject = JSONObject(property.toString())
                val jsonArray = jsonObject.getJSONArray("range")
                val size = jsonArray.length()
                for (i in 0 until size) {
                    mopState.add(jsonArray.get(i).toString())
                }
            } catch (e: Exception) {
            }
            return mopState
        }

        //获取拖地状态
        @JvmStatic
        fun getDpMopState(): String {
            // Reads the fixed code "mop_state": "" without it, and "null" when the dp has no
            // value.
            var mopState = ""
            val schemaBean = DeviceManager.instance.schemaBeanMap["mop_state"]
            if (schemaBean != null) {
                val dp = schemaBean.id.toString()
                mopState = DeviceManager.instance.deviceBean.dps[dp].toString()
            }
            LogUtil.i(TAG, "getDpMopState: value $mopState")
            return mopState
        }

        //拖地状态为列表第一项时，判断为未安装抹布
        fun uninstalledMop(mopState: String): Boolean {
            // True only when mopState equals element 0 of the stored list. An empty list, a
            // missing code or non-list data gives false.
            val schemaBean = DeviceManager.instance.schemaBeanMap["mop_state"]
            if (schemaBean != null) {
                val data = schemaBean.data
                if (data is ArrayList<*>) {
                    if (data.size > 0 && mopState == data[0]) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * 方向盘控制的控制项
         */
        @JvmStatic
        fun dpDirectionControlProcess(schemaBean: SchemaBean): ArrayList<String> {
            // Plain "range" copy. getDirectionControl reads the stored list by fixed positions, so
            // the order of this range decides which entry each Remote value maps to.
            val directionList = ArrayList<String>()
            try {
                val property = schemaBean.property
                val jsonObject = JSONObject(property.toString())
                val jsonArray = jsonObject.getJSONArray("range")
                val size = jsonArray.length()
                for (i in 0 until size) {
                    directionList.add(jsonArray.get(i).toString())
                }
            } catch (e: Exception) {
            }
            return directionList
        }

        @JvmStatic
        fun getDirectionControl(item: Remote): String? {
            // Maps each Remote value to a fixed position, UP 0 through EXIT 5, and returns that
            // element of the stored list, so LEFT reads element 2. Returns null when no code
            // matches or the list is shorter than the position needs.
            var directionControl: String? = null
            DpCodeConstants.REMOTE_CTRL_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val directionArray = schemaBean.data

                    if (directionArray is ArrayList<*>) {
                        // The when is an expression with no else branch, so it must cover every
                        // Remote value, and a new value needs its own index here.
                        val index = when (item) {
                            Remote.UP -> 0
                            Remote.DOWN -> 1
                            Remote.LEFT -> 2
                            Remote.RIGHT -> 3
                            Remote.STOP -> 4
                            Remote.EXIT -> 5
                        }
                        if (index < directionArray.size) {
                            directionControl = directionArray[index] as String?
                        }
                    }

                }
            }
            LogUtil.i(TAG, "getDirectionControl: directionControl $directionControl")
            return directionControl
        }

        @JvmStatic
        val dpBattery: Int get() {
            // -1 means no battery reading, either because no battery code exists or because the
            // value is not numeric. A Double reading is truncated.
            var value = -1
            DpCodeConstants.BATTERY_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    val currentValue = DeviceManager.instance.deviceBean.dps[dp]
                    if (currentValue is Int) {
                        value = currentValue
                    } else if (currentValue is Double) {
                        value = currentValue.toInt()
                    }
                }
            }
            LogUtil.i(TAG, "getDpBattery: value $value")
            return value
        }

        @JvmStatic
        fun getDpWorkStatus(): String {
            // The only getter here that checks dps for null before indexing it. The value stays ""
            // in that case.
            var value = ""
            DpCodeConstants.STATUS_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    val dps = DeviceManager.instance.deviceBean.dps
                    if (dps != null) {
                        value = dps[dp].toString()
                    }
                }
            }
            LogUtil.i(TAG, "getDpStatus: value $value")
            return value
        }

        @JvmStatic
        fun getDpWorkMode(): String {
            // Reads the live value of the MODE_ARRAY code, while getWorkMode reads the stored
            // option list of "work_mode".
            var value = ""
            DpCodeConstants.MODE_ARRAY.forEach { //机器工作模式
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    value = DeviceManager.instance.deviceBean.dps[dp].toString()
                }
            }
            LogUtil.i(TAG, "getDpWorkMode: value $value")
            return value
        }

        @JvmStatic
        fun getDpWater(): String {
            // Live water value as text, in the form waterToLevel searches for.
            var water = ""
            DpCodeConstants.WATER_ARRAY.forEach  {//水量
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    water = DeviceManager.instance.deviceBean.dps[dp].toString()
                }
            }
            LogUtil.i(TAG, "getDpWater: value $water")
            return water
        }

        @JvmStatic
        fun getDpSuction(): String {
            // Live suction value as text, in the form suctionToLevel searches for.
            var suction = ""
            DpCodeConstants.SUCTION_ARRAY.forEach {//吸力档位
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    suction = DeviceManager.instance.deviceBean.dps[dp].toString()
                }
            }
            LogUtil.i(TAG, "getDpSuction: value $suction")
            return suction
        }

        @JvmStatic
        fun getDpCleanArea(): Int {
            // Numeric reading, truncated when it is a Double. Stays 0 when absent or non-numeric.
            var cleanArea = 0
            DpCodeConstants.CLEAN_AREA_ARRAY.forEach {//扫地面积
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    val value = DeviceManager.instance.deviceBean.dps[dp]
                    if (value is Int) {
                        cleanArea = value
                    } else if (value is Double) {
                        cleanArea = value.toInt()
                    }
                }
            }
            LogUtil.i(TAG, "getDpCleanArea: value $cleanArea")
            return cleanArea
        }

        @JvmStatic
        fun getDpDeviceTimer(): String {
            // Raw value text of the DEVICE_TIMER_ARRAY code, "" when the schema has none.
            var deviceTimer = ""
            DpCodeConstants.DEVICE_TIMER_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    deviceTimer = DeviceManager.instance.deviceBean.dps[dp].toString()
                }
            }
            LogUtil.i(TAG, "getDpDeviceTimer: value $deviceTimer")
            return deviceTimer
        }

        @JvmStatic
        fun getDpVoiceData(): String {
            var voiceData = ""
            DpCodeConstants.VOICE_DATA_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    voiceData = DeviceManager.instance.deviceBean.dps[dp].toString()
                }
            }
            LogUtil.i(TAG, "getDpVoiceData: value $voiceData")
            return voiceData
        }

        @JvmStatic
        val dpVolume: Int get() {
            // Int form of the volume: 0 when absent, and a Double is truncated. getDpVolumeAny
            // keeps other types as they are.
            var volume = 0
            DpCodeConstants.VOLUME_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    val value = DeviceManager.instance.deviceBean.dps[dp]
                    if (value is Int) {
                        volume = value
                    } else if (value is Double) {
                        volume = value.toInt()
                    }
                }
            }
            LogUtil.i(TAG, "getDpVolume: value $volume")
            return volume
        }

        @JvmStatic
        fun getDpVolumeAny(): Any? {
            // Returns the raw value and turns only a Double into an Int, so a String or Boolean
            // volume passes through. Returns null when no code matches or the dp has no value.
            var volume: Any? = null
            DpCodeConstants.VOLUME_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    val value = DeviceManager.instance.deviceBean.dps[dp]
                    if (value is Double) {
                        volume = value.toInt()
                    } else {
                        volume = value
                    }
                }
            }
            LogUtil.i(TAG, "getDpVolumeAny: value $volume")
            return volume
        }

        @JvmStatic
        val dpLanguage: String get() {
            var language = ""
            DpCodeConstants.LANGUAGE_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    language = DeviceManager.instance.deviceBean.dps[dp].toString()
                }
            }
            LogUtil.i(TAG, "getDpLanguage: value $language")
            return language
        }

        @JvmStatic
        fun getDpLanguageEnum(lang: String): String {
            // Matches lang against the property's "range" case-insensitively and returns the
            // schema's own spelling, so "EN" with range [en, zh] gives "en". With no match, no
            // language code or a parse error, lang comes back unchanged.
            var language = lang
            val languageCount: Int = DpCodeConstants.LANGUAGE_ARRAY.size
            for (i in 0 until languageCount) {
                val schemaBean =
                    DeviceManager.instance.schemaBeanMap[DpCodeConstants.LANGUAGE_ARRAY[i]]
                if (schemaBean != null) {
                    try {
                        val property: Any? = schemaBean.property
                        val jsonObject = JSONObject(property.toString())
                        val jsonArray = jsonObject.getJSONArray("range")
                        val size = jsonArray.length()
                        for (j in 0 until size) {
                            val s = jsonArray[j].toString()
                            // Lowercases both sides with the default locale. There is no break, so
                            // if several entries match, the last one wins.
                            if (TextUtils.equals(lang.lowercase(Locale.getDefault()), s.lowercase(Locale.getDefault()))) {
                                language = s
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            LogUtil.i(TAG, "getDpLanguageEnum: value $language")
            return language
        }

        @JvmStatic
        fun getDpDisturbTime(): String {
            // Raw value text of the DISTURB_TIME_ARRAY code, "" when the schema has none.
            var disturbTime = ""
            DpCodeConstants.DISTURB_TIME_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    disturbTime = DeviceManager.instance.deviceBean.dps[dp].toString()
                }
            }
            LogUtil.i(TAG, "getDpDisturbTime: value $disturbTime")
            return disturbTime
        }

        @JvmStatic
        fun getDpNotDisturb(): Boolean {
            // Only a Boolean value is taken. Any other type, or no matching code, reads as false.
            var notDisturb = false
            DpCodeConstants.NOT_DISTURB_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    val value = DeviceManager.instance.deviceBean.dps[dp]
                    if (value is Boolean) {
                        notDisturb = value
                    }
                }
            }
            LogUtil.i(TAG, "getDpNotDisturb: value $notDisturb")
            return notDisturb
        }

        @JvmStatic
        fun getDpMapConfig(): Boolean {
            // Reports only whether a MAP_CONFIG_ARRAY code exists in the schema, not its live
            // value.
            var mapConfig = false
            DpCodeConstants.MAP_CONFIG_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    mapConfig = true
                }
            }
            LogUtil.i(TAG, "getDpMapConfig: value $mapConfig")
            return mapConfig
        }

        @JvmStatic
        fun getDpWaterBox(): String {
            var waterBox = ""
            DpCodeConstants.WATER_BOX_DETECT_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    waterBox = DeviceManager.instance.deviceBean.dps[dp].toString()
                }
            }
            LogUtil.i(TAG, "getDpWaterBox: value $waterBox")
            return waterBox
        }

        @JvmStatic
        fun getDpCarpetBoost(): Boolean {
            // Same Boolean-only rule as getDpNotDisturb.
            var carpetBoost = false
            DpCodeConstants.AUTO_BOOST_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    val value = DeviceManager.instance.deviceBean.dps[dp]
                    if (value is Boolean) {
                        carpetBoost = value
                    }
                }
            }
            LogUtil.i(TAG, "getDpCarpetBoost: value $carpetBoost")
            return carpetBoost
        }

        @JvmStatic
        fun getDpDeviceInfo(): String {
            // Reads through DeviceManager's map, while the overload that takes a DeviceBean parses
            // that bean's schema text instead.
            var deviceInfo = ""
            DpCodeConstants.DEVICE_INFO_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    deviceInfo = DeviceManager.instance.deviceBean.dps[dp].toString()
                }
            }
            LogUtil.i(TAG, "getDpDeviceInfo: value $deviceInfo")
            return deviceInfo
        }

        @JvmStatic
        fun getDpCleanFrequency(): Int {
            // Live frequency as an Int, 0 when absent. getMopFrequencyList marks the option equal
            // to this value as selected.
            var cleanFrequency = 0
            DpCodeConstants.SELF_CLEAN_FREQUENCY_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    val value = DeviceManager.instance.deviceBean.dps[dp]
                    if (value is Int) {
                        cleanFrequency = value
                    } else if (value is Double) {
                        cleanFrequency = value.toInt()
                    }
                }
            }
            LogUtil.i(TAG, "getDpCleanFrequency: value $cleanFrequency")
            return cleanFrequency
        }

        @JvmStatic
        fun getDpSn(): String {
            // Reads from the shared map, while getSnDpToSchema finds an SN_ARRAY code by parsing a
            // given DeviceBean's schema.
            var sn = ""
            DpCodeConstants.SN_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    sn = DeviceManager.instance.deviceBean.dps[dp].toString()
                }
            }
            LogUtil.i(TAG, "getDpSn: value $sn")
            return sn
        }

        /**
         * 获取自清洁频率列表，并标记当前选中的频率
         */
        @JvmStatic
        fun getMopFrequencyList(): ArrayList<MopFrequencyBean> {
            // Lists every selectable frequency from min to max in steps of step, using the Map
            // property. A non-Map property adds no entries for that code, and each matching code
            // appends its own entries to the same list.
            val mopFrequencyList = ArrayList<MopFrequencyBean>()
            DpCodeConstants.SELF_CLEAN_FREQUENCY_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    // Stays -1 when the live value is not numeric, so normally no entry is marked
                    // selected.
                    var current = -1
                    val value = DeviceManager.instance.deviceBean.dps[dp]
                    if (value is Int) {
                        current = value
                    } else if (value is Double) {
                        current = value.toInt()
                    }
                    if (schemaBean.property is Map<*, *>) {
                        val min = (schemaBean.property as Map<*, *>)["min"]
                        var minTime = 0
                        if (min is Int) {
                            minTime = min
                        } else if (min is Double) {
                            minTime = min.toInt()
                        }
                        val max = (schemaBean.property as Map<*, *>)["max"]
                        var maxTime = 0
                        if (max is Int) {
                            maxTime = max
                        } else if (max is Double) {
                            maxTime = max.toInt()
                        }
                        // unit.toString() gives the text "null" when the property has no unit, and
                        // that text is stored in every entry.
                        val unit = (schemaBean.property as Map<*, *>)["unit"]
                        val step = (schemaBean.property as Map<*, *>)["step"]
                        var stepTime = 0
                        if (step is Int) {
                            stepTime = step
                        } else if (step is Double) {
                            stepTime = step.toInt()
                        }

                        // The min entry is always added, even when min is greater than max or step
                        // is missing.
                        var mopFrequencyBean = MopFrequencyBean()
                        mopFrequencyBean.time = minTime
                        mopFrequencyBean.unit = unit.toString()
                        mopFrequencyBean.selected = current == minTime
                        mopFrequencyList.add(mopFrequencyBean)
                        //增加中间值
                        var time = minTime + stepTime
                        // Every step must be positive: a missing or zero step gives 0, and then
                        // only the min entry is listed. Example: min 10, step 10, max 30
                        // gives 10, 20 and 30, and an entry is selected only where it equals the
                        // live dp value.
                        while (stepTime > 0 && time <= maxTime) {
                            mopFrequencyBean = MopFrequencyBean()
                            mopFrequencyBean.time = time
                            mopFrequencyBean.unit = unit.toString()
                            mopFrequencyBean.selected = current == time
                            mopFrequencyList.add(mopFrequencyBean)
                            time += stepTime
                        }
                    }
                }
            }
            LogUtil.i(TAG, "getMopFrequencyList: mopFrequencyList $mopFrequencyList")
            return mopFrequencyList
        }

        @JvmStatic
        fun getMopStrength(): String {
            var cleanStrength = ""
            DpCodeConstants.SELF_CLEAN_STRENGTH_ARRAY.forEach {
                val schemaBean = DeviceManager.instance.schemaBeanMap[it]
                if (schemaBean != null) {
                    val dp = schemaBean.id.toString()
                    // Live self-clean strength as text, "null" when the dp has no value.
                    cleanStrength = DeviceManager.instance.deviceBean.dps[dp].toString()
                }
            }
            LogUtil.i(TAG, "getMopStrength: value $cleanStrength")
            return cleanStrength
        }

        @Throws(JSONException::class)
        fun getSnDpToSchema(deviceBean: DeviceBean): String {
            // Does not use DeviceManager and parses the given bean's schema JSON itself. An empty
            // or null schema returns "" after logging, and malformed JSON throws JSONException to
            // the caller.
            var dpsString = ""
            val schemaJsonString = deviceBean.schema
            if (TextUtils.isEmpty(schemaJsonString)) {
                LogUtil.e(TAG, "getSnDpToSchema schema is empty")
                return dpsString
            }
            val jsonArray = JSONArray(schemaJsonString)
            val gson = Gson()
            // Walks the schema from the end and stops at the first SN code, so the last one in
            // schema order is used, in line with the last-wins rule of the forEach scans. Codes
            // are lowercased before the check, so only lowercase entries in SN_ARRAY can match.
            for (i in jsonArray.length() - 1 downTo 0) {
                val schemaBean =
                    gson.fromJson(jsonArray.get(i).toString(), SchemaBean::class.java)
                if (DpCodeConstants.SN_ARRAY.contains(schemaBean.code.lowercase(Locale.getDefault()))) {
                    // Gives the text "null" when the dp has no value in the bean's dps.
                    dpsString = deviceBean.dps[schemaBean.id.toString()].toString()
                    break
                }
            }
            return dpsString
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun getDpDeviceInfo(deviceBean: DeviceBean): String {
            // Same backward search as getSnDpToSchema but with DEVICE_INFO_ARRAY, reading the
            // given bean's dps rather than DeviceManager's.
            var deviceInfoString = ""
            val schemaJsonString = deviceBean.schema
            if (TextUtils.isEmpty(schemaJsonString)) {
                LogUtil.e(TAG, "getDpDeviceInfo schema is empty")
                return deviceInfoString
            }
            val jsonArray = JSONArray(schemaJsonString)
            val gson = Gson()
            for (i in jsonArray.length() - 1 downTo 0) {
                val schemaBean =
                    gson.fromJson(jsonArray.get(i).toString(), SchemaBean::class.java)
                if (DpCodeConstants.DEVICE_INFO_ARRAY.contains(schemaBean.code.lowercase(Locale.getDefault()))) {
                    deviceInfoString = deviceBean.dps[schemaBean.id.toString()].toString()
                    break
                }
            }
            LogUtil.i(TAG, "getDpDeviceInfo: value $deviceInfoString")
            return deviceInfoString
        }
    }
}
