/*
 * Looks up the three views AddDevieActivity declares with @BindView in the given root view and
 * assigns them to its fields. unbind clears those fields again and may run only once.
 */
package com.hd.poolmr.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;

public class AddDevieActivity_ViewBinding implements Unbinder {
  private AddDevieActivity target;

  /**
   * Uses the activity's window decor view as the root for the lookups.
   */
  public AddDevieActivity_ViewBinding(AddDevieActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDevieActivity_ViewBinding(AddDevieActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.titleRecyclerview = Utils.findRequiredViewAsType(source, R.id.title_recyclerview, "field 'titleRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddDevieActivity target = this.target;
    // A second unbind call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mStatusView = null;
    target.titleRecyclerview = null;
  }
}
