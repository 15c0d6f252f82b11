// Stand-in for cn.dlc.commonlibrary (the developer's common library, not served by any registry):
// shows an EmptyView in place of a RecyclerView while its adapter has no items.
package cn.dlc.commonlibrary.utils.rv_tool;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dlc.commonlibrary.ui.widget.EmptyView;

public class EmptyRecyclerView {

    private EmptyRecyclerView() {
    }

    /**
     * Watches the adapter the list has now (set it first): with no items the empty view shows and
     * the list is GONE, otherwise the other way round. A later setAdapter is not followed.
     */
    public static void bind(final RecyclerView recyclerView, final EmptyView emptyView) {
        final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null || emptyView == null) {
            return;
        }
        final Runnable update = new Runnable() {
            @Override
            public void run() {
                boolean empty = adapter.getItemCount() == 0;
                emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        };
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                update.run();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                update.run();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                update.run();
            }
        });
        update.run();
    }
}
