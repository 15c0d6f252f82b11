/*
 * Lists help questions, showing only each HelpBean's question text in the adapter_help_device row
 * layout. The base adapter supplies items by position, and this class builds and fills the
 * one-view holder.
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
import com.hd.poolmr.bean.HelpBean;

public class HelpDeviceAdapter extends SimpleRecyclerAdapter<HelpBean, HelpDeviceAdapter.ViewHolder> {
    private Context mContext;


    public HelpDeviceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder createViewHolderInstance(View findViewById, int viewType) {
        return new ViewHolder(findViewById);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HelpBean item = getItem(position);
        holder.mTvName.setText(item.getQuestion());
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * ButterKnife.bind fills this field from the row view, so the layout must contain tv_name.
         */
        @BindView(R.id.tv_name)
        TextView mTvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_help_device;
    }
}
