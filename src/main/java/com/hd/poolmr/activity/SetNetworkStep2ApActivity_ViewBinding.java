/*
 * Wires the title bar, the Wi-Fi name and password fields, and the confirm button of
 * SetNetworkStep2ApActivity, taken from the decor view or a given root. The activity's onResume
 * and onViewClick read these fields, so binding must finish before either runs. Confirm is the
 * only view with a listener, so unbind has just one listener to detach.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;

/**
 * Binds the title bar and the two Wi-Fi fields; clicks on the confirm button go to onViewClick.
 */
public class SetNetworkStep2ApActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind therefore throws.
   */
  private SetNetworkStep2ApActivity target;

  private View btnComfirmView;

  /**
   * The decor view holds views only after the content view has been set.
   */
  public SetNetworkStep2ApActivity_ViewBinding(SetNetworkStep2ApActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetNetworkStep2ApActivity_ViewBinding(final SetNetworkStep2ApActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mEtWifiName = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'mEtWifiName'", EditText.class);
    target.mEtWifiPwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'mEtWifiPwd'", EditText.class);
    // Confirm is kept only as a view reference, since the activity has no field for it.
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
    SetNetworkStep2ApActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtWifiName = null;
    target.mEtWifiPwd = null;

    // Detaching the listener stops the button from holding the activity through the anonymous
    // class.
    btnComfirmView.setOnClickListener(null);
    btnComfirmView = null;
  }
}
