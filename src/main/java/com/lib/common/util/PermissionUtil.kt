/*
 * Checks and requests Android runtime permissions in four groups: storage, camera, Bluetooth and
 * location. Each public check passes its group's array to checksPermission, and each request
 * passes it to ActivityCompat with the same REQUEST_CODE. Because every request uses one code, the
 * activity's result callback has to tell the groups apart by the permission names it gets back,
 * and containsBluetooth serves that test. The two denied flags are only read here, from SharedPre
 * under fixed keys.
 */
package com.lib.common.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionUtil {

    companion object {

        /**
         * All four request methods send 101, so a result carrying 101 can belong to any group.
         */
        const val REQUEST_CODE = 101

        @JvmStatic
        fun checksStoragePermission(context: Context): Boolean {
            return checksPermission(context, PERMISSION_STORAGE_ARRAY)
        }

        @JvmStatic
        fun checksCameraPermission(context: Context): Boolean {
            return checksPermission(context, PERMISSION_CAMERA_ARRAY)
        }

        @JvmStatic
        fun checksBluetoothPermission(context: Context): Boolean {
            // sdk < 31 无需检查蓝牙运行时权限
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
            return checksPermission(context, PERMISSION_BLUETOOTH_ARRAY)
        }

        @JvmStatic
        fun checksLocationPermission(context: Context): Boolean {
            return checksPermission(context, PERMISSION_LOCATION_ARRAY)
        }

        /**
         * Returns true below API 23, where permissions are granted at install. The loop checks
         * every entry and does not stop early, but any denial makes the result false. For example,
         * write granted and read denied gives false. An empty array gives true.
         */
        private fun checksPermission(context: Context, array: Array<String>): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
            var state = true
            for (permission in array) {
                val ret = ContextCompat.checkSelfPermission(context, permission)
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    state = false
                }
            }
            return state
        }

        @JvmStatic
        fun requestStoragePermission(context: Activity) {
            requestPermissions(context, PERMISSION_STORAGE_ARRAY)
        }

        @JvmStatic
        fun requestCameraPermission(context: Activity) {
            requestPermissions(context, PERMISSION_CAMERA_ARRAY)
        }

        @JvmStatic
        fun requestBluetoothPermission(context: Activity) {
            requestPermissions(context, PERMISSION_BLUETOOTH_ARRAY)
        }

        @JvmStatic
        fun requestLocationPermission(context: Activity) {
            requestPermissions(context, PERMISSION_LOCATION_ARRAY)
        }

        /**
         * The request is asynchronous and returns nothing here. The outcome arrives later in the
         * activity's onRequestPermissionsResult.
         */
        private fun requestPermissions(context: Activity, array: Array<String>) {
            ActivityCompat.requestPermissions(context, array, REQUEST_CODE)
        }

        /**
         * A plain membership test. BLUETOOTH_CONNECT gives true; CAMERA gives false.
         */
        @JvmStatic
        fun containsBluetooth(permission: String): Boolean {
            return PERMISSION_BLUETOOTH_ARRAY.contains(permission)
        }

        /**
         * Returns whatever SharedPre holds for this key; this class never writes it.
         */
        @JvmStatic
        fun deniedStoragePermission(): Boolean {
            return SharedPre.getInstance()
                .getBoolean("PERMISSION_STORAGE_DENIED")
        }

        @JvmStatic
        fun deniedBluetoothPermission(): Boolean {
            return SharedPre.getInstance()
                .getBoolean("PERMISSION_BLUETOOTH_DENIED")
        }

        /**
         * Companion properties are set up when the companion is first loaded, so these arrays
         * exist before any method above runs, even though they are declared after the methods.
         */
        private val PERMISSION_STORAGE_ARRAY = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )

        private val PERMISSION_LOCATION_ARRAY = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        )

        /**
         * These three constants come from API 31, which is why checksBluetoothPermission returns
         * true below that level.
         */
        private val PERMISSION_BLUETOOTH_ARRAY = arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
        )

        private val PERMISSION_CAMERA_ARRAY = arrayOf(
            Manifest.permission.CAMERA
        )

        /**
         * Holds the storage and Bluetooth names only, with no camera or location entries.
         */
        val PERMISSION_ARRAY = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,

            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
        )

    }

}
