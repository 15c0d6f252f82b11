/*
 * Assigns twelve view fields of SetNetworkStep3Activity, from its window decor view or a given
 * root. No listeners are set, so unbind only clears fields. Each lookup throws
 * IllegalStateException if the layout lacks the id or holds a view that does not fit the field
 * type, and the quoted description names the field in the message.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.RegularTextView;

/**
 * Binds the title bar, the step texts and state icons, the timer text and the connecting
 * animation views.
 */
public class SetNetworkStep3Activity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check in unbind relies on it.
   */
  private SetNetworkStep3Activity target;

  /**
   * Uses the decor view, so the activity's layout must already be set or every required lookup
   * fails.
   */
  public SetNetworkStep3Activity_ViewBinding(SetNetworkStep3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetNetworkStep3Activity_ViewBinding(SetNetworkStep3Activity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    // tvTitle2, tvTitle1, tvTime and tvTitle must be RegularTextView instances in the layout,
    // while mTvStep may be any TextView.
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", RegularTextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", RegularTextView.class);
    target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
    target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", RegularTextView.class);
    target.mTvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'mTvStep'", TextView.class);
    // Bound as a plain View with no cast, so any view type with this id passes.
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RegularTextView.class);
    target.mIvConnectBg = Utils.findRequiredViewAsType(source, R.id.iv_connect_bg, "field 'mIvConnectBg'", ImageView.class);
    // The field name differs from the id iv_connect_progress, so rename the two separately.
    target.mIvProgress = Utils.findRequiredViewAsType(source, R.id.iv_connect_progress, "field 'mIvProgress'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetNetworkStep3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared; code reading them after unbind gets null.
    target.mTitleBar = null;
    target.tvTitle2 = null;
    target.tvTitle1 = null;
    target.ivState2 = null;
    target.ivState1 = null;
    target.ivState = null;
    target.tvTime = null;
    target.mTvStep = null;
    target.mStatusView = null;
    target.tvTitle = null;
    target.mIvConnectBg = null;
    target.mIvProgress = null;
  }
}
