/*
 * Finds the four views HomeFragment uses in the inflated layout and stores them in its fields.
 * unbind clears those fields and drops the target.
 */
package com.hd.poolmr.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.EmptyView;

import com.hd.poolmr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the device list and its pull-to-refresh layout.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // A required lookup: a missing or wrongly typed view fails here, naming the field, rather than
    // later as a null.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    HomeFragment target = this.target;
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mIvAdd = null;
    target.mEmptyView = null;
  }
}
