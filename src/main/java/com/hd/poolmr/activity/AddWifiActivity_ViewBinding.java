/*
 * Looks up AddWifiActivity's title bar, status view and commit button in a root view, and sends
 * commit clicks through a debouncing listener to the activity's onViewClick. The one-argument
 * constructor uses the window's decor view as that root. unbind then clears the same references
 * and detaches the listener.
 */
package com.hd.poolmr.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;

public class AddWifiActivity_ViewBinding implements Unbinder {
  private AddWifiActivity target;

  private View view7f0b009a;

  public AddWifiActivity_ViewBinding(AddWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddWifiActivity_ViewBinding(final AddWifiActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClick'");
    view7f0b009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddWifiActivity target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mStatusView = null;

    // Detaching the listener stops the button from calling into the activity after unbinding.
    view7f0b009a.setOnClickListener(null);
    view7f0b009a = null;
  }
}
