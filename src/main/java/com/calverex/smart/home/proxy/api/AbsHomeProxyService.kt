/*
 * Sets out the hooks a home-screen micro-service must supply: routing permission results to
 * callbacks that are registered and unregistered, reacting to tab parsing and activity creation,
 * and saving and restoring instance state. It also covers theme attachment, family switching and
 * shortcut interception. Every member is abstract and every parameter is nullable, so a concrete
 * subclass supplies all behaviour and must tolerate null arguments.
 */
package com.calverex.smart.home.proxy.api

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.appshell.activity.AppShellPage

abstract class AbsHomeProxyService: MicroService() {

  abstract fun registerPermissionCallback(callback: PermissionResultCallback?)

  abstract fun unregisterPermissionCallback(callback: PermissionResultCallback?)

  abstract fun onRequestPermissionsResult(
    activity: FragmentActivity?,
    requestCode: Int, permissions: Array<String?>?,
    grantResults: IntArray?
  )

  abstract fun onTabParseStart(activity: FragmentActivity?)

  abstract fun onTabParseComplete(shell: AppShellPage?)

  abstract fun onRestoreInstanceState(savedInstanceState: Bundle?)

  abstract fun onSaveInstanceState(outState: Bundle?)

  abstract fun onActivityCreated(activity: FragmentActivity?)

  abstract fun attachToTheme(view: View?, name: String?)

  abstract fun switchToTargetFamily(id: String?)

  /**
   * This is the only member that returns a value, and its Boolean goes back to the caller.
   */
  abstract fun interceptHomeShortcut(activity: Activity?, router: String?): Boolean

}
