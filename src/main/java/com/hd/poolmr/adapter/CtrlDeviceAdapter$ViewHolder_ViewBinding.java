/*
 * Finds the name text and the icon image of a command row by id and assigns them to a
 * CtrlDeviceAdapter.ViewHolder. unbind nulls both fields and the stored holder.
 */
package com.hd.poolmr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.poolmr.R;

public class CtrlDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CtrlDeviceAdapter.ViewHolder target;

  public CtrlDeviceAdapter$ViewHolder_ViewBinding(CtrlDeviceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    CtrlDeviceAdapter.ViewHolder target = this.target;
    // A null target marks a binding that is already cleared, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mIvImg = null;
  }
}
