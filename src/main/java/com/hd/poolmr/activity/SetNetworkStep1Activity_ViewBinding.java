/*
 * Binds SetNetworkStep1Activity's layout views to its fields and routes taps on tv_help and
 * btn_comfirm to its onViewClick, each through a debouncing listener. The constructor looks up
 * every view at once, and unbind later clears the fields and listeners.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;

public class SetNetworkStep1Activity_ViewBinding implements Unbinder {
  private SetNetworkStep1Activity target;

  private View tvHelpView;

  private View btnComfirmView;

  public SetNetworkStep1Activity_ViewBinding(SetNetworkStep1Activity target) {
    // This form searches the whole window, so the activity's content view must already be set when
    // it runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetNetworkStep1Activity_ViewBinding(final SetNetworkStep1Activity target,
                                                 View source) {
    this.target = target;

    View view;
    target.mIvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mIvGif'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'onViewClick'");
    target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", TextView.class);
    // The view is kept so that unbind can detach its listener.
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_comfirm, "method 'onViewClick'");
    // btn_comfirm has no field in the activity, so this reference is the only way unbind can reach
    // it.
    btnComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SetNetworkStep1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of running again on fields
    // that are already cleared.
    this.target = null;

    target.mIvGif = null;
    target.mTvHelp = null;
    target.titlebar = null;

    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    btnComfirmView.setOnClickListener(null);
    btnComfirmView = null;
  }
}
