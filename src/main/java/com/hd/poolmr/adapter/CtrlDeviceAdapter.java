/*
 * Shows device control commands as a list, each row with the name and icon of a CommandItem. The
 * base adapter holds the list, and this class only maps items onto rows.
 */
package com.hd.poolmr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hd.poolmr.R;
import com.hd.poolmr.base.adapter.SimpleRecyclerAdapter;
import com.hd.poolmr.bean.CommandItem;

public class CtrlDeviceAdapter extends SimpleRecyclerAdapter<CommandItem, CtrlDeviceAdapter.ViewHolder> {

    @Override
    public ViewHolder createViewHolderInstance(View findViewById, int viewType) {
        return new ViewHolder(findViewById);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_ctrl_device_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommandItem item = getItem(position);
        holder.mTvName.setText(item.getName());
        // getIcon is passed as a drawable resource id, not as a URL or a bitmap.
        holder.mIvImg.setImageResource(item.getIcon());

    }

    /**
     * Holds the two views of a row. ButterKnife.bind in the constructor fills them from the row
     * view, so the layout must contain both ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_img)
        ImageView mIvImg;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
