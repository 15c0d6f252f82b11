/*
 * Holds its items in its own list, inflates each row from the subclass's layout id, and lets the
 * subclass make the holder and bind it through getItem. Click and long-press listeners are
 * attached once per holder when it is created. They look up the row's position at tap time and
 * pass it to the listeners set here. setNewData replaces the whole list and asks the view to
 * redraw every row.
 */
package com.hd.poolmr.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. Subclasses give the row layout and the view holder;
 * row taps and long presses go to the listeners set here.
 */
public abstract class SimpleRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The adapter's own list. setNewData copies into it, so later changes to the caller's list
     * show only after setNewData is called again. getData hands out this list itself.
     */
    private final List<T> mData = new ArrayList<>();
    private OnItemClickListener<VH> mOnItemClickListener;
    private OnItemLongClickListener<VH> mOnItemLongClickListener;

    public abstract VH createViewHolderInstance(View itemView, int viewType);

    public abstract int getItemLayoutId(int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        final VH holder = createViewHolderInstance(itemView, viewType);
        // The position is read when the tap happens, not at creation, so a recycled holder reports
        // the row it shows now. NO_POSITION, which occurs while a row is being removed or the data
        // refreshed, is ignored.
        itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(parent, holder, position);
            }
        });
        itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Returns false when no long-press listener is set or the position is gone, so the
            // press is not consumed. Otherwise it returns the listener's own answer.
            return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && mOnItemLongClickListener.onItemLongClick(parent, holder, position);
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Replaces the items; null empties the list.
     */
    public void setNewData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Every row is rebound and no item animations run, since the old and new lists are not
        // compared.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<VH> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<VH> listener) {
        mOnItemLongClickListener = listener;
    }

    public interface OnItemClickListener<VH> {
        void onItemClick(ViewGroup parent, VH holder, int position);
    }

    public interface OnItemLongClickListener<VH> {
        boolean onItemLongClick(ViewGroup parent, VH holder, int position);
    }
}
