/*
 * Binds the views of BluetoothConnectActivity's layout to the activity's fields and releases them
 * again. The constructor finds each view once by id under a root view. unbind nulls the same
 * fields and may run only once per binding.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.RegularTextView;

public class BluetoothConnectActivity_ViewBinding implements Unbinder {
  private BluetoothConnectActivity target;

  public BluetoothConnectActivity_ViewBinding(BluetoothConnectActivity target) {
    // Searches the activity's whole window, so the content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothConnectActivity_ViewBinding(BluetoothConnectActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not under the source view, and the AsType form also
    // fails if the view has another class; the quoted text names the field in that error.
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RegularTextView.class);
    target.ivBluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutFindTips = Utils.findRequiredViewAsType(source, R.id.layout_find_tips, "field 'layoutFindTips'", LinearLayout.class);
    target.layoutFindBluetooth = Utils.findRequiredViewAsType(source, R.id.layout_find_bluetooth, "field 'layoutFindBluetooth'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BluetoothConnectActivity target = this.target;
    // A second unbind fails loudly here, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected once the activity is gone.
    target.mStatusView = null;
    target.titlebar = null;
    target.ivProgress = null;
    target.tvTitle = null;
    target.ivBluetooth = null;
    target.recyclerView = null;
    target.layoutFindTips = null;
    target.layoutFindBluetooth = null;
  }
}
