/*
 * Fills the fragment's hint, picture and help-text fields. It sends debounced clicks on the help
 * text and the confirm button to onViewClick, which gets the clicked view and switches on its id.
 * unbind clears the three fields, removes both listeners and drops the target.
 */
package com.hd.poolmr.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;

/**
 * Binds the hint, picture and help text; clicks on the help text and the confirm button go to
 * onViewClick.
 */
public class SetNetWorkStep1ApFragment_ViewBinding implements Unbinder {
  private SetNetWorkStep1ApFragment target;

  /**
   * Stored so unbind can remove the listener it set.
   */
  private View tvHelpView;

  /**
   * The confirm button has no fragment field; this is the only reference to it.
   */
  private View btnComfirmView;

  public SetNetWorkStep1ApFragment_ViewBinding(final SetNetWorkStep1ApFragment target, View source) {
    this.target = target;

    View view;
    target.mTvConnHint = Utils.findRequiredViewAsType(source, R.id.tv_conn_hint, "field 'mTvConnHint'", TextView.class);
    target.mIvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mIvGif'", ImageView.class);
    // The help text gets both a field and a click handler, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'onViewClick'");
    target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", TextView.class);
    tvHelpView = view;
    // Debounced, so a fast double tap does not start two help pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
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
    SetNetWorkStep1ApFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvConnHint = null;
    target.mIvGif = null;
    target.mTvHelp = null;

    // Clearing the listeners stops the views from keeping the fragment reachable.
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    btnComfirmView.setOnClickListener(null);
    btnComfirmView = null;
  }
}
