/*
 * Binds the OTA screen's views for Butterknife. The constructor looks up each required view by id,
 * casts it to the field's type and assigns it to the activity. It also attaches a debounced click
 * listener to btn_update that forwards to the activity's onClick. unbind later nulls those fields
 * and detaches the listener, so it must run once, after binding.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.RegularTextView;

public class OTAUpDataActivity_ViewBinding implements Unbinder {
  private OTAUpDataActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View btnUpdateView;

  public OTAUpDataActivity_ViewBinding(OTAUpDataActivity target) {
    // With no source view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OTAUpDataActivity_ViewBinding(final OTAUpDataActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the layout, naming the field in its
    // message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTvCurrentVersionOfWifi = Utils.findRequiredViewAsType(source, R.id.tv_current_version_of_wifi, "field 'mTvCurrentVersionOfWifi'", TextView.class);
    target.mTvCurrentVersionOfFirmware = Utils.findRequiredViewAsType(source, R.id.tv_current_version_of_firmware, "field 'mTvCurrentVersionOfFirmware'", TextView.class);
    target.mTvNewVersionOfWifi = Utils.findRequiredViewAsType(source, R.id.tv_new_version_of_wifi, "field 'mTvNewVersionOfWifi'", TextView.class);
    target.mTvNewVersionOfFirmware = Utils.findRequiredViewAsType(source, R.id.tv_new_version_of_firmware, "field 'mTvNewVersionOfFirmware'", TextView.class);
    target.mLayProgress = Utils.findRequiredViewAsType(source, R.id.lay_progress, "field 'mLayProgress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onClick'");
    target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
    btnUpdateView = view;
    // DebouncingOnClickListener forwards clicks to onClick while filtering rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvNoUpdate = Utils.findRequiredViewAsType(source, R.id.tv_no_update, "field 'mTvNoUpdate'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.mLayAll = Utils.findRequiredViewAsType(source, R.id.lay_all, "field 'mLayAll'", RelativeLayout.class);
    target.tvLocalVersion = Utils.findRequiredViewAsType(source, R.id.tv_local_version, "field 'tvLocalVersion'", RegularTextView.class);
    target.tvNewVersionOfBase = Utils.findRequiredViewAsType(source, R.id.tv_new_version_of_base, "field 'tvNewVersionOfBase'", RegularTextView.class);
  }

  @Override
  public void unbind() {
    OTAUpDataActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvCurrentVersionOfWifi = null;
    target.mTvCurrentVersionOfFirmware = null;
    target.mTvNewVersionOfWifi = null;
    target.mTvNewVersionOfFirmware = null;
    target.mLayProgress = null;
    target.mBtnUpdate = null;
    target.mProgressBar = null;
    target.mTvProgress = null;
    target.mTvNoUpdate = null;
    target.view = null;
    target.mLayAll = null;
    target.tvLocalVersion = null;
    target.tvNewVersionOfBase = null;

    // Detaching the listener stops it from calling the activity after unbinding.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
