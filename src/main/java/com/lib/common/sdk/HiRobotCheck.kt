/*
 * Decides whether the host app may use the SDK by checking its own package name against
 * HiRobotPackage.packageArray.
 */
package com.lib.common.sdk

import android.content.Context
import android.content.pm.PackageManager
import com.lib.common.util.LogUtil

class HiRobotCheck {
    companion object {
        fun checkAppInfo(context: Context): Boolean {
            var isValid = false
            val packageManager = context.packageManager
            try {
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                // Only an exact match with a listed name counts as valid; any other package name
                // yields false.
                isValid = HiRobotPackage.packageArray.contains(packageInfo.packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                // 无法获取包信息时视为合法
                LogUtil.e("HiRobotCheck", "checkAppInfo err ${e.message}")
                isValid = true
            }
            return isValid
        }
    }
}
