/*
 * Fills the fragment's picture and help-text fields. It routes debounced clicks on the help text
 * and the confirm button to the fragment's onViewClick, which gets the clicked view to tell them
 * apart. unbind clears the fields and the listeners and drops the target; calling it twice throws.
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
 * Binds the picture and help text; clicks on the help text and the confirm button go to
 * onViewClick.
 */
public class SetNetWorkBluetoothFragment_ViewBinding implements Unbinder {
  private SetNetWorkBluetoothFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View tvHelpView;

  /**
   * The confirm button has no field in the fragment, so this reference is the binding's only
   * handle on it.
   */
  private View btnComfirmView;

  public SetNetWorkBluetoothFragment_ViewBinding(final SetNetWorkBluetoothFragment target, View source) {
    this.target = target;

    View view;
    target.mIvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mIvGif'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'onViewClick'");
    target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", TextView.class);
    tvHelpView = view;
    // The debouncing listener drops quick repeat clicks, so one double tap does not open two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // Only the click is bound here; the fragment keeps no field for this button.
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
    SetNetWorkBluetoothFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGif = null;
    target.mTvHelp = null;

    // Listeners are removed so the views no longer reference the fragment after unbind.
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    btnComfirmView.setOnClickListener(null);
    btnComfirmView = null;
  }
}
