/*
 * Binds SwimPoolAppmtActivity's five view fields and its add button click by view id, and clears
 * them in unbind. The constructor looks up each view in the source tree. It keeps the tv_add view
 * so unbind can remove that listener. The one-argument form reads from the window's decor view, so
 * it must run after the content view is set.
 */
package com.hd.poolmr.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.EmptyView;
import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SwimPoolAppmtActivity_ViewBinding implements Unbinder {
  private SwimPoolAppmtActivity target;

  /**
   * Kept only so that unbind can detach the add button's click listener.
   */
  private View view7f0b06bf;

  public SwimPoolAppmtActivity_ViewBinding(SwimPoolAppmtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwimPoolAppmtActivity_ViewBinding(final SwimPoolAppmtActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.rvSchedules = Utils.findRequiredViewAsType(source, R.id.rv_schedules, "field 'rvSchedules'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    // The add button is bound only as a click target; no field on the activity receives it.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    view7f0b06bf = view;
    // Repeat clicks arriving before the previous one is handled are dropped, so one tap opens one
    // add screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwimPoolAppmtActivity target = this.target;
    // Guards against a second unbind; the target reference is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.titlebar = null;
    target.rvSchedules = null;
    target.refreshLayout = null;
    target.emptyView = null;

    view7f0b06bf.setOnClickListener(null);
    view7f0b06bf = null;
  }
}
