/*
 * Shows header views, then the wrapped adapter's rows, then foot views, as one position range.
 * Headers and foots get view types offset from two base constants, so onCreateViewHolder can tell
 * which stored view to use, while the inner adapter's own types pass straight through. Only inner
 * rows are bound; header and foot views are shown exactly as added. A full data change in the
 * wrapped adapter is relayed so that counts stay in step.
 */
package com.hd.poolmr.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter so that header views come before its rows and foot views after them. Set the
 * wrapper, not the wrapped adapter, on the RecyclerView.
 */
public class ViewWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header n has type 100000+n and foot n has 200000+n; for example, the second header is
     * 100001. The inner adapter's view types must stay below 100000, or they would be taken for a
     * header.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOT = 200000;

    private final SimpleRecyclerAdapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFootViews = new ArrayList<>();

    public ViewWrapper(SimpleRecyclerAdapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // The wrapped adapter's new data (setNewData) reaches the RecyclerView through the wrapper.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        // The view itself becomes a row's itemView, so each added view can fill only one row.
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void addFootView(View view) {
        mFootViews.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER + position;
        }
        int inner = position - mHeaderViews.size();
        if (inner < mInnerAdapter.getItemCount()) {
            return mInnerAdapter.getItemViewType(inner);
        }
        // Example with 2 headers and 5 inner rows: position 8 gives inner 6, so the type is
        // TYPE_FOOT + 1, the second foot view.
        return TYPE_FOOT + inner - mInnerAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Foot types are checked first because every foot type is also at or above TYPE_HEADER.
        if (viewType >= TYPE_FOOT) {
            return new RecyclerView.ViewHolder(mFootViews.get(viewType - TYPE_FOOT)) {
            };
        }
        if (viewType >= TYPE_HEADER) {
            return new RecyclerView.ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER)) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and foot rows need no binding, so only positions that fall inside the wrapped
        // adapter are passed on, shifted by the header count.
        int inner = position - mHeaderViews.size();
        if (inner >= 0 && inner < mInnerAdapter.getItemCount()) {
            mInnerAdapter.bindViewHolder(holder, inner);
        }
    }

    /**
     * A row's position in the wrapped adapter, as its click listeners get it, leaves out the header views.
     */
    @Override
    public int findRelativeAdapterPositionIn(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                                             RecyclerView.ViewHolder viewHolder, int localPosition) {
        if (adapter == mInnerAdapter) {
            // Example: with 2 headers, wrapper position 3 is row 1 of the wrapped adapter.
            return localPosition - mHeaderViews.size();
        }
        return super.findRelativeAdapterPositionIn(adapter, viewHolder, localPosition);
    }

    @Override
    public int getItemCount() {
        // Headers, inner rows and foots together. For example, 2 headers, 5 rows and 1 foot give
        // 8.
        return mHeaderViews.size() + mInnerAdapter.getItemCount() + mFootViews.size();
    }
}
