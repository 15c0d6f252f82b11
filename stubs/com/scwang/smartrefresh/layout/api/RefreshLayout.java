// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry):
// what a refresh layout offers to its users, headers and footers.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Setting a listener also enables load-more, unless setEnableLoadMore was called before. */
    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether reaching the end of the list starts load-more by itself (default true). */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** Whether the content moves down with the header while pulled (default true). */
    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);

    /** Colour resources handed to the header and footer (first: main colour, second: accent). */
    RefreshLayout setPrimaryColorsId(int... primaryColorIds);

    /** Ends a refresh in progress and closes the header. */
    RefreshLayout finishRefresh();

    /** Ends a load-more in progress and closes the footer. */
    RefreshLayout finishLoadMore();

    /** Opens the header and calls the refresh listener (on the next main-loop turn). False when busy. */
    boolean autoRefresh();
}
