/*
 * Connects a MachineC30Activity to the views of its layout. The constructor looks up each required
 * view by id and stores it in the activity's fields. It also attaches a debouncing click listener
 * to nine of those views, and each listener forwards the click to the activity's onCLickListener.
 * The binding keeps its own references to those nine clickable views so unbind can remove their
 * listeners later. unbind must follow construction exactly once: it nulls the activity's view
 * fields and the listener references, and a second call throws IllegalStateException because
 * target is already null.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.RegularTextView;

public class MachineC30Activity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared by unbind, which treats
   * null here as the sign that the bindings are already gone.
   */
  private MachineC30Activity target;

  /**
   * Each of these View fields holds one clickable view found in the constructor, kept so unbind
   * can detach its listener even after the activity's own fields are nulled.
   */
  private View view7f0b0641;

  private View view7f0b0645;

  private View view7f0b0636;

  private View view7f0b063e;

  private View view7f0b0394;

  private View view7f0b0210;

  private View view7f0b0266;

  private View view7f0b0383;

  private View view7f0b027a;

  /**
   * Uses the window's decor view as the lookup root, so ids are searched across the whole activity
   * window; the layout must already be set or the required lookups fail.
   */
  public MachineC30Activity_ViewBinding(MachineC30Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every findRequired call throws, with its description string naming the field or method, when
   * the id is not found under source, so all ids below must exist in the layout.
   */
  public MachineC30Activity_ViewBinding(final MachineC30Activity target, View source) {
    this.target = target;

    // Reused as a scratch variable for each view that needs a click listener, whether or not it
    // also fills an activity field.
    View view;
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.mIvLockState = Utils.findRequiredViewAsType(source, R.id.iv_lock_state, "field 'mIvLockState'", ImageView.class);
    target.mTvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'mTvLock'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", RegularTextView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.mTvGear = Utils.findRequiredViewAsType(source, R.id.tv_gear, "field 'mTvGear'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast to the field's type,
    // saved in a listener field and then given its listener; the description names both uses so a
    // failed lookup reports each.
    view = Utils.findRequiredView(source, R.id.switch_light, "field 'mIvLight' and method 'onCLickListener'");
    target.mIvLight = Utils.castView(view, R.id.switch_light, "field 'mIvLight'", ImageView.class);
    view7f0b0641 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive too quickly after one it
    // handled. It passes the clicked view on, so the activity's single handler tells the sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickListener(p0);
      }
    });
    target.mTvSingleMile = Utils.findRequiredViewAsType(source, R.id.tv_single_mile, "field 'mTvSingleMile'", TextView.class);
    target.mTvTotalMile = Utils.findRequiredViewAsType(source, R.id.tv_total_mile, "field 'mTvTotalMile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_start_up, "field 'mIvStartUp' and method 'onCLickListener'");
    target.mIvStartUp = Utils.castView(view, R.id.switch_start_up, "field 'mIvStartUp'", ImageView.class);
    view7f0b0645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_battery_lock, "field 'mIvBatteryLock' and method 'onCLickListener'");
    target.mIvBatteryLock = Utils.castView(view, R.id.switch_battery_lock, "field 'mIvBatteryLock'", ImageView.class);
    view7f0b0636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_cruise_control, "field 'mIvCruise' and method 'onCLickListener'");
    target.mIvCruise = Utils.castView(view, R.id.switch_cruise_control, "field 'mIvCruise'", ImageView.class);
    view7f0b063e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickListener(p0);
      }
    });
    target.mIvMachine = Utils.findRequiredViewAsType(source, R.id.iv_machine, "field 'mIvMachine'", ImageView.class);
    target.batteryLockLayout = Utils.findRequiredViewAsType(source, R.id.layout_battery_lock, "field 'batteryLockLayout'", LinearLayout.class);
    target.mLayoutControl = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'mLayoutControl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_lock, "field 'mLockLayout' and method 'onCLickListener'");
    target.mLockLayout = Utils.castView(view, R.id.layout_lock, "field 'mLockLayout'", LinearLayout.class);
    view7f0b0394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickListener(p0);
      }
    });
    // These four views have no field in the activity; they are looked up only to receive the
    // listener, so their lookup messages name just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onCLickListener'");
    view7f0b0210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map, "method 'onCLickListener'");
    view7f0b0266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gear, "method 'onCLickListener'");
    view7f0b0383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onCLickListener'");
    view7f0b027a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the nulling below still works while
    // any repeat call sees null and throws.
    MachineC30Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.mStatusView = null;
    target.mIvLockState = null;
    target.mTvLock = null;
    target.tvDeviceName = null;
    target.ivBattery = null;
    target.tvBattery = null;
    target.mTvGear = null;
    target.mIvLight = null;
    target.mTvSingleMile = null;
    target.mTvTotalMile = null;
    target.mIvStartUp = null;
    target.mIvBatteryLock = null;
    target.mIvCruise = null;
    target.mIvMachine = null;
    target.batteryLockLayout = null;
    target.mLayoutControl = null;
    target.mLockLayout = null;

    // The anonymous listeners capture the activity, so removing them cuts each view's link back to
    // it; then the binding drops its own references.
    view7f0b0641.setOnClickListener(null);
    view7f0b0641 = null;
    view7f0b0645.setOnClickListener(null);
    view7f0b0645 = null;
    view7f0b0636.setOnClickListener(null);
    view7f0b0636 = null;
    view7f0b063e.setOnClickListener(null);
    view7f0b063e = null;
    view7f0b0394.setOnClickListener(null);
    view7f0b0394 = null;
    view7f0b0210.setOnClickListener(null);
    view7f0b0210 = null;
    view7f0b0266.setOnClickListener(null);
    view7f0b0266 = null;
    view7f0b0383.setOnClickListener(null);
    view7f0b0383 = null;
    view7f0b027a.setOnClickListener(null);
    view7f0b027a = null;
  }
}
