/*
 * Connects LSLaserDisturbActivity's annotated fields to views found in the layout, and routes
 * clicks on the retry text, the start-time row and the end-time row to its onClick through
 * DebouncingOnClickListener. The one-argument constructor searches the window's decor view, and a
 * missing required id makes the lookup throw with the field or method named in the message. unbind
 * clears the activity's fields and click listeners, and a second call throws
 * IllegalStateException.
 */
package com.hd.poolmr.lslaser;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.webview.SwitchButton;
import com.hd.poolmr.widget.RegularTextView;

public class LSLaserDisturbActivity_ViewBinding implements Unbinder {
  private LSLaserDisturbActivity target;

  /**
   * Kept so that unbind can detach the listeners from these views.
   */
  private View tvAgainNetworkView;

  private View layStartTimeView;

  private View layEndTimeView;

  public LSLaserDisturbActivity_ViewBinding(LSLaserDisturbActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LSLaserDisturbActivity_ViewBinding(final LSLaserDisturbActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    target.layDisturb = Utils.findRequiredViewAsType(source, R.id.lay_disturb, "field 'layDisturb'", LinearLayout.class);
    // The retry view is both a field and a click target, so it is looked up once, cast for the
    // field, then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_again_network, "field 'tvAgainNetwork' and method 'onClick'");
    target.tvAgainNetwork = Utils.castView(view, R.id.tv_again_network, "field 'tvAgainNetwork'", RegularTextView.class);
    tvAgainNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layNoNetwork = Utils.findRequiredViewAsType(source, R.id.lay_no_network, "field 'layNoNetwork'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_start_time, "method 'onClick'");
    layStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_end_time, "method 'onClick'");
    layEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LSLaserDisturbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the cleanup makes any repeated unbind fail at the check above.
    this.target = null;

    target.mTitleBar = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mSwitchButton = null;
    target.layDisturb = null;
    target.tvAgainNetwork = null;
    target.layNoNetwork = null;

    tvAgainNetworkView.setOnClickListener(null);
    tvAgainNetworkView = null;
    layStartTimeView.setOnClickListener(null);
    layStartTimeView = null;
    layEndTimeView.setOnClickListener(null);
    layEndTimeView = null;
  }
}
