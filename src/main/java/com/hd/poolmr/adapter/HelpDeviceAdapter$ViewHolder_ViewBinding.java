/*
 * Binds the single question text view of a help row into a HelpDeviceAdapter.ViewHolder and
 * releases it in unbind.
 */
package com.hd.poolmr.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.poolmr.R;

public class HelpDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HelpDeviceAdapter.ViewHolder target;

  public HelpDeviceAdapter$ViewHolder_ViewBinding(HelpDeviceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    HelpDeviceAdapter.ViewHolder target = this.target;
    // The target is cleared before the field, and a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
  }
}
