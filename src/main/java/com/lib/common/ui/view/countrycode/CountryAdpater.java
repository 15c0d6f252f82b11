/*
 * Fills one row of the country list: for CountryViewBean items it puts the country name into the
 * nameView TextView and logs that view.
 */
package com.lib.common.ui.view.countrycode;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lib.common.R;
import com.calverex.smart.android.common.utils.L;

import java.util.List;

public class CountryAdpater extends ContactListAdapter {
    private final static String TAG = "CountryAdpater";

    public CountryAdpater(Context context, int textViewResourceId,
                          List<ContactItemInterface> objects) {
        super(context, textViewResourceId, objects);
    }


    @Override
    public void populateDataForRow(View parentView, ContactItemInterface item, int position) {

        final TextView countryItem = (TextView) parentView.findViewById(R.id.nameView);
        // Items of any other ContactItemInterface type leave the row's text unchanged.
        if (item instanceof CountryViewBean) {
            final CountryViewBean bean = (CountryViewBean) item;
            countryItem.setText(bean.getCountryName());
            L.d(TAG, "countryItem" + countryItem);
        }
    }
}
