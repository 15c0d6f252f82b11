/*
 * Binds a list of ContactItemInterface items to rows. getView reuses a row or inflates one from
 * the layout given to the constructor, then hands it to the subclass's populateDataForRow. The
 * search-mode flag is only stored here, for callers and subclasses.
 */
package com.lib.common.ui.view.countrycode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A list adapter of contact-like items: each row is inflated from the given layout and filled by
 * populateDataForRow.
 */
public abstract class ContactListAdapter extends ArrayAdapter<ContactItemInterface> {
    private final int resource;
    private boolean inSearchMode = false;

    public ContactListAdapter(Context context, int textViewResourceId, List<ContactItemInterface> objects) {
        super(context, textViewResourceId, objects);
        this.resource = textViewResourceId;
    }

    /** Fills one row's views from item. */
    public abstract void populateDataForRow(View parentView, ContactItemInterface item, int position);

    public boolean isInSearchMode() {
        return inSearchMode;
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous item's values, so populateDataForRow must set
        // every view it uses; false lets the list attach the new row itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        populateDataForRow(row, getItem(position), position);
        return row;
    }
}
