/*
 * Connects TheadmillActivity to its layout using Butter Knife. The constructor looks up each view
 * by id under a root view, casts it to the field's declared type and assigns it into the activity.
 * Clickable views also get a debouncing listener that sends every click to the activity's single
 * onViewClicked method. The binding keeps the activity and the clickable views in private fields.
 * unbind later uses them to clear the activity's fields and remove the listeners, and it may run
 * only once per binding.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.RegularTextView;

/**
 * Each instance covers one binding pass over one view tree. The activity must keep it so it can
 * call unbind; a new instance is needed to bind again.
 */
public class TheadmillActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind. unbind reads null here to mean the
   * bindings are already cleared.
   */
  private TheadmillActivity target;

  /**
   * These fifteen fields hold every view that got a click listener, so unbind can detach them.
   * Five of them (ll_clean, ll_mode, tv_stop, iv_minus, iv_plus, ll_statistics side) are kept only
   * here because the activity has no field for them.
   */
  private View layBackClickView;
  private View laySettingClickView;
  private View mLayoutMileClickView;
  private View mLayoutTimeClickView;
  private View mLayoutCaloriClickView;
  private View mTvModeAutoClickView;
  private View mTvModeTimeClickView;
  private View mTvModeMileClickView;
  private View mTvModeCaloriClickView;
  private View llCleanClickView;
  private View llModeClickView;
  private View tvStopClickView;
  private View ivMinusClickView;
  private View ivPlusClickView;
  private View llStatisticsClickView;

  /**
   * Uses the window's decor view as the root, so any id in the window can be found. Call it only
   * after the activity has set its content view, or the required lookups below throw.
   */
  public TheadmillActivity_ViewBinding(TheadmillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source is the root searched for every id. If any one id is missing or has the wrong type,
   * construction stops with an exception, and fields assigned before that point stay set.
   */
  public TheadmillActivity_ViewBinding(final TheadmillActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent; the quoted description
    // names the field and method in that message. castView then throws if the view is not a
    // FrameLayout.
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'layBack' and method 'onViewClicked'");
    target.layBack = Utils.castView(view, R.id.lay_back, "field 'layBack'", FrameLayout.class);
    layBackClickView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so rapid
    // double taps reach the activity once. All listeners here call the same onViewClicked, which
    // must tell views apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. It is used for views that
    // only need a field and no click handler.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", RegularTextView.class);
    view = Utils.findRequiredView(source, R.id.lay_setting, "field 'laySetting' and method 'onViewClicked'");
    target.laySetting = Utils.castView(view, R.id.lay_setting, "field 'laySetting'", FrameLayout.class);
    laySettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Kept as a plain View with no cast, so any view type under R.id.mStatusView fits this field.
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.mTvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'mTvMode'", TextView.class);
    target.mTvTargetTime = Utils.findRequiredViewAsType(source, R.id.tv_target_time, "field 'mTvTargetTime'", TextView.class);
    target.mTvTargetMile = Utils.findRequiredViewAsType(source, R.id.tv_target_mile, "field 'mTvTargetMile'", TextView.class);
    target.mTvTargetCalori = Utils.findRequiredViewAsType(source, R.id.tv_target_calori, "field 'mTvTargetCalori'", TextView.class);
    target.mLayoutSport = Utils.findRequiredViewAsType(source, R.id.layout_sport, "field 'mLayoutSport'", LinearLayout.class);
    target.mLayoutNormal = Utils.findRequiredViewAsType(source, R.id.layout_normal, "field 'mLayoutNormal'", LinearLayout.class);
    target.mTvSportTime = Utils.findRequiredViewAsType(source, R.id.tv_sport_time, "field 'mTvSportTime'", TextView.class);
    target.mTvSportMile = Utils.findRequiredViewAsType(source, R.id.tv_sport_mile, "field 'mTvSportMile'", TextView.class);
    target.mTvSportCalori = Utils.findRequiredViewAsType(source, R.id.tv_sport_calori, "field 'mTvSportCalori'", TextView.class);
    target.mTvSportStep = Utils.findRequiredViewAsType(source, R.id.tv_sport_step, "field 'mTvSportStep'", TextView.class);
    target.mTvSportSpeed = Utils.findRequiredViewAsType(source, R.id.tv_sport_speed, "field 'mTvSportSpeed'", TextView.class);
    // The same lookup, cast, store and listen order repeats for each clickable view that also has
    // an activity field. The ClickView field is what lets unbind reach the listener later.
    view = Utils.findRequiredView(source, R.id.ll_target_mile, "field 'mLayoutMile' and method 'onViewClicked'");
    target.mLayoutMile = Utils.castView(view, R.id.ll_target_mile, "field 'mLayoutMile'", LinearLayout.class);
    mLayoutMileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_target_time, "field 'mLayoutTime' and method 'onViewClicked'");
    target.mLayoutTime = Utils.castView(view, R.id.ll_target_time, "field 'mLayoutTime'", LinearLayout.class);
    mLayoutTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_target_calori, "field 'mLayoutCalori' and method 'onViewClicked'");
    target.mLayoutCalori = Utils.castView(view, R.id.ll_target_calori, "field 'mLayoutCalori'", LinearLayout.class);
    mLayoutCaloriClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutSpeed = Utils.findRequiredViewAsType(source, R.id.layout_speed, "field 'mLayoutSpeed'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvMile = Utils.findRequiredViewAsType(source, R.id.tv_mile, "field 'mTvMile'", TextView.class);
    target.mTvCalori = Utils.findRequiredViewAsType(source, R.id.tv_calori, "field 'mTvCalori'", TextView.class);
    // The id theadmill_anim differs in name from the field mIvAnim. Renaming either side in the
    // layout or the activity means updating this lookup too.
    target.mIvAnim = Utils.findRequiredViewAsType(source, R.id.theadmill_anim, "field 'mIvAnim'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.layout_scroll, "field 'mScrollView'", ScrollView.class);
    target.mIvMachine = Utils.findRequiredViewAsType(source, R.id.iv_machine, "field 'mIvMachine'", ImageView.class);
    // The four tv_mode_* views all share onViewClicked with the target layouts above. Adding a new
    // mode view needs both a layout id and a matching branch in the activity's handler.
    view = Utils.findRequiredView(source, R.id.tv_mode_auto, "field 'mTvModeAuto' and method 'onViewClicked'");
    target.mTvModeAuto = Utils.castView(view, R.id.tv_mode_auto, "field 'mTvModeAuto'", TextView.class);
    mTvModeAutoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_time, "field 'mTvModeTime' and method 'onViewClicked'");
    target.mTvModeTime = Utils.castView(view, R.id.tv_mode_time, "field 'mTvModeTime'", TextView.class);
    mTvModeTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_mile, "field 'mTvModeMile' and method 'onViewClicked'");
    target.mTvModeMile = Utils.castView(view, R.id.tv_mode_mile, "field 'mTvModeMile'", TextView.class);
    mTvModeMileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_calori, "field 'mTvModeCalori' and method 'onViewClicked'");
    target.mTvModeCalori = Utils.castView(view, R.id.tv_mode_calori, "field 'mTvModeCalori'", TextView.class);
    mTvModeCaloriClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view has no activity field; the description mentions only the method. It is looked up
    // just to attach the listener and is remembered solely in llCleanClickView.
    view = Utils.findRequiredView(source, R.id.ll_clean, "method 'onViewClicked'");
    llCleanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mode, "method 'onViewClicked'");
    llModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop, "method 'onViewClicked'");
    tvStopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_minus, "method 'onViewClicked'");
    ivMinusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus, "method 'onViewClicked'");
    ivPlusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_statistics, "method 'onViewClicked'");
    llStatisticsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases everything the constructor set. Call it when the activity's views are going away, for
   * example in onDestroy, so the binding and the activity stop pointing at them.
   */
  @Override
  public void unbind() {
    TheadmillActivity target = this.target;
    // A second call, or a call after construction failed to finish, finds target null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field resets below, so a repeat call is caught by the check
    // above.
    this.target = null;

    // Only views that have an activity field are reset here. After this, activity code that reads
    // any of these fields sees null and must not touch them.
    target.layBack = null;
    target.tvDeviceName = null;
    target.laySetting = null;
    target.mStatusView = null;
    target.mTvMode = null;
    target.mTvTargetTime = null;
    target.mTvTargetMile = null;
    target.mTvTargetCalori = null;
    target.mLayoutSport = null;
    target.mLayoutNormal = null;
    target.mTvSportTime = null;
    target.mTvSportMile = null;
    target.mTvSportCalori = null;
    target.mTvSportStep = null;
    target.mTvSportSpeed = null;
    target.mLayoutMile = null;
    target.mLayoutTime = null;
    target.mLayoutCalori = null;
    target.mLayoutSpeed = null;
    target.mTvTime = null;
    target.mTvMile = null;
    target.mTvCalori = null;
    target.mIvAnim = null;
    target.mScrollView = null;
    target.mIvMachine = null;
    target.mTvModeAuto = null;
    target.mTvModeTime = null;
    target.mTvModeMile = null;
    target.mTvModeCalori = null;

    // Each listener is an anonymous class that captures the activity. Setting it to null stops the
    // retained views from keeping the activity alive and stops late clicks from reaching a
    // destroyed activity.
    layBackClickView.setOnClickListener(null);
    layBackClickView = null;
    laySettingClickView.setOnClickListener(null);
    laySettingClickView = null;
    mLayoutMileClickView.setOnClickListener(null);
    mLayoutMileClickView = null;
    mLayoutTimeClickView.setOnClickListener(null);
    mLayoutTimeClickView = null;
    mLayoutCaloriClickView.setOnClickListener(null);
    mLayoutCaloriClickView = null;
    mTvModeAutoClickView.setOnClickListener(null);
    mTvModeAutoClickView = null;
    mTvModeTimeClickView.setOnClickListener(null);
    mTvModeTimeClickView = null;
    mTvModeMileClickView.setOnClickListener(null);
    mTvModeMileClickView = null;
    mTvModeCaloriClickView.setOnClickListener(null);
    mTvModeCaloriClickView = null;
    llCleanClickView.setOnClickListener(null);
    llCleanClickView = null;
    llModeClickView.setOnClickListener(null);
    llModeClickView = null;
    tvStopClickView.setOnClickListener(null);
    tvStopClickView = null;
    ivMinusClickView.setOnClickListener(null);
    ivMinusClickView = null;
    ivPlusClickView.setOnClickListener(null);
    ivPlusClickView = null;
    llStatisticsClickView.setOnClickListener(null);
    llStatisticsClickView = null;
  }
}
