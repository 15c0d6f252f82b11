/*
 * Assigns SwimPoolCleanRecordActivity's title bar, list, refresh layout and empty view from a
 * source view, failing if any is missing or of the wrong type. No click listeners are set, so
 * unbind only clears the fields and the target.
 */
package com.hd.poolmr.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.EmptyView;
import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SwimPoolCleanRecordActivity_ViewBinding implements Unbinder {
  private SwimPoolCleanRecordActivity target;

  public SwimPoolCleanRecordActivity_ViewBinding(SwimPoolCleanRecordActivity target) {
    // Uses the window's decor view so that lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SwimPoolCleanRecordActivity_ViewBinding(SwimPoolCleanRecordActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Cast to the RefreshLayout interface, so the view with this id must implement it.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    SwimPoolCleanRecordActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.emptyView = null;
  }
}
