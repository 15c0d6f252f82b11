/*
 * Connects a SetNetworkStep1APActivity to its views. The one-argument constructor searches the
 * activity's window decor view, and the two-argument one searches any given root. Each required
 * lookup throws if the id is missing or the view has another type, and the description string
 * names the field in that error. Two click targets share one handler, and both views are kept here
 * so unbind can detach their listeners.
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

/**
 * Binds the picture, title bar, hint and help text; clicks on the help text and the confirm
 * button go to onViewClick.
 */
public class SetNetworkStep1APActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null target is what makes a second unbind
   * throw.
   */
  private SetNetworkStep1APActivity target;

  /**
   * Kept only for unbind, because btn_comfirm is not stored on the activity.
   */
  private View btnComfirmView;

  private View tvHelpView;

  public SetNetworkStep1APActivity_ViewBinding(SetNetworkStep1APActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetNetworkStep1APActivity_ViewBinding(final SetNetworkStep1APActivity target, View source) {
    this.target = target;

    View view;
    target.mIvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mIvGif'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.tvConnHint = Utils.findRequiredViewAsType(source, R.id.tv_conn_hint, "field 'tvConnHint'", TextView.class);
    // tv_help is looked up once and serves both as the mTvHelp field and as a click target.
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'onViewClick'");
    target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", TextView.class);
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // btn_comfirm has only a method binding, so this reference is the only place it is held.
    view = Utils.findRequiredView(source, R.id.btn_comfirm, "method 'onViewClick'");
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
    SetNetworkStep1APActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGif = null;
    target.mTitleBar = null;
    target.tvConnHint = null;
    target.mTvHelp = null;

    // Removing the listeners drops the anonymous objects that capture the activity.
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    btnComfirmView.setOnClickListener(null);
    btnComfirmView = null;
  }
}
