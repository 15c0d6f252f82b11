/*
 * Connects the views of a SwinPoolMachineActivity layout to that activity's fields and sends their
 * clicks to the activity, using ButterKnife's helper calls. The constructor looks up each view by
 * resource id and casts it to the type of the field it fills. For each clickable view it installs
 * a debouncing listener that forwards to target.onViewClicked, and it also keeps that view in a
 * private field of this binding. unbind may run only once: it nulls every bound activity field,
 * detaches each stored listener and drops the binding's own references, so the views no longer
 * reach the activity.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.suke.widget.SwitchButton;

/**
 * The activity's own fields hold the looked-up views, so this class needs only the target and one
 * reference per view that got a listener, kept so unbind can detach it.
 */
public class SwinPoolMachineActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled first thing in unbind, so a null value here marks a
   * binding that has already been cleared and makes a repeat unbind throw.
   */
  private SwinPoolMachineActivity target;

  /**
   * Each view* field stores the exact view that received a listener, because unbind nulls the
   * activity's fields before it detaches listeners and would otherwise have nothing left to call
   * setOnClickListener(null) on.
   */
  private View viewIvStart;

  private View viewLayBack;

  private View viewLaySetting;

  private View viewBtnSet;

  private View viewBtnSetWater;

  private View viewBtnSetRecharge;

  private View viewBtnSetSpeed;

  private View viewBtnSetWallClean;

  private View viewBtnSetFront;

  private View viewBtnSetSide;

  private View viewLlSwimBottom;

  private View viewLlWl;

  private View viewLlSwimAll;

  private View viewLlClean;

  private View viewLlRecharge;

  private View viewTvCycleNone;

  private View viewTvCycleOne;

  private View viewTvCycleThree;

  private View viewTvCycleFive;

  private View viewTvCleanTimeOne;

  private View viewTvCleanTimeTwo;

  private View viewTvCleanTimeThree;

  /**
   * No activity field is filled for ll_clean_day, so this reference is the binding's only handle
   * on that view and its listener.
   */
  private View viewLlCleanDay;

  /**
   * Same as the day row: ll_clean_hour is click-only, with no matching field on the activity.
   */
  private View viewLlCleanHour;

  /**
   * Uses the window's decor view as the search root, so the whole window hierarchy is searched.
   * The activity's content must already be set before this runs; otherwise the first required
   * lookup throws and nothing past it is bound.
   */
  public SwinPoolMachineActivity_ViewBinding(SwinPoolMachineActivity target) {
    // Delegates so both entry points share one lookup and listener path; only the root view
    // differs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it. Each view holding such a
   * listener therefore keeps the activity reachable until unbind removes the listener.
   */
  public SwinPoolMachineActivity_ViewBinding(final SwinPoolMachineActivity target, View source) {
    this.target = target;

    // Reused temporary holding the current clickable view between its untyped lookup, its cast
    // into the activity field and the attachment of its listener.
    View view;
    // findRequiredViewAsType finds the view by id and casts it to the given class. The quoted
    // string is used only to build the exception message when the id is absent or the view has
    // another type, so it should be renamed along with the field.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", RegularTextView.class);
    // The field tvState is filled from the id tv_start, so layout edits must follow the id, not
    // the field name. In the same way, tv_select_mode fills mTvMode further down.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvState'", RegularTextView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
    target.ivSwimBottom = Utils.findRequiredViewAsType(source, R.id.iv_swim_bottom, "field 'ivSwimBottom'", ImageView.class);
    target.tvSwimBottom = Utils.findRequiredViewAsType(source, R.id.tv_swim_bottom, "field 'tvSwimBottom'", RegularTextView.class);
    target.ivWl = Utils.findRequiredViewAsType(source, R.id.iv_wl, "field 'ivWl'", ImageView.class);
    target.tvWl = Utils.findRequiredViewAsType(source, R.id.tv_wl, "field 'tvWl'", RegularTextView.class);
    target.tvSwimAll = Utils.findRequiredViewAsType(source, R.id.tv_swim_all, "field 'tvSwimAll'", RegularTextView.class);
    target.ivSwimAll = Utils.findRequiredViewAsType(source, R.id.iv_swim_all, "field 'ivSwimAll'", ImageView.class);
    target.layoutClearMode = Utils.findRequiredViewAsType(source, R.id.layout_clear_mode, "field 'layoutClearMode'", LinearLayout.class);
    // A cast failure here, as with any typed lookup, throws at bind time rather than at first use,
    // so a layout that swaps in another widget class fails as soon as the binding is built.
    target.dlRmv = Utils.findRequiredViewAsType(source, R.id.dl_rmv, "field 'dlRmv'", DLRoundMenuView.class);
    target.ivControl = Utils.findRequiredViewAsType(source, R.id.iv_control, "field 'ivControl'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    // Clickable views use two steps: an untyped findRequiredView, because the same object must
    // also own the listener, then castView to narrow it for the field. The message names both the
    // field and the method so a missing id points at both uses.
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'mIvStart' and method 'onViewClicked'");
    target.mIvStart = Utils.castView(view, R.id.iv_start, "field 'mIvStart'", ImageView.class);
    // Stored before the listener is attached so unbind can later reach this exact view even after
    // mIvStart on the activity has been set to null.
    viewIvStart = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it. Its
    // enabled flag is shared by all instances, so two different controls tapped within that window
    // produce a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor forwards to the same method, and the clicked view v
        // is the only thing telling the sources apart. Making a new view clickable therefore needs
        // handling for its id inside onViewClicked.
        target.onViewClicked(v);
      }
    });
    // Display-only views are bound without listeners. If a lookup throws partway through the
    // constructor, the fields assigned before it stay set while the later ones stay unassigned.
    target.mTvCleanOpen = Utils.findRequiredViewAsType(source, R.id.tv_clean_open, "field 'mTvCleanOpen'", TextView.class);
    target.mTvRechargeOpen = Utils.findRequiredViewAsType(source, R.id.tv_recharge_open, "field 'mTvRechargeOpen'", TextView.class);
    target.mTvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    target.mIvClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'mIvClean'", ImageView.class);
    target.mIvRecharge = Utils.findRequiredViewAsType(source, R.id.iv_recharge, "field 'mIvRecharge'", ImageView.class);
    target.mTvCleanTime = Utils.findRequiredViewAsType(source, R.id.tv_clean_time, "field 'mTvCleanTime'", TextView.class);
    // The nine EditText fields from mEtLong to mEtSide are bound only as views. Reading and
    // validating their text is left entirely to the activity.
    target.mEtLong = Utils.findRequiredViewAsType(source, R.id.et_long, "field 'mEtLong'", EditText.class);
    target.mEtWidth = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'mEtWidth'", EditText.class);
    target.mEtHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'mEtHeight'", EditText.class);
    target.mEtWater = Utils.findRequiredViewAsType(source, R.id.et_water, "field 'mEtWater'", EditText.class);
    target.mEtRecharge = Utils.findRequiredViewAsType(source, R.id.et_recharge, "field 'mEtRecharge'", EditText.class);
    target.mEtSpeed = Utils.findRequiredViewAsType(source, R.id.et_speed, "field 'mEtSpeed'", EditText.class);
    target.mEtWallClean = Utils.findRequiredViewAsType(source, R.id.et_wall_clean, "field 'mEtWallClean'", EditText.class);
    target.mEtFront = Utils.findRequiredViewAsType(source, R.id.et_front, "field 'mEtFront'", EditText.class);
    target.mEtSide = Utils.findRequiredViewAsType(source, R.id.et_side, "field 'mEtSide'", EditText.class);
    target.mIvAnimClean = Utils.findRequiredViewAsType(source, R.id.iv_anim_clean, "field 'mIvAnimClean'", ImageView.class);
    target.mTvMode = Utils.findRequiredViewAsType(source, R.id.tv_select_mode, "field 'mTvMode'", TextView.class);
    target.mTvCleanArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_area, "field 'mTvCleanArea'", TextView.class);
    target.mLayoutBattery = Utils.findRequiredViewAsType(source, R.id.layout_battery, "field 'mLayoutBattery'", LinearLayout.class);
    target.mLayoutTemp = Utils.findRequiredViewAsType(source, R.id.layout_temp, "field 'mLayoutTemp'", LinearLayout.class);
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
    // Uses findRequiredView without a cast, so mStatusView accepts any View subclass and a change
    // of widget type in the layout cannot fail this lookup.
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    // The back and settings containers are FrameLayouts in the layout. castView throws if either
    // id is moved onto another view class.
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'layBack' and method 'onViewClicked'");
    target.layBack = Utils.castView(view, R.id.lay_back, "field 'layBack'", FrameLayout.class);
    viewLayBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_setting, "field 'laySetting' and method 'onViewClicked'");
    target.laySetting = Utils.castView(view, R.id.lay_setting, "field 'laySetting'", FrameLayout.class);
    viewLaySetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    // The seven btn_set* buttons share one pattern: an untyped lookup, a cast to Button, a stored
    // reference and a listener forwarding to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_set, "field 'btnSet' and method 'onViewClicked'");
    target.btnSet = Utils.castView(view, R.id.btn_set, "field 'btnSet'", Button.class);
    viewBtnSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_water, "field 'btnSetWater' and method 'onViewClicked'");
    target.btnSetWater = Utils.castView(view, R.id.btn_set_water, "field 'btnSetWater'", Button.class);
    viewBtnSetWater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_recharge, "field 'btnSetRecharge' and method 'onViewClicked'");
    target.btnSetRecharge = Utils.castView(view, R.id.btn_set_recharge, "field 'btnSetRecharge'", Button.class);
    viewBtnSetRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_speed, "field 'btnSetSpeed' and method 'onViewClicked'");
    target.btnSetSpeed = Utils.castView(view, R.id.btn_set_speed, "field 'btnSetSpeed'", Button.class);
    viewBtnSetSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_wall_clean, "field 'btnSetWallClean' and method 'onViewClicked'");
    target.btnSetWallClean = Utils.castView(view, R.id.btn_set_wall_clean, "field 'btnSetWallClean'", Button.class);
    viewBtnSetWallClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_front, "field 'btnSetFront' and method 'onViewClicked'");
    target.btnSetFront = Utils.castView(view, R.id.btn_set_front, "field 'btnSetFront'", Button.class);
    viewBtnSetFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_side, "field 'btnSetSide' and method 'onViewClicked'");
    target.btnSetSide = Utils.castView(view, R.id.btn_set_side, "field 'btnSetSide'", Button.class);
    viewBtnSetSide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The mode rows are clickable LinearLayouts. Their icon and label children were bound
    // separately above, so taps on a row reach onViewClicked with the row itself as v.
    view = Utils.findRequiredView(source, R.id.ll_swim_bottom, "field 'llSwimBottom' and method 'onViewClicked'");
    target.llSwimBottom = Utils.castView(view, R.id.ll_swim_bottom, "field 'llSwimBottom'", LinearLayout.class);
    viewLlSwimBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wl, "field 'llWl' and method 'onViewClicked'");
    target.llWl = Utils.castView(view, R.id.ll_wl, "field 'llWl'", LinearLayout.class);
    viewLlWl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_swim_all, "field 'llSwimAll' and method 'onViewClicked'");
    target.llSwimAll = Utils.castView(view, R.id.ll_swim_all, "field 'llSwimAll'", LinearLayout.class);
    viewLlSwimAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvClean is display-only even though it sits between clickable rows. Only the order of
    // lookups differs, which decides which missing id is reported first.
    target.tvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", RegularTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clean, "field 'llClean' and method 'onViewClicked'");
    target.llClean = Utils.castView(view, R.id.ll_clean, "field 'llClean'", LinearLayout.class);
    viewLlClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recharge, "field 'llRecharge' and method 'onViewClicked'");
    target.llRecharge = Utils.castView(view, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    viewLlRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four direction images are plain fields with no listener here, so any touch handling for
    // them has to be set up outside this binding.
    target.ivDirectionUp = Utils.findRequiredViewAsType(source, R.id.iv_direction_up, "field 'ivDirectionUp'", ImageView.class);
    target.ivDirectionRight = Utils.findRequiredViewAsType(source, R.id.iv_direction_right, "field 'ivDirectionRight'", ImageView.class);
    target.ivDirectionDown = Utils.findRequiredViewAsType(source, R.id.iv_direction_down, "field 'ivDirectionDown'", ImageView.class);
    target.ivDirectionLeft = Utils.findRequiredViewAsType(source, R.id.iv_direction_left, "field 'ivDirectionLeft'", ImageView.class);
    target.mTvCleanDay = Utils.findRequiredViewAsType(source, R.id.tv_clean_day, "field 'mTvCleanDay'", TextView.class);
    target.mTvCleanHour = Utils.findRequiredViewAsType(source, R.id.tv_clean_hour, "field 'mTvCleanHour'", TextView.class);
    // The four cycle options are separate views, each with its own listener. Any choice between
    // them is made by onViewClicked from v's id, not by this binding.
    view = Utils.findRequiredView(source, R.id.tv_cycle_none, "field 'mTvCycleNone' and method 'onViewClicked'");
    target.mTvCycleNone = Utils.castView(view, R.id.tv_cycle_none, "field 'mTvCycleNone'", TextView.class);
    viewTvCycleNone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cycle_one, "field 'mTvCycleOne' and method 'onViewClicked'");
    target.mTvCycleOne = Utils.castView(view, R.id.tv_cycle_one, "field 'mTvCycleOne'", TextView.class);
    viewTvCycleOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cycle_three, "field 'mTvCycleThree' and method 'onViewClicked'");
    target.mTvCycleThree = Utils.castView(view, R.id.tv_cycle_three, "field 'mTvCycleThree'", TextView.class);
    viewTvCycleThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cycle_five, "field 'mTvCycleFive' and method 'onViewClicked'");
    target.mTvCycleFive = Utils.castView(view, R.id.tv_cycle_five, "field 'mTvCycleFive'", TextView.class);
    viewTvCycleFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three clean-time options follow the same pattern as the cycle options, each bound to a
    // TextView field and forwarded to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_clean_time_one, "field 'mTvCleanTimeOne' and method 'onViewClicked'");
    target.mTvCleanTimeOne = Utils.castView(view, R.id.tv_clean_time_one, "field 'mTvCleanTimeOne'", TextView.class);
    viewTvCleanTimeOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean_time_two, "field 'mTvCleanTimeTwo' and method 'onViewClicked'");
    target.mTvCleanTimeTwo = Utils.castView(view, R.id.tv_clean_time_two, "field 'mTvCleanTimeTwo'", TextView.class);
    viewTvCleanTimeTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean_time_three, "field 'mTvCleanTimeThree' and method 'onViewClicked'");
    target.mTvCleanTimeThree = Utils.castView(view, R.id.tv_clean_time_three, "field 'mTvCleanTimeThree'", TextView.class);
    viewTvCleanTimeThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutCycle = Utils.findRequiredViewAsType(source, R.id.layout_cycle, "field 'mLayoutCycle'", LinearLayout.class);
    // The SwitchButton gets no listener from this binding, so its toggles are not routed through
    // onViewClicked.
    target.switchAutoBoost = Utils.findRequiredViewAsType(source, R.id.switch_auto_boost, "field 'switchAutoBoost'", SwitchButton.class);
    target.layAutoBoost = Utils.findRequiredViewAsType(source, R.id.lay_auto_boost, "field 'layAutoBoost'", LinearLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.ivCharge = Utils.findRequiredViewAsType(source, R.id.iv_charge, "field 'ivCharge'", ImageView.class);
    // The message mentions only the method because no field is filled. No cast is needed, since
    // setOnClickListener is available on any View.
    view = Utils.findRequiredView(source, R.id.ll_clean_day, "method 'onViewClicked'");
    viewLlCleanDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same click-only binding as the day row; its listener also reaches onViewClicked with the
    // ll_clean_hour view as v.
    view = Utils.findRequiredView(source, R.id.ll_clean_hour, "method 'onViewClicked'");
    viewLlCleanHour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor. It clears the activity's view fields first and detaches listeners
   * second, leaving both the activity and this binding without view references.
   */
  @Override
  public void unbind() {
    // Copies the target into a local so the field can be nulled up front, while the rest of the
    // method still has the activity to clear.
    SwinPoolMachineActivity target = this.target;
    // A second call finds the field already null and throws, so the owner must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any activity code that touches these fields gets null, so work such as
    // pending callbacks or handlers must not use the views once unbind has run.
    target.tvDeviceName = null;
    target.tvState = null;
    target.ivBattery = null;
    target.tvBattery = null;
    target.layoutHead = null;
    target.ivSwimBottom = null;
    target.tvSwimBottom = null;
    target.ivWl = null;
    target.tvWl = null;
    target.tvSwimAll = null;
    target.ivSwimAll = null;
    target.layoutClearMode = null;
    target.dlRmv = null;
    target.ivControl = null;
    target.linearLayout = null;
    target.mIvStart = null;
    target.mTvCleanOpen = null;
    target.mTvRechargeOpen = null;
    target.mTvRecharge = null;
    target.mIvClean = null;
    target.mIvRecharge = null;
    target.mTvCleanTime = null;
    target.mEtLong = null;
    target.mEtWidth = null;
    target.mEtHeight = null;
    target.mEtWater = null;
    target.mEtRecharge = null;
    target.mEtSpeed = null;
    target.mEtWallClean = null;
    target.mEtFront = null;
    target.mEtSide = null;
    target.mIvAnimClean = null;
    target.mTvMode = null;
    target.mTvCleanArea = null;
    target.mLayoutBattery = null;
    target.mLayoutTemp = null;
    target.mTvTemp = null;
    target.mStatusView = null;
    target.layBack = null;
    target.laySetting = null;
    target.layoutTitle = null;
    target.btnSet = null;
    target.btnSetWater = null;
    target.btnSetRecharge = null;
    target.btnSetSpeed = null;
    target.btnSetWallClean = null;
    target.btnSetFront = null;
    target.btnSetSide = null;
    target.llSwimBottom = null;
    target.llWl = null;
    target.llSwimAll = null;
    target.tvClean = null;
    target.llClean = null;
    target.llRecharge = null;
    target.ivDirectionUp = null;
    target.ivDirectionRight = null;
    target.ivDirectionDown = null;
    target.ivDirectionLeft = null;
    target.mTvCleanDay = null;
    target.mTvCleanHour = null;
    target.mTvCycleNone = null;
    target.mTvCycleOne = null;
    target.mTvCycleThree = null;
    target.mTvCycleFive = null;
    target.mTvCleanTimeOne = null;
    target.mTvCleanTimeTwo = null;
    target.mTvCleanTimeThree = null;
    target.mLayoutCycle = null;
    target.switchAutoBoost = null;
    target.layAutoBoost = null;
    target.ivImg = null;
    target.ivCharge = null;

    // Listeners are removed through the stored references because the activity fields are already
    // null. Dropping them releases each anonymous listener and its captured target from the views.
    viewIvStart.setOnClickListener(null);
    viewIvStart = null;
    viewLayBack.setOnClickListener(null);
    viewLayBack = null;
    viewLaySetting.setOnClickListener(null);
    viewLaySetting = null;
    viewBtnSet.setOnClickListener(null);
    viewBtnSet = null;
    viewBtnSetWater.setOnClickListener(null);
    viewBtnSetWater = null;
    viewBtnSetRecharge.setOnClickListener(null);
    viewBtnSetRecharge = null;
    viewBtnSetSpeed.setOnClickListener(null);
    viewBtnSetSpeed = null;
    viewBtnSetWallClean.setOnClickListener(null);
    viewBtnSetWallClean = null;
    viewBtnSetFront.setOnClickListener(null);
    viewBtnSetFront = null;
    viewBtnSetSide.setOnClickListener(null);
    viewBtnSetSide = null;
    viewLlSwimBottom.setOnClickListener(null);
    viewLlSwimBottom = null;
    viewLlWl.setOnClickListener(null);
    viewLlWl = null;
    viewLlSwimAll.setOnClickListener(null);
    viewLlSwimAll = null;
    viewLlClean.setOnClickListener(null);
    viewLlClean = null;
    viewLlRecharge.setOnClickListener(null);
    viewLlRecharge = null;
    viewTvCycleNone.setOnClickListener(null);
    viewTvCycleNone = null;
    viewTvCycleOne.setOnClickListener(null);
    viewTvCycleOne = null;
    viewTvCycleThree.setOnClickListener(null);
    viewTvCycleThree = null;
    viewTvCycleFive.setOnClickListener(null);
    viewTvCycleFive = null;
    viewTvCleanTimeOne.setOnClickListener(null);
    viewTvCleanTimeOne = null;
    viewTvCleanTimeTwo.setOnClickListener(null);
    viewTvCleanTimeTwo = null;
    viewTvCleanTimeThree.setOnClickListener(null);
    viewTvCleanTimeThree = null;
    // The day and hour rows were never bound to activity fields, so these two stored references
    // are the only way their listeners get detached.
    viewLlCleanDay.setOnClickListener(null);
    viewLlCleanDay = null;
    viewLlCleanHour.setOnClickListener(null);
    viewLlCleanHour = null;
  }
}
