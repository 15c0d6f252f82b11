package com.lib.common.ui.view.countrycode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The country list; fast scrolling runs through the index letters while not searching.
 */
public class CountryListView extends ListView {
    private boolean inSearchMode = false;

    public CountryListView(Context context) {
        super(context);
    }

    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isInSearchMode() {
        return inSearchMode;
    }

    /** A filtered list is short: fast scrolling is turned off while searching. */
    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
        setFastScrollEnabled(!inSearchMode);
    }
}
