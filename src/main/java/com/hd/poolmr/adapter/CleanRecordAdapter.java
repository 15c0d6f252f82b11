/*
 * Shows a list of clean records, each row giving the time of a clean and its area. The base
 * SimpleRecyclerAdapter supplies the items through getItem. This subclass names the row layout,
 * builds a ButterKnife-bound holder and fills it in onBindViewHolder. All rows share one date
 * formatter.
 */
package com.hd.poolmr.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hd.poolmr.R;
import com.hd.poolmr.base.adapter.SimpleRecyclerAdapter;
import com.hd.poolmr.bean.CleanRecordBean;
import com.hd.poolmr.utils.DataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CleanRecordAdapter extends SimpleRecyclerAdapter<CleanRecordBean, CleanRecordAdapter.ViewHolder> {

    private Context mContext;
    private SimpleDateFormat df;


    public CleanRecordAdapter(Context mContext) {
        this.mContext = mContext;
        df = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    }

    @Override
    public ViewHolder createViewHolderInstance(View findViewById, int viewType) {
        return new ViewHolder(findViewById);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_clean_record_item;
    }

    @Override
    public void onBindViewHolder(CleanRecordAdapter.ViewHolder holder, int position) {
        CleanRecordBean bean = getItem(position);
        // getCleanDate is read as epoch milliseconds, as the Date(long) constructor expects, and
        // is shown to the minute.
        String timestamp = df.format(new Date(bean.getCleanDate()));
        holder.mTvDate.setText(timestamp);

        // square metres to square feet
        double d = 10.76 * bean.getCleanArea();
        // An area of 20 gives d = 215.2 before DataUtils.decimalFormatTwo formats it. The clean_3
        // string receives the raw area as its first argument and the converted text as its second.
        String decimalFormatTwo = DataUtils.decimalFormatTwo(d);
        holder.mTvArea.setText(String.format(mContext.getResources().getString(R.string.clean_3),String.valueOf(bean.getCleanArea()), String.valueOf(decimalFormatTwo)));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_clean_date)
        TextView mTvDate;
        @BindView(R.id.tv_clean_area)
        TextView mTvArea;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
