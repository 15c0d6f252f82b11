package com.hd.poolmr.utils;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * The app's hold on location updates from the system LocationManager. A screen that used the
 * location releases it through here when it closes.
 */
public class LocationUtils {
    private static LocationUtils sInstance;

    private final LocationManager mLocationManager;
    /**
     * The listener registered with the LocationManager, or null when no updates are running.
     */
    private LocationListener mListener;

    private LocationUtils(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationUtils(context);
        }
        return sInstance;
    }

    /**
     * Unregisters the listener, so no further fixes arrive.
     */
    public void removeLocationUpdatesListener() {
        if (mListener != null && mLocationManager != null) {
            mLocationManager.removeUpdates(mListener);
        }
        mListener = null;
    }

    /**
     * Ends location use: updates stop and the instance is released, so the next getInstance
     * starts afresh.
     */
    public void stopLocation() {
        removeLocationUpdatesListener();
        synchronized (LocationUtils.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }
}
