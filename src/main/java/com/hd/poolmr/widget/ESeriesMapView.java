package com.hd.poolmr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer of the map views on which the E-series robots' live map is drawn. It stays hidden
 * until a screen asks the map view for it (getESeriesMapView shows it).
 */
public class ESeriesMapView extends View {

    public ESeriesMapView(Context context) {
        this(context, null);
    }

    public ESeriesMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
