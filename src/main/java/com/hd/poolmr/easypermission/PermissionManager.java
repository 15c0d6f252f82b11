package com.hd.poolmr.easypermission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the device screens need to find and set up devices: location (Wi-Fi
 * names and Bluetooth scans need it) and, from Android 12, Bluetooth scan and connect. The host
 * activity passes its onRequestPermissionsResult to getPermissionHelper().
 */
public class PermissionManager {
    public static final int REQUEST_CODE = 0x5051;

    private final Activity mActivity;
    private final PermissionHelper mPermissionHelper = new PermissionHelper();
    private OnRequestPermissions mOnRequestPermissions;

    public PermissionManager(Activity activity) {
        mActivity = activity;
    }

    private static String[] permissions() {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            list.add(Manifest.permission.BLUETOOTH_SCAN);
            list.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        return list.toArray(new String[0]);
    }

    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions()) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * True when every permission is granted already.
     */
    public boolean hasRequestPermission() {
        return missing().isEmpty();
    }

    /**
     * Asks for the permissions not granted yet. When all are granted already, the listener is told
     * at once; otherwise the answer comes to the activity's onRequestPermissionsResult.
     */
    public void requestPermission() {
        List<String> missing = missing();
        if (missing.isEmpty()) {
            if (mOnRequestPermissions != null) {
                mOnRequestPermissions.requestSuccess();
            }
            return;
        }
        ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Whether location is switched on (GPS or network location).
     */
    public boolean isCheckGPSIsOpen() {
        LocationManager manager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    /**
     * Opens the system's location settings.
     */
    public void startGPSSetting() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    public PermissionHelper getPermissionHelper() {
        return mPermissionHelper;
    }

    public void setOnRequestPermissions(OnRequestPermissions onRequestPermissions) {
        mOnRequestPermissions = onRequestPermissions;
    }

    public class PermissionHelper {
        /**
         * True when this is the answer to requestPermission and every permission was granted; the
         * caller then goes on. Any other answer is left to the activity.
         */
        public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || grantResults == null || grantResults.length == 0) {
                return false;
            }
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }

    public interface OnRequestPermissions {
        void requestSuccess();
    }
}
