/*
 * Mutable holder for firmware upgrade progress, status, versions and package path.
 */
package com.lib.common.bean

class FirmwareBean {
    var progress = 0
    var upgradeStatus = 0
    var upgradeType = 0
    var currentVersion = ""
    var newVersion = ""
    var desc = ""
    var binPackagePath = ""
}
