/*
 * Connects BLEOTAUpDataActivity's @BindView fields to views found under a source view and sends
 * clicks on btn_update to the activity's onClick. The one-argument constructor uses the window's
 * decor view as the source. Every lookup is required, so a missing id or a view of the wrong type
 * fails during binding. unbind clears all fields and the click listener and may run only once; a
 * second call throws IllegalStateException.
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

public class BLEOTAUpDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind is detected.
   */
  private BLEOTAUpDataActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's fields have been cleared.
   */
  private View updateButtonView;

  public BLEOTAUpDataActivity_ViewBinding(BLEOTAUpDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLEOTAUpDataActivity_ViewBinding(final BLEOTAUpDataActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTvCurrentVersionOfWifi = Utils.findRequiredViewAsType(source, R.id.tv_current_version_of_wifi, "field 'mTvCurrentVersionOfWifi'", TextView.class);
    target.mTvCurrentVersionOfFirmware = Utils.findRequiredViewAsType(source, R.id.tv_current_version_of_firmware, "field 'mTvCurrentVersionOfFirmware'", TextView.class);
    target.mTvNewVersionOfWifi = Utils.findRequiredViewAsType(source, R.id.tv_new_version_of_wifi, "field 'mTvNewVersionOfWifi'", TextView.class);
    target.mTvNewVersionOfFirmware = Utils.findRequiredViewAsType(source, R.id.tv_new_version_of_firmware, "field 'mTvNewVersionOfFirmware'", TextView.class);
    target.mLayProgress = Utils.findRequiredViewAsType(source, R.id.lay_progress, "field 'mLayProgress'", RelativeLayout.class);
    View view;
    // btn_update is looked up once as a plain View, so the same instance gets both the cast field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onClick'");
    target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
    updateButtonView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in before the first one has been
    // handled, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvNoUpdate = Utils.findRequiredViewAsType(source, R.id.tv_no_update, "field 'mTvNoUpdate'", TextView.class);
    // Stored as a plain View, so no cast is needed.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.mLayAll = Utils.findRequiredViewAsType(source, R.id.lay_all, "field 'mLayAll'", RelativeLayout.class);
    target.tvLocalVersion = Utils.findRequiredViewAsType(source, R.id.tv_local_version, "field 'tvLocalVersion'", RegularTextView.class);
    target.tvNewVersionOfBase = Utils.findRequiredViewAsType(source, R.id.tv_new_version_of_base, "field 'tvNewVersionOfBase'", RegularTextView.class);
    target.mTvS3OtaTips = Utils.findRequiredViewAsType(source, R.id.tv_s3_ota_tips, "field 'mTvS3OtaTips'", TextView.class);
  }

  @Override
  public void unbind() {
    BLEOTAUpDataActivity target = this.target;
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
    target.mTvS3OtaTips = null;

    // The listener is removed here because updateButtonView is the only remaining reference to the
    // button.
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
  }
}
