/*
 * Keeps a shared map from pid strings to classes; entries are registered with put and read with
 * getClassObj or two fixed-key properties. The single instance lives in RouterHolder, and Java
 * sees the instance getter as instanceOf.
 */
package com.lib.common.router

import android.text.TextUtils
import com.lib.common.ui.base.CommonActivity

/**
 * 绑定启动p类
 */
class RouterManager {

    private val routerMap = HashMap<String, Class<*>>()

    /**
     * An empty pid throws NullPointerException, and a repeated pid replaces the earlier class.
     */
    fun put(pid: String, clazz: Class<*>) {
        if (TextUtils.isEmpty(pid))
            throw NullPointerException("Pid or Class can't be null.")
        else {
            routerMap[pid] = clazz
        }
    }


    /**
     * An empty pid returns CommonActivity, and an unregistered pid returns null.
     */
    fun getClassObj(pid: String): Class<*>? {
        return if (TextUtils.isEmpty(pid)) {
            CommonActivity::class.java
        } else {
            routerMap[pid]
        }
    }

    object RouterHolder {
        val routerManager = RouterManager()
    }

    /**
     * Null until some caller runs put with the key OFF_LINE_ACTIVITY.
     */
    val offLineActivity: Class<*>? get() {
        return routerMap["OFF_LINE_ACTIVITY"]
    }

    val logoutActivity: Class<*>? get() {
        return routerMap["LOGOUT_ACTIVITY"]
    }

    companion object {
        @JvmStatic
        fun getInstance() = RouterHolder.routerManager
        val instance: RouterManager @JvmName("instanceOf") get() = RouterHolder.routerManager
    }
}
