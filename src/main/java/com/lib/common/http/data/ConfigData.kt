/*
 * One stored config record inside BaseData.configList. Gson keeps the empty or -1 defaults for
 * fields missing from the JSON.
 */
package com.lib.common.http.data

class ConfigData {
    var id: String = ""
    var account: String = ""
    var type: Int = -1
    var data: String = ""
    var addTime: String = ""
    var updateTime: String = ""
    var isDelete: Int = -1
    var obj: Any? = null
    override fun toString(): String {
        return "ConfigData{id:$id account:$account type:$type data:$data}"
    }
}
