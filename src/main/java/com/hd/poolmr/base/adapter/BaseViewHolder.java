/*
 * A RecyclerView holder that adapters query by view id. getView searches the row with findViewById
 * the first time an id is asked for and returns the stored reference after that, so binding code
 * can call it on every bind cheaply. createViewHolder is the factory that adapters inflating their
 * own rows use.
 */
package com.hd.poolmr.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder that looks up a row's child views once and keeps them by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    protected Context mContext;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public static BaseViewHolder createViewHolder(Context context, View itemView) {
        return new BaseViewHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        // If the id is not in the row, null is stored. The next call then finds null again and
        // searches again, instead of keeping a miss.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: the type the caller assigns to must match the real view, or a
        // ClassCastException is thrown at the call site.
        return (V) view;
    }
}
