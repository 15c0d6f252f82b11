// Stand-in for the IoT platform SDK (not served by any registry): a list adapter whose rows are a title
// and a text line, built in code (the feedback lists).
package com.calverex.smart.feedback.base.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

abstract class TwoLineAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected ArrayList<T> mData;

    TwoLineAdapter(Context context, ArrayList<T> data) {
        mContext = context;
        mData = data == null ? new ArrayList<>() : data;
    }

    public void setData(ArrayList<T> data) {
        mData = data == null ? new ArrayList<>() : data;
    }

    abstract String title(T item);

    abstract String text(T item);

    static String time(long ms) {
        return ms <= 0 ? "" : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(ms));
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            TextView t1 = new TextView(mContext);
            t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            TextView t2 = new TextView(mContext);
            t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.addView(t1);
            row.addView(t2);
        }
        T item = getItem(position);
        ((TextView) row.getChildAt(0)).setText(title(item));
        ((TextView) row.getChildAt(1)).setText(text(item));
        return row;
    }
}
