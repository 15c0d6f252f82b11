/*
 * Binds nineteen view fields of SwimComActivity from its layout. It also wires four tap areas to
 * the activity's onClick, which tells them apart by view id. unbind clears every field and
 * detaches all four listeners, and it may run only once.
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

public class SwimComActivity_ViewBinding implements Unbinder {
  private SwimComActivity target;

  /**
   * These four views are the click targets; they are kept only so unbind can remove their
   * listeners.
   */
  private View view7f0b03b2;

  private View view7f0b03b6;

  private View view7f0b03b3;

  private View view7f0b03b4;

  public SwimComActivity_ViewBinding(SwimComActivity target) {
    // The decor view is the lookup root, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SwimComActivity_ViewBinding(final SwimComActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view is the wrong
    // type.
    target.mTvsheetDay = Utils.findRequiredViewAsType(source, R.id.tv_electrode_sheet_day, "field 'mTvsheetDay'", TextView.class);
    target.mTvTrackDay = Utils.findRequiredViewAsType(source, R.id.tv_track_day, "field 'mTvTrackDay'", TextView.class);
    target.mTvMainBrushDay = Utils.findRequiredViewAsType(source, R.id.tv_main_brush_day, "field 'mTvMainBrushDay'", TextView.class);
    target.mTvRollBrushDay = Utils.findRequiredViewAsType(source, R.id.tv_roll_brush_day, "field 'mTvRollBrushDay'", TextView.class);
    // This field is a plain View, so it is looked up without a type cast.
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.layBack = Utils.findRequiredViewAsType(source, R.id.lay_back, "field 'layBack'", FrameLayout.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", RegularTextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.tvElectrodeSheet = Utils.findRequiredViewAsType(source, R.id.tv_electrode_sheet, "field 'tvElectrodeSheet'", TextView.class);
    target.tvElectrodeLife = Utils.findRequiredViewAsType(source, R.id.tv_electrode_life, "field 'tvElectrodeLife'", TextView.class);
    // The electrode reset area is both a field and a click target, so it is found once and then
    // cast. castView throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_reset_electrode_sheet, "field 'layoutResetElectrodeSheet' and method 'onClick'");
    target.layoutResetElectrodeSheet = Utils.castView(view, R.id.layout_reset_electrode_sheet, "field 'layoutResetElectrodeSheet'", LinearLayout.class);
    view7f0b03b2 = view;
    // The debouncing listener filters rapid repeated taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivTrack = Utils.findRequiredViewAsType(source, R.id.iv_track, "field 'ivTrack'", ImageView.class);
    target.tvTrack = Utils.findRequiredViewAsType(source, R.id.tv_track, "field 'tvTrack'", TextView.class);
    target.tvBrushLife = Utils.findRequiredViewAsType(source, R.id.tv_brush_life, "field 'tvBrushLife'", TextView.class);
    target.tvMainBrush = Utils.findRequiredViewAsType(source, R.id.tv_main_brush, "field 'tvMainBrush'", TextView.class);
    target.tvMainBrushLife = Utils.findRequiredViewAsType(source, R.id.tv_main_brush_life, "field 'tvMainBrushLife'", TextView.class);
    target.tvRollBrush = Utils.findRequiredViewAsType(source, R.id.tv_roll_brush, "field 'tvRollBrush'", TextView.class);
    target.tvRollBrushLife = Utils.findRequiredViewAsType(source, R.id.tv_roll_brush_life, "field 'tvRollBrushLife'", TextView.class);
    target.llElectrodeSheet = Utils.findRequiredViewAsType(source, R.id.ll_electrode_sheet, "field 'llElectrodeSheet'", LinearLayout.class);
    // The track, main-brush and roll-brush reset areas have no field in the activity; only the
    // listener refers to them.
    view = Utils.findRequiredView(source, R.id.layout_reset_track, "method 'onClick'");
    view7f0b03b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_reset_main_brush, "method 'onClick'");
    view7f0b03b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_reset_roll_brush, "method 'onClick'");
    view7f0b03b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SwimComActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.mTvsheetDay = null;
    target.mTvTrackDay = null;
    target.mTvMainBrushDay = null;
    target.mTvRollBrushDay = null;
    target.mStatusView = null;
    target.layBack = null;
    target.tvDeviceName = null;
    target.layoutTitle = null;
    target.tvElectrodeSheet = null;
    target.tvElectrodeLife = null;
    target.layoutResetElectrodeSheet = null;
    target.ivTrack = null;
    target.tvTrack = null;
    target.tvBrushLife = null;
    target.tvMainBrush = null;
    target.tvMainBrushLife = null;
    target.tvRollBrush = null;
    target.tvRollBrushLife = null;
    target.llElectrodeSheet = null;

    // Each listener captures the activity, so clearing it keeps the views from holding the
    // activity after unbind.
    view7f0b03b2.setOnClickListener(null);
    view7f0b03b2 = null;
    view7f0b03b6.setOnClickListener(null);
    view7f0b03b6 = null;
    view7f0b03b3.setOnClickListener(null);
    view7f0b03b3 = null;
    view7f0b03b4.setOnClickListener(null);
    view7f0b03b4 = null;
  }
}
