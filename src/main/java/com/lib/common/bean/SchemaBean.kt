/*
 * Mutable holder with untyped data and property values; id defaults to -1.
 */
package com.lib.common.bean

class SchemaBean {
    var data: Any? = null
    var name = ""
    var code = ""
    var mode = ""
    var iconname = ""
    var id = -1
    var property: Any? = null
}
