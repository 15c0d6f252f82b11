/*
 * Holds the fixed set of package names that HiRobotCheck accepts as host apps.
 */
package com.lib.common.sdk

class HiRobotPackage {
    companion object {
        private const val PACKAGE_NAME_HI_ROBOT = "com.yunqi.hirobot"
        private const val PACKAGE_NAME_THAM_TU = "com.yunqi.thamtu"
        private const val PACKAGE_NAME_LYDSTO = "com.lydsto.robotvacuum"
        private const val PACKAGE_NAME_JIN = "com.sdk.demo.jin.android"

        /**
         * The order has no effect, because membership is tested with contains.
         */
        val packageArray = arrayOf(PACKAGE_NAME_HI_ROBOT, PACKAGE_NAME_THAM_TU, PACKAGE_NAME_LYDSTO, PACKAGE_NAME_JIN)
    }
}
