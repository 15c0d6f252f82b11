/*
 * Wires the network-failure screen's layout to its activity. The title bar and GIF image view are
 * stored into the activity's fields, and clicks on the commit button go to the activity's
 * onViewClick. unbind clears all of this again, and it may run only once.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;

public class SetNetFailActivity_ViewBinding implements Unbinder {
  private SetNetFailActivity target;

  /**
   * The commit button is kept here only so unbind can detach its listener. The button has no
   * matching field on the activity.
   */
  private View btnCommitView;

  public SetNetFailActivity_ViewBinding(SetNetFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetNetFailActivity_ViewBinding(final SetNetFailActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mIvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mIvGif'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClick'");
    btnCommitView = view;
    // The debouncing listener ignores a click that lands while an earlier click is still being
    // handled, so onViewClick runs at most once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SetNetFailActivity target = this.target;
    // A second unbind call fails here. The first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mIvGif = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
