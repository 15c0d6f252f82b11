/*
 * Shows a list of CleanRecordBean items, one row each, in the adapter_swim_clean_record_item
 * layout. The base adapter asks for the layout id and a holder instance, then onBindViewHolder
 * fills the holder's two text views, which ButterKnife binds in the holder constructor.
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

public class SwimPoolCleanRecordAdapter extends SimpleRecyclerAdapter<CleanRecordBean, SwimPoolCleanRecordAdapter.ViewHolder> {

    private SimpleDateFormat df;
    private Context          mContext;

    public SwimPoolCleanRecordAdapter ( Context context ) {
        this.mContext = context;
        df = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    }

    @Override
    public ViewHolder createViewHolderInstance ( View itemView, int viewType ) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemLayoutId ( int viewType ) {
        return R.layout.adapter_swim_clean_record_item;
    }

    @Override
    public void onBindViewHolder ( ViewHolder holder, int position ) {
        CleanRecordBean cleanRecordBean = getItem(position);
        // The date column uses the bean's preformatted time string as is.
        holder.mTvDate.setText(cleanRecordBean.getTimeStr());

        DataUtils.decimalFormatTwo(cleanRecordBean.getCleanArea() * 10.76);

        // The clean_3 format receives the raw area as its first argument and an empty string as
        // its second.
        String areaText = String.format(mContext.getResources().getString(R.string.clean_3), String.valueOf(cleanRecordBean.getCleanArea()), "");
        // Minutes are rounded to the nearest whole number, so a clean time of 12.6 is shown as
        // "13min" after the clean_time label and a colon.
        areaText = areaText + "  " + mContext.getResources().getString(R.string.clean_time) + ":" + Math.round(cleanRecordBean.getCleanTime()) + "min";

        holder.mTvArea.setText(areaText);
        String content = holder.mTvArea.getText().toString();
        // The text is read back and every "ft²..." occurrence is removed before it is set again.
        String newContent = content.replace("ft²...", "");
        holder.mTvArea.setText(newContent);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_clean_date)
        TextView mTvDate;
        @BindView(R.id.tv_clean_area)
        TextView mTvArea;

        ViewHolder ( View itemView ) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
