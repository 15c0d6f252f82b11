/*
 * Result payload of the file upload and config query calls.
 */
package com.lib.common.http.data

class BaseData {
    var imgUrl: String = ""
    var configList: MutableList<ConfigData>? = null
    override fun toString(): String {
        return "BaseData{imgUrl:$imgUrl configList:$configList}"
    }
}
