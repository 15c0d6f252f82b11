/*
 * Looks up every view the device settings screen uses in the given root, stores each in the
 * activity's fields, and sends clicks on twenty views to the activity's single onViewClicked
 * method. Every lookup is required, so a missing id or a view of the wrong class throws at once
 * and the activity gets no bindings. For each clickable view a second reference is kept here. That
 * lets unbind clear the activity's fields, then detach every click listener, so no listener is
 * left holding the activity. Calling unbind a second time throws.
 */
package com.hd.poolmr.lslaser;

import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import com.hd.poolmr.R;
import com.hd.poolmr.widget.RegularTextView;
import com.suke.widget.SwitchButton;

/**
 * Binds the activity's annotated fields and click handlers to views. unbind reverses this.
 */
public class LSLaserDeviceSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set by the constructor and cleared by unbind; null here is how unbind
   * detects that the bindings were already cleared.
   */
  private LSLaserDeviceSettingActivity target;

  /**
   * Each ...View field keeps the exact view that got a click listener. unbind nulls the activity's
   * own field for that view first and still needs this reference to remove the listener, so it is
   * stored separately.
   */
  private View layDisturbView;

  private View layBorderCleaningView;

  private View layVoiceView;

  private View layDustView;

  private View layConsumableView;

  private View layInstructionsView;

  private View layAppointmentView;

  private View layRemoteControlView;

  private View layMyMapView;

  private View layForbidView;

  private View layResetMapView;

  private View layDeviceRecordView;

  private View layDeviceShareView;

  private View layOtaView;

  private View layoutRestoreFactoryView;

  private View layDeviceIpView;

  private View tvDeleteView;

  private View layDeviceNameView;

  private View layLightSwitchView;

  private View layFindDeviceView;

  public LSLaserDeviceSettingActivity_ViewBinding(LSLaserDeviceSettingActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole window
    // content; the layout must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. target is final because each anonymous click listener below
   * captures it and calls back into it.
   */
  public LSLaserDeviceSettingActivity_ViewBinding(final LSLaserDeviceSettingActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that is both stored in a field and given a click
    // listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted text,
    // when the id is absent from source or the view is not of the requested class. The same holds
    // for every lookup below, so one layout change can stop the whole screen from binding.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.layMop = Utils.findRequiredViewAsType(source, R.id.lay_mop, "field 'layMop'", LinearLayout.class);
    // Clickable rows take two steps: findRequiredView fetches the view once and castView checks
    // its type for the field. The same object then gets the listener, so the field, the ...View
    // reference and the listener always refer to one view.
    view = Utils.findRequiredView(source, R.id.lay_disturb, "field 'layDisturb' and method 'onViewClicked'");
    target.layDisturb = Utils.castView(view, R.id.lay_disturb, "field 'layDisturb'", LinearLayout.class);
    layDisturbView = view;
    // DebouncingOnClickListener ignores a click that arrives before handling of the previous click
    // has been re-enabled on the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, the same object stored in layDisturbView. Every handler here
        // calls this one method, so the activity has to tell the rows apart by the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    // Rows bound without a click listener get no ...View field; unbind only nulls their activity
    // field.
    target.layAvoidRug = Utils.findRequiredViewAsType(source, R.id.lay_avoid_rug, "field 'layAvoidRug'", LinearLayout.class);
    target.layAutomaticCharging = Utils.findRequiredViewAsType(source, R.id.lay_automatic_charging, "field 'layAutomaticCharging'", LinearLayout.class);
    target.layContinueClean = Utils.findRequiredViewAsType(source, R.id.lay_continue_clean, "field 'layContinueClean'", LinearLayout.class);
    target.layUvLamp = Utils.findRequiredViewAsType(source, R.id.lay_uv_lamp, "field 'layUvLamp'", LinearLayout.class);
    target.layDeepClean = Utils.findRequiredViewAsType(source, R.id.lay_deep_clean, "field 'layDeepClean'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_border_cleaning, "field 'layBorderCleaning' and method 'onViewClicked'");
    target.layBorderCleaning = Utils.castView(view, R.id.lay_border_cleaning, "field 'layBorderCleaning'", LinearLayout.class);
    layBorderCleaningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Switches and labels such as switchMop are plain fields: the activity reads and sets them,
    // and this binding attaches nothing to them.
    target.switchMop = Utils.findRequiredViewAsType(source, R.id.switch_mop, "field 'switchMop'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.lay_voice, "field 'layVoice' and method 'onViewClicked'");
    target.layVoice = Utils.castView(view, R.id.lay_voice, "field 'layVoice'", LinearLayout.class);
    layVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_dust, "field 'layDust' and method 'onViewClicked'");
    target.layDust = Utils.castView(view, R.id.lay_dust, "field 'layDust'", LinearLayout.class);
    layDustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDust = Utils.findRequiredViewAsType(source, R.id.tv_dust, "field 'tvDust'", RegularTextView.class);
    view = Utils.findRequiredView(source, R.id.lay_consumable, "field 'layConsumable' and method 'onViewClicked'");
    target.layConsumable = Utils.castView(view, R.id.lay_consumable, "field 'layConsumable'", LinearLayout.class);
    layConsumableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_instructions, "field 'layInstructions' and method 'onViewClicked'");
    target.layInstructions = Utils.castView(view, R.id.lay_instructions, "field 'layInstructions'", LinearLayout.class);
    layInstructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_appointment, "field 'layAppointment' and method 'onViewClicked'");
    target.layAppointment = Utils.castView(view, R.id.lay_appointment, "field 'layAppointment'", LinearLayout.class);
    layAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_remote_control, "field 'layRemoteControl' and method 'onViewClicked'");
    target.layRemoteControl = Utils.castView(view, R.id.lay_remote_control, "field 'layRemoteControl'", LinearLayout.class);
    layRemoteControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_my_map, "field 'layMyMap' and method 'onViewClicked'");
    target.layMyMap = Utils.castView(view, R.id.lay_my_map, "field 'layMyMap'", LinearLayout.class);
    layMyMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_forbid, "field 'layForbid' and method 'onViewClicked'");
    target.layForbid = Utils.castView(view, R.id.lay_forbid, "field 'layForbid'", LinearLayout.class);
    layForbidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_reset_map, "field 'layResetMap' and method 'onViewClicked'");
    target.layResetMap = Utils.castView(view, R.id.lay_reset_map, "field 'layResetMap'", LinearLayout.class);
    layResetMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_device_record, "field 'layDeviceRecord' and method 'onViewClicked'");
    target.layDeviceRecord = Utils.castView(view, R.id.lay_device_record, "field 'layDeviceRecord'", LinearLayout.class);
    layDeviceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_device_share, "field 'layDeviceShare' and method 'onViewClicked'");
    target.layDeviceShare = Utils.castView(view, R.id.lay_device_share, "field 'layDeviceShare'", LinearLayout.class);
    layDeviceShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_ota, "field 'layOta' and method 'onViewClicked'");
    target.layOta = Utils.castView(view, R.id.lay_ota, "field 'layOta'", LinearLayout.class);
    layOtaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The restore-factory row uses the id layout_restore_factory rather than the lay_ prefix, and
    // its field and ...View reference follow that id.
    view = Utils.findRequiredView(source, R.id.layout_restore_factory, "field 'layoutRestoreFactory' and method 'onViewClicked'");
    target.layoutRestoreFactory = Utils.castView(view, R.id.layout_restore_factory, "field 'layoutRestoreFactory'", LinearLayout.class);
    layoutRestoreFactoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_device_ip, "field 'layDeviceIp' and method 'onViewClicked'");
    target.layDeviceIp = Utils.castView(view, R.id.lay_device_ip, "field 'layDeviceIp'", LinearLayout.class);
    layDeviceIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Divider views are bound as plain View, so any view class in the layout passes the cast.
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", View.class);
    target.viewLine2 = Utils.findRequiredViewAsType(source, R.id.view_line_2, "field 'viewLine2'", View.class);
    target.viewLine3 = Utils.findRequiredViewAsType(source, R.id.view_line_3, "field 'viewLine3'", View.class);
    target.viewLine4 = Utils.findRequiredViewAsType(source, R.id.view_line_4, "field 'viewLine4'", View.class);
    // tvDelete is the one clickable view cast to RegularTextView instead of LinearLayout, so the
    // view with this id must be that text class.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", RegularTextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These switches use the imported library SwitchButton; a layout that swaps in another switch
    // class fails the cast here.
    target.switchAutomaticCharging = Utils.findRequiredViewAsType(source, R.id.switch_automatic_charging, "field 'switchAutomaticCharging'", SwitchButton.class);
    target.continueCleanSwitchIcon = Utils.findRequiredViewAsType(source, R.id.continue_clean_switch_icon, "field 'continueCleanSwitchIcon'", SwitchButton.class);
    target.wallCleanSwitchIcon = Utils.findRequiredViewAsType(source, R.id.wall_clean_switch_icon, "field 'wallCleanSwitchIcon'", SwitchButton.class);
    target.depthCleanSwitchIcon = Utils.findRequiredViewAsType(source, R.id.depth_clean_switch_icon, "field 'depthCleanSwitchIcon'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.lay_device_name, "field 'layDeviceName' and method 'onViewClicked'");
    target.layDeviceName = Utils.castView(view, R.id.lay_device_name, "field 'layDeviceName'", LinearLayout.class);
    layDeviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvDeviceName is bound without a listener; the clickable target for the name is the
    // layDeviceName row above it.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", RegularTextView.class);
    target.vDeviceName = Utils.findRequiredViewAsType(source, R.id.v_device_name, "field 'vDeviceName'", View.class);
    view = Utils.findRequiredView(source, R.id.lay_light_switch, "field 'layLightSwitch' and method 'onViewClicked'");
    target.layLightSwitch = Utils.castView(view, R.id.lay_light_switch, "field 'layLightSwitch'", LinearLayout.class);
    layLightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_find_device, "field 'layFindDevice' and method 'onViewClicked'");
    target.layFindDevice = Utils.castView(view, R.id.lay_find_device, "field 'layFindDevice'", LinearLayout.class);
    layFindDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vBorderCleaning = Utils.findRequiredViewAsType(source, R.id.v_border_cleaning, "field 'vBorderCleaning'", View.class);
    target.vDust = Utils.findRequiredViewAsType(source, R.id.v_dust, "field 'vDust'", View.class);
    target.vContinueClean = Utils.findRequiredViewAsType(source, R.id.v_continue_clean, "field 'vContinueClean'", View.class);
    target.vDeepClean = Utils.findRequiredViewAsType(source, R.id.v_deep_clean, "field 'vDeepClean'", View.class);
    target.vUvLamp = Utils.findRequiredViewAsType(source, R.id.v_uv_lamp, "field 'vUvLamp'", View.class);
    target.switchUvLamp = Utils.findRequiredViewAsType(source, R.id.switch_uv_lamp, "field 'switchUvLamp'", SwitchButton.class);
    target.tvMop = Utils.findRequiredViewAsType(source, R.id.tv_mop, "field 'tvMop'", RegularTextView.class);
    // switchAvoidRug, and sbTwiceClean below, are cast to the app's own widget SwitchButton, not
    // the imported library SwitchButton used by the other switches, so the layout must use that
    // class for them.
    target.switchAvoidRug = Utils.findRequiredViewAsType(source, R.id.switch_avoid_rug, "field 'switchAvoidRug'", com.hd.poolmr.widget.SwitchButton.class);
    target.viewLineRug = Utils.findRequiredViewAsType(source, R.id.view_line_rug, "field 'viewLineRug'", View.class);
    target.tvOtaVersion = Utils.findRequiredViewAsType(source, R.id.tv_ota_version, "field 'tvOtaVersion'", RegularTextView.class);
    target.sbTwiceClean = Utils.findRequiredViewAsType(source, R.id.sb_twice_clean, "field 'sbTwiceClean'", com.hd.poolmr.widget.SwitchButton.class);
    target.lineTwice = Utils.findRequiredViewAsType(source, R.id.line_twice, "field 'lineTwice'", View.class);
    // Last lookup. Bindings run in this order, so if an earlier lookup throws, none of the later
    // fields or listeners are set.
    target.layTwiceClean = Utils.findRequiredViewAsType(source, R.id.lay_twice_clean, "field 'layTwiceClean'", LinearLayout.class);
  }

  /**
   * Reads the target into a local and clears the field before anything else, so a second call
   * fails at once with IllegalStateException instead of running the clearing again.
   */
  @Override
  public void unbind() {
    LSLaserDeviceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field this binding set, clickable ones included, so the activity keeps
    // no view references after unbinding.
    target.titlebar = null;
    target.layMop = null;
    target.layDisturb = null;
    target.layAvoidRug = null;
    target.layAutomaticCharging = null;
    target.layContinueClean = null;
    target.layUvLamp = null;
    target.layDeepClean = null;
    target.layBorderCleaning = null;
    target.switchMop = null;
    target.layVoice = null;
    target.layDust = null;
    target.tvDust = null;
    target.layConsumable = null;
    target.layInstructions = null;
    target.layAppointment = null;
    target.layRemoteControl = null;
    target.layMyMap = null;
    target.layForbid = null;
    target.layResetMap = null;
    target.layDeviceRecord = null;
    target.layDeviceShare = null;
    target.layOta = null;
    target.layoutRestoreFactory = null;
    target.layDeviceIp = null;
    target.viewLine = null;
    target.viewLine2 = null;
    target.viewLine3 = null;
    target.viewLine4 = null;
    target.tvDelete = null;
    target.switchAutomaticCharging = null;
    target.continueCleanSwitchIcon = null;
    target.wallCleanSwitchIcon = null;
    target.depthCleanSwitchIcon = null;
    target.layDeviceName = null;
    target.tvDeviceName = null;
    target.vDeviceName = null;
    target.layLightSwitch = null;
    target.layFindDevice = null;
    target.vBorderCleaning = null;
    target.vDust = null;
    target.vContinueClean = null;
    target.vDeepClean = null;
    target.vUvLamp = null;
    target.switchUvLamp = null;
    target.tvMop = null;
    target.switchAvoidRug = null;
    target.viewLineRug = null;
    target.tvOtaVersion = null;
    target.sbTwiceClean = null;
    target.lineTwice = null;
    target.layTwiceClean = null;

    // Detaching each listener drops the view's reference to the anonymous listener, which holds
    // the activity. All twenty of these were set in the constructor, so none is null on the first
    // call.
    layDisturbView.setOnClickListener(null);
    layDisturbView = null;
    layBorderCleaningView.setOnClickListener(null);
    layBorderCleaningView = null;
    layVoiceView.setOnClickListener(null);
    layVoiceView = null;
    layDustView.setOnClickListener(null);
    layDustView = null;
    layConsumableView.setOnClickListener(null);
    layConsumableView = null;
    layInstructionsView.setOnClickListener(null);
    layInstructionsView = null;
    layAppointmentView.setOnClickListener(null);
    layAppointmentView = null;
    layRemoteControlView.setOnClickListener(null);
    layRemoteControlView = null;
    layMyMapView.setOnClickListener(null);
    layMyMapView = null;
    layForbidView.setOnClickListener(null);
    layForbidView = null;
    layResetMapView.setOnClickListener(null);
    layResetMapView = null;
    layDeviceRecordView.setOnClickListener(null);
    layDeviceRecordView = null;
    layDeviceShareView.setOnClickListener(null);
    layDeviceShareView = null;
    layOtaView.setOnClickListener(null);
    layOtaView = null;
    layoutRestoreFactoryView.setOnClickListener(null);
    layoutRestoreFactoryView = null;
    layDeviceIpView.setOnClickListener(null);
    layDeviceIpView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    layDeviceNameView.setOnClickListener(null);
    layDeviceNameView = null;
    layLightSwitchView.setOnClickListener(null);
    layLightSwitchView = null;
    layFindDeviceView.setOnClickListener(null);
    layFindDeviceView = null;
  }
}
