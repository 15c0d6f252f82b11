/*
 * Base for RecyclerView adapters whose rows all use one layout. The parent class asks for a layout
 * id and a holder, and binding passes the item at each position to the subclass's
 * convertViewHolder. Header and footer views go to one ViewWrapper that is created on first use
 * and shared by both.
 */
package com.hd.poolmr.base.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RvCommonAdapter<T, VH extends RecyclerView.ViewHolder> extends SimpleRecyclerAdapter<T, VH> {
    protected Context mContext;
    protected int layoutId;
    /**
     * Null until the first addHeaderView or addFootView call; both methods then reuse the same
     * instance.
     */
    protected ViewWrapper viewWrapper;

    public RvCommonAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    @Override
    public VH createViewHolderInstance(View itemView, int viewType) {
        return (VH) BaseViewHolder.createViewHolder(mContext, itemView);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // The viewType argument is ignored, so every row inflates the layout given to the
        // constructor.
        return layoutId;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convertViewHolder(holder, getItem(position), position);
    }

    public abstract void convertViewHolder(VH holder, T item, int position);

    public void addHeaderView(View headerView) {
        if (viewWrapper == null) {
            viewWrapper = new ViewWrapper(this);
        }
        viewWrapper.addHeaderView(headerView);
    }

    public void addFootView(View footView) {
        if (viewWrapper == null) {
            viewWrapper = new ViewWrapper(this);
        }
        viewWrapper.addFootView(footView);
    }
}
