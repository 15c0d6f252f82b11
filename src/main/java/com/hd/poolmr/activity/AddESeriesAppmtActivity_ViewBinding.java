/*
 * Binds AddESeriesAppmtActivity's annotated view fields from a root view and attaches click
 * listeners to the week, clean-time and suction-setting rows, all of which forward to
 * onViewClicked. Each clickable view is kept in its own field so unbind can detach its listener.
 * unbind nulls every bound field, removes those listeners and works only once.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.RegularTextView;

public class AddESeriesAppmtActivity_ViewBinding implements Unbinder {
  private AddESeriesAppmtActivity target;

  /**
   * This field and the two below hold the three clickable rows, so their listeners can be removed
   * in unbind.
   */
  private View view7f0b0351;

  private View view7f0b030f;

  private View view7f0b0342;

  public AddESeriesAppmtActivity_ViewBinding(AddESeriesAppmtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails when its id is missing from source. The message string names the field, and
   * the method too for clickable rows.
   */
  public AddESeriesAppmtActivity_ViewBinding(final AddESeriesAppmtActivity target, View source) {
    this.target = target;

    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", RegularTextView.class);
    View view;
    // One lookup serves both the layWeek field and its click handler; castView checks that it is a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.lay_week, "field 'layWeek' and method 'onViewClicked'");
    target.layWeek = Utils.castView(view, R.id.lay_week, "field 'layWeek'", LinearLayout.class);
    view7f0b0351 = view;
    // DebouncingOnClickListener sends the tap to onViewClicked, which picks the dialog by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCleanTime = Utils.findRequiredViewAsType(source, R.id.tv_clean_time, "field 'tvCleanTime'", RegularTextView.class);
    view = Utils.findRequiredView(source, R.id.lay_clean_time, "field 'layCleanTime' and method 'onViewClicked'");
    target.layCleanTime = Utils.castView(view, R.id.lay_clean_time, "field 'layCleanTime'", LinearLayout.class);
    view7f0b030f = view;
    // The clean-time row forwards to the same onViewClicked method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSuctionSetting = Utils.findRequiredViewAsType(source, R.id.tv_suction_setting, "field 'tvSuctionSetting'", RegularTextView.class);
    view = Utils.findRequiredView(source, R.id.lay_suction_setting, "field 'laySuctionSetting' and method 'onViewClicked'");
    target.laySuctionSetting = Utils.castView(view, R.id.lay_suction_setting, "field 'laySuctionSetting'", LinearLayout.class);
    view7f0b0342 = view;
    // The suction-setting row also forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddESeriesAppmtActivity target = this.target;
    // Throws if unbind has already run, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.titlebar = null;
    target.tvWeek = null;
    target.layWeek = null;
    target.tvCleanTime = null;
    target.layCleanTime = null;
    target.tvSuctionSetting = null;
    target.laySuctionSetting = null;

    // Removing the listeners stops them from holding the activity after unbind, and the stored
    // views are then dropped.
    view7f0b0351.setOnClickListener(null);
    view7f0b0351 = null;
    view7f0b030f.setOnClickListener(null);
    view7f0b030f = null;
    view7f0b0342.setOnClickListener(null);
    view7f0b0342 = null;
  }
}
