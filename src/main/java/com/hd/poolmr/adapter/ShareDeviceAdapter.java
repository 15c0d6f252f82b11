package com.hd.poolmr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.poolmr.R;
import com.hd.poolmr.base.adapter.SimpleRecyclerAdapter;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;

/**
 * The accounts a device is shared with: the nickname (or the account when it has none) and the
 * account itself. A long press on a row is handled by ShareDeviceActivity.
 */
public class ShareDeviceAdapter extends SimpleRecyclerAdapter<SharedUserInfoBean, ShareDeviceAdapter.ViewHolder> {
    private final Context mContext;

    public ShareDeviceAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder createViewHolderInstance(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_share_device;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SharedUserInfoBean item = getItem(position);
        holder.mTvName.setText(TextUtils.isEmpty(item.getRemarkName()) ? item.getUserName() : item.getRemarkName());
        holder.mTvAccount.setText(item.getUserName());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvAccount;

        ViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_name);
            mTvAccount = view.findViewById(R.id.tv_account);
        }
    }
}
