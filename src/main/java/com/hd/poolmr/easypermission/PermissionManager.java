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

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions adding and finding devices need (location, and on Android 12 and later
 * the Bluetooth scan and connect permissions), and the location switch.
 */
public class PermissionManager {
    public static final int REQUEST_CODE = 0x2001;

    private final Activity mActivity;
    private final PermissionHelper mPermissionHelper = new PermissionHelper();
    private OnRequestPermissions mOnRequestPermissions;

    public PermissionManager(Activity activity) {
        mActivity = activity;
    }

    private static String[] permissions() {
        if (Build.VERSION.SDK_INT >= 31) {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    private List<String> missingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions()) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * True when every permission is already granted.
     */
    public boolean hasRequestPermission() {
        return missingPermissions().isEmpty();
    }

    /**
     * Asks for the permissions not granted yet; with all granted already, requestSuccess follows
     * at once.
     */
    public void requestPermission() {
        List<String> missing = missingPermissions();
        if (missing.isEmpty()) {
            if (mOnRequestPermissions != null) {
                mOnRequestPermissions.requestSuccess();
            }
            return;
        }
        ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * True when location is switched on (GPS or network location).
     */
    public boolean isCheckGPSIsOpen() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Opens the system location settings.
     */
    public void startGPSSetting() {
        mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public PermissionHelper getPermissionHelper() {
        return mPermissionHelper;
    }

    public void setOnRequestPermissions(OnRequestPermissions onRequestPermissions) {
        mOnRequestPermissions = onRequestPermissions;
    }

    public interface OnRequestPermissions {
        void requestSuccess();
    }

    /**
     * Takes the answer to requestPermission from the activity's onRequestPermissionsResult.
     */
    public class PermissionHelper {
        /**
         * True when the answer is to this manager's request, so the activity need not pass it on.
         */
        public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            return requestCode == REQUEST_CODE;
        }
    }
}
