/*
 * Looks up a settings screen's views in a given root view, stores them in the activity's fields,
 * and attaches a click listener to nine of them, each forwarding to the activity's single onClick
 * method. The constructor does all of the binding in one pass. unbind reverses it by clearing the
 * activity's fields and removing the listeners, and it may be called only once per instance. The
 * one-argument constructor searches the activity's window decor view, so it can find the views
 * only after the activity's content view is in place.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;

/**
 * Holds the bound activity and each clickable view, so that unbind can later detach exactly the
 * listeners attached here.
 */
public class MachineC30SetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its sign that the bindings
   * were already cleared.
   */
  private MachineC30SetActivity target;

  /**
   * Each field of this kind keeps one clickable view only so unbind can remove its listener; the
   * ones for layout_ip and layout_unit back no activity field at all.
   */
  private View view2131231212;

  private View view2131231214;

  private View view2131231178;

  private View view2131231219;

  private View view2131231217;

  private View view2131231210;

  private View view2131231203;

  private View view2131231211;

  private View view2131231201;

  public MachineC30SetActivity_ViewBinding(MachineC30SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a typed lookup that finds a view of another class,
   * throws IllegalStateException. Because the steps run in order, fields and listeners bound
   * before the failure stay set on the activity.
   */
  public MachineC30SetActivity_ViewBinding(final MachineC30SetActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSpeedLimit = Utils.findRequiredViewAsType(source, R.id.tv_speed_limit, "field 'mTvSpeedLimit'", TextView.class);
    target.mTvEnergyLevel = Utils.findRequiredViewAsType(source, R.id.tv_energy_level, "field 'mTvEnergyLevel'", TextView.class);
    target.mTvSpeedUint = Utils.findRequiredViewAsType(source, R.id.tv_speed_unit, "field 'mTvSpeedUint'", TextView.class);
    target.mTvOtaVersion = Utils.findRequiredViewAsType(source, R.id.tv_ota_version, "field 'mTvOtaVersion'", TextView.class);
    // The view is found once as a plain View, cast for the nameLayout field, then kept in the
    // field below and given a listener, so the same instance serves the field, the click and the
    // later removal.
    view = Utils.findRequiredView(source, R.id.layout_name, "field 'nameLayout' and method 'onClick'");
    target.nameLayout = Utils.castView(view, R.id.layout_name, "field 'nameLayout'", LinearLayout.class);
    view2131231212 = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables, so a quick
    // double tap reaches onClick once; p0 is the clicked view, which is all onClick gets to tell
    // the nine views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lineOta, like mShareLine, mLineOtaDown, lineSpeed and mLineEnergy, is bound as a plain View,
    // so no class is checked and no listener is attached.
    target.lineOta = Utils.findRequiredView(source, R.id.line_ota, "field 'lineOta'");
    view = Utils.findRequiredView(source, R.id.layout_ota, "field 'otaLayout' and method 'onClick'");
    target.otaLayout = Utils.castView(view, R.id.layout_ota, "field 'otaLayout'", LinearLayout.class);
    view2131231214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    view2131231178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mShareLine = Utils.findRequiredView(source, R.id.share_line, "field 'mShareLine'");
    view = Utils.findRequiredView(source, R.id.layout_share, "field 'mShareLayout' and method 'onClick'");
    target.mShareLayout = Utils.castView(view, R.id.layout_share, "field 'mShareLayout'", LinearLayout.class);
    view2131231219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_restore_factory, "field 'mRestoreLayout' and method 'onClick'");
    target.mRestoreLayout = Utils.castView(view, R.id.layout_restore_factory, "field 'mRestoreLayout'", LinearLayout.class);
    view2131231217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLineOtaDown = Utils.findRequiredView(source, R.id.line_ota_down, "field 'mLineOtaDown'");
    view = Utils.findRequiredView(source, R.id.layout_limit, "field 'limitLayout' and method 'onClick'");
    target.limitLayout = Utils.castView(view, R.id.layout_limit, "field 'limitLayout'", LinearLayout.class);
    view2131231210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineSpeed = Utils.findRequiredView(source, R.id.line_speed, "field 'lineSpeed'");
    view = Utils.findRequiredView(source, R.id.layout_energy_recovery, "field 'mEnergyLayout' and method 'onClick'");
    target.mEnergyLayout = Utils.castView(view, R.id.layout_energy_recovery, "field 'mEnergyLayout'", LinearLayout.class);
    view2131231203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLineEnergy = Utils.findRequiredView(source, R.id.line_energy, "field 'mLineEnergy'");
    // layout_ip gets only a listener and no activity field, so the activity can reach this view
    // only through the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.layout_ip, "method 'onClick'");
    view2131231211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_unit, "method 'onClick'");
    view2131231201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MachineC30SetActivity target = this.target;
    // A second call finds target null and throws rather than running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before anything else is cleared, so the guard above trips on every later call.
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views, so activity code that
    // reads them after unbind sees null.
    target.mTitleBar = null;
    target.mTvName = null;
    target.mTvSpeedLimit = null;
    target.mTvEnergyLevel = null;
    target.mTvSpeedUint = null;
    target.mTvOtaVersion = null;
    target.nameLayout = null;
    target.lineOta = null;
    target.otaLayout = null;
    target.mTvDelete = null;
    target.mShareLine = null;
    target.mShareLayout = null;
    target.mRestoreLayout = null;
    target.mLineOtaDown = null;
    target.limitLayout = null;
    target.lineSpeed = null;
    target.mEnergyLayout = null;
    target.mLineEnergy = null;

    // Listeners are removed before the references are dropped, so these views no longer forward
    // clicks to the activity once unbind returns.
    view2131231212.setOnClickListener(null);
    view2131231212 = null;
    view2131231214.setOnClickListener(null);
    view2131231214 = null;
    view2131231178.setOnClickListener(null);
    view2131231178 = null;
    view2131231219.setOnClickListener(null);
    view2131231219 = null;
    view2131231217.setOnClickListener(null);
    view2131231217 = null;
    view2131231210.setOnClickListener(null);
    view2131231210 = null;
    view2131231203.setOnClickListener(null);
    view2131231203 = null;
    view2131231211.setOnClickListener(null);
    view2131231211 = null;
    view2131231201.setOnClickListener(null);
    view2131231201 = null;
  }
}
