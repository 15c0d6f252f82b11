/*
 * Binds Message beans into adapter_message_item rows. SimpleRecyclerAdapter holds the list and
 * inflates the row, and the ViewHolder finds the title, content and time views once per row.
 */
package com.hd.poolmr.adapter;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.poolmr.R;
import com.hd.poolmr.base.adapter.SimpleRecyclerAdapter;
import com.hd.poolmr.bean.Message;

/**
 * Message rows: title, text and the time it was sent.
 */
public class MessageAdapter extends SimpleRecyclerAdapter<Message, MessageAdapter.ViewHolder> {

    @Override
    public ViewHolder createViewHolderInstance(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_message_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Message item = getItem(position);
        holder.mTvTitle.setText(item.getTitle());
        holder.mTvContent.setText(item.getContent());
        // The pattern uses a 24-hour clock (HH) and stops at minutes, so seconds are not shown.
        // The time is formatted in the device's default time zone.
        holder.mTvTime.setText(DateFormat.format("yyyy-MM-dd HH:mm", item.getTime()));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvContent;
        TextView mTvTime;

        ViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvContent = view.findViewById(R.id.tv_content);
            mTvTime = view.findViewById(R.id.tv_time);
        }
    }
}
