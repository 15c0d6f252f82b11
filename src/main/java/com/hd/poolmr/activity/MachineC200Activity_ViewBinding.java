/*
 * Wires MachineC200Activity to its layout. The constructor finds each view by id, class-checks it
 * into the activity's field, and gives nine of them a debouncing listener that calls
 * onViewClicked. Each of those nine views is also kept in a field here. unbind() nulls the
 * activity's 32 fields, then removes the nine listeners through those kept references; it works
 * only after construction and only once.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.RegularTextView;
import com.hd.poolmr.widget.roundmenu.DLRoundMenuView;

/**
 * Binds the views of MachineC200Activity; the listed clicks go to its onViewClicked.
 * unbind() reverses this and may be called only once.
 */
public class MachineC200Activity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a further unbind() throws on it.
   */
  private MachineC200Activity target;

  /**
   * This and the next eight fields hold the clickable views. unbind() needs them because the
   * activity's own fields are cleared first.
   */
  private View view_ll_auto;

  private View view_iv_start;

  private View view_ll_spot;

  private View view_ll_depth;

  private View view_ll_origin;

  private View view_ll_cate_clear;

  private View view_ll_water;

  private View view_lay_back;

  private View view_lay_setting;

  /**
   * Searches from the window's decor view, so the whole activity window is covered.
   */
  public MachineC200Activity_ViewBinding(MachineC200Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view whose class differs from the field's, throws
   * IllegalStateException.
   */
  public MachineC200Activity_ViewBinding(final MachineC200Activity target, View source) {
    this.target = target;

    View view;
    // Views with no click handler are found and class-checked in one call, and no reference to
    // them is kept here.
    target.ivSpot = Utils.findRequiredViewAsType(source, R.id.iv_spot, "field 'ivSpot'", ImageView.class);
    // Several text views are checked as RegularTextView, so plain TextViews with these ids would
    // fail the check.
    target.tvSpot = Utils.findRequiredViewAsType(source, R.id.tv_spot, "field 'tvSpot'", RegularTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_spot, "field 'llSpot' and method 'onViewClicked'");
    target.llSpot = Utils.castView(view, R.id.ll_spot, "field 'llSpot'", LinearLayout.class);
    view_ll_spot = view;
    // The debouncing listener drops repeat taps that arrive before its posted re-enable step, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every one of the nine clickable views calls onViewClicked, which has to tell them apart
        // by the id of the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_origin, "field 'llOrigin' and method 'onViewClicked'");
    target.llOrigin = Utils.castView(view, R.id.ll_origin, "field 'llOrigin'", LinearLayout.class);
    view_ll_origin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auto, "field 'llAuto' and method 'onViewClicked'");
    target.llAuto = Utils.castView(view, R.id.ll_auto, "field 'llAuto'", LinearLayout.class);
    view_ll_auto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAuto = Utils.findRequiredViewAsType(source, R.id.tv_auto, "field 'tvAuto'", RegularTextView.class);
    target.ivAuto = Utils.findRequiredViewAsType(source, R.id.iv_auto, "field 'ivAuto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_cate_clear, "field 'llCateClear' and method 'onViewClicked'");
    target.llCateClear = Utils.castView(view, R.id.ll_cate_clear, "field 'llCateClear'", LinearLayout.class);
    view_ll_cate_clear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    // tv_battery is checked only as TextView, unlike most text fields here, which need
    // RegularTextView.
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.ivControl = Utils.findRequiredViewAsType(source, R.id.iv_control, "field 'ivControl'", ImageView.class);
    target.ivOrigin = Utils.findRequiredViewAsType(source, R.id.iv_origin, "field 'ivOrigin'", ImageView.class);
    target.tvOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tvOrigin'", RegularTextView.class);
    target.ivTrack = Utils.findRequiredViewAsType(source, R.id.iv_track, "field 'ivTrack'", ImageView.class);
    target.tvTrack = Utils.findRequiredViewAsType(source, R.id.tv_track, "field 'tvTrack'", RegularTextView.class);
    target.ivDepth = Utils.findRequiredViewAsType(source, R.id.iv_depth, "field 'ivDepth'", ImageView.class);
    target.tvDepth = Utils.findRequiredViewAsType(source, R.id.tv_depth, "field 'tvDepth'", RegularTextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", RegularTextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
    target.layoutClearMode = Utils.findRequiredViewAsType(source, R.id.layout_clear_mode, "field 'layoutClearMode'", LinearLayout.class);
    // The round menu is bound as DLRoundMenuView and has no click listener attached here.
    target.dlRmv = Utils.findRequiredViewAsType(source, R.id.dl_rmv, "field 'dlRmv'", DLRoundMenuView.class);
    view = Utils.findRequiredView(source, R.id.ll_depth, "field 'llDepth' and method 'onViewClicked'");
    target.llDepth = Utils.castView(view, R.id.ll_depth, "field 'llDepth'", LinearLayout.class);
    view_ll_depth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    // iv_start is an ImageView and clickable; its label is bound further down as tvState from id
    // tv_start.
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'mIvStart' and method 'onViewClicked'");
    target.mIvStart = Utils.castView(view, R.id.iv_start, "field 'mIvStart'", ImageView.class);
    view_iv_start = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name tvState does not match the id tv_start it is bound from.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvState'", RegularTextView.class);
    // lay_back and lay_setting are checked as FrameLayout, unlike the LinearLayout ll_ views.
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'layBack' and method 'onViewClicked'");
    target.layBack = Utils.castView(view, R.id.lay_back, "field 'layBack'", FrameLayout.class);
    view_lay_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_setting, "field 'laySetting' and method 'onViewClicked'");
    target.laySetting = Utils.castView(view, R.id.lay_setting, "field 'laySetting'", FrameLayout.class);
    view_lay_setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMachine = Utils.findRequiredViewAsType(source, R.id.iv_machine, "field 'mIvMachine'", ImageView.class);
    target.mTvWater = Utils.findRequiredViewAsType(source, R.id.tv_water, "field 'mTvWater'", TextView.class);
    // ll_water is bound to the field mLayoutWater and is the last of the nine clickable views.
    view = Utils.findRequiredView(source, R.id.ll_water, "field 'mLayoutWater' and method 'onViewClicked'");
    target.mLayoutWater = Utils.castView(view, R.id.ll_water, "field 'mLayoutWater'", LinearLayout.class);
    view_ll_water = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mlayoutBattery = Utils.findRequiredViewAsType(source, R.id.layout_battery, "field 'mlayoutBattery'", LinearLayout.class);
  }

  /**
   * Reverses the constructor: the target is cleared, then its fields, then the listeners.
   */
  @Override
  public void unbind() {
    MachineC200Activity target = this.target;
    // Guards against a second call, which would otherwise fail on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above already holds if anything later in this method throws.
    this.target = null;

    // Every bound field is set to null so the activity no longer holds its views.
    target.ivSpot = null;
    target.tvSpot = null;
    target.llSpot = null;
    target.llOrigin = null;
    target.llAuto = null;
    target.tvAuto = null;
    target.ivAuto = null;
    target.llCateClear = null;
    target.ivBattery = null;
    target.tvBattery = null;
    target.ivControl = null;
    target.ivOrigin = null;
    target.tvOrigin = null;
    target.ivTrack = null;
    target.tvTrack = null;
    target.ivDepth = null;
    target.tvDepth = null;
    target.tvDeviceName = null;
    target.layoutTitle = null;
    target.layoutHead = null;
    target.layoutClearMode = null;
    target.dlRmv = null;
    target.llDepth = null;
    target.linearLayout = null;
    target.mIvStart = null;
    target.tvState = null;
    target.layBack = null;
    target.laySetting = null;
    target.mIvMachine = null;
    target.mTvWater = null;
    target.mLayoutWater = null;
    target.mlayoutBattery = null;

    // Listeners are removed in field declaration order, not the order they were set in. The order
    // makes no difference, since each removal is independent.
    view_ll_auto.setOnClickListener(null);
    view_ll_auto = null;
    view_iv_start.setOnClickListener(null);
    view_iv_start = null;
    view_ll_spot.setOnClickListener(null);
    view_ll_spot = null;
    view_ll_depth.setOnClickListener(null);
    view_ll_depth = null;
    view_ll_origin.setOnClickListener(null);
    view_ll_origin = null;
    view_ll_cate_clear.setOnClickListener(null);
    view_ll_cate_clear = null;
    view_ll_water.setOnClickListener(null);
    view_ll_water = null;
    view_lay_back.setOnClickListener(null);
    view_lay_back = null;
    view_lay_setting.setOnClickListener(null);
    view_lay_setting = null;
  }
}
