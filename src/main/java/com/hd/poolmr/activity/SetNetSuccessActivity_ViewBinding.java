/*
 * Wires the success screen's title bar and GIF image view into the activity's fields. There are no
 * click bindings, so unbind only clears the two fields.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;

public class SetNetSuccessActivity_ViewBinding implements Unbinder {
  private SetNetSuccessActivity target;

  public SetNetSuccessActivity_ViewBinding(SetNetSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetNetSuccessActivity_ViewBinding(SetNetSuccessActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mIvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mIvGif'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetNetSuccessActivity target = this.target;
    // A null target means unbind already ran. The call throws rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mIvGif = null;
  }
}
