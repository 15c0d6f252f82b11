/*
 * Binds the air purifier control screen to its views. Each view is looked up by id under the given
 * root and stored on the activity. Eight of the views also get a debouncing listener that forwards
 * the clicked view to onViewClicked. Those eight are kept in view_* fields so unbind can remove
 * their listeners after clearing the activity's fields. The one-argument constructor uses the
 * window decor view, so it must run after the activity's layout is set.
 */
package com.hd.poolmr.activity.air;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;
import com.airbnb.lottie.LottieAnimationView;
import com.hd.poolmr.webview.SwitchButton;
import com.hd.poolmr.widget.AlertSeekBar;
import com.hd.poolmr.widget.LightSelectedView;
import com.hd.poolmr.widget.RegularTextView;
import com.hd.poolmr.widget.ShadowLayout;

/**
 * Binds the views of AirPurifierMainActivity; the listed clicks go to its onViewClicked.
 * unbind() reverses this and may be called only once.
 */
public class AirPurifierMainActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second call finds it null and throws.
   */
  private AirPurifierMainActivity target;

  /**
   * Each view_* field holds a view that received a listener, named after its id, for detaching in
   * unbind.
   */
  private View view_ib_back;

  private View view_layout_switch;

  private View view_layout_auto;

  private View view_layout_quiet;

  private View view_layout_consumable;

  private View view_layout_love;

  private View view_iv_setting;

  private View view_layout_appoint;

  /**
   * Uses the decor view, so required lookups fail if the layout has not been set yet.
   */
  public AirPurifierMainActivity_ViewBinding(AirPurifierMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public AirPurifierMainActivity_ViewBinding(final AirPurifierMainActivity target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    // ib_back is found once, then cast to Button; castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", Button.class);
    view_ib_back = view;
    // ButterKnife's debouncing flag is static and shared by all these listeners, so taps on two
    // different controls in the same frame fire only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_setting must be an ImageButton, unlike ib_back, which must be a Button.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageButton.class);
    view_iv_setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here through tvDeviceName are fields only, with no listener, and each lookup
    // throws if the id is missing or the type does not match.
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
    target.mTvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'mTvHumidity'", TextView.class);
    // These fields need RegularTextView in the layout; mTvTemp and mTvHumidity accept any
    // TextView.
    target.tvAirQualityCount = Utils.findRequiredViewAsType(source, R.id.tv_air_quality_count, "field 'tvAirQualityCount'", RegularTextView.class);
    target.tvAirQualityDescribe = Utils.findRequiredViewAsType(source, R.id.tv_air_quality_describe, "field 'tvAirQualityDescribe'", RegularTextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", RegularTextView.class);
    // seekBar, lightSelected and soundSwitchIcon require the custom AlertSeekBar,
    // LightSelectedView and SwitchButton classes, or subclasses of them.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", AlertSeekBar.class);
    target.lightSelected = Utils.findRequiredViewAsType(source, R.id.light_selected, "field 'lightSelected'", LightSelectedView.class);
    target.soundSwitchIcon = Utils.findRequiredViewAsType(source, R.id.sound_switch_icon, "field 'soundSwitchIcon'", SwitchButton.class);
    target.layoutSeekBar = Utils.findRequiredViewAsType(source, R.id.layout_seekBar, "field 'layoutSeekBar'", LinearLayout.class);
    target.layoutSound = Utils.findRequiredViewAsType(source, R.id.layout_sound, "field 'layoutSound'", LinearLayout.class);
    target.layoutLight = Utils.findRequiredViewAsType(source, R.id.layout_light, "field 'layoutLight'", LinearLayout.class);
    // The Lottie view is bound like any other field; nothing here starts or stops its animation.
    target.lottieLikeanim = Utils.findRequiredViewAsType(source, R.id.lottie_likeanim, "field 'lottieLikeanim'", LottieAnimationView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", RegularTextView.class);
    target.imgSwitch = Utils.findRequiredViewAsType(source, R.id.img_switch, "field 'imgSwitch'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", RegularTextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", RegularTextView.class);
    // layoutSwitch is both a field and a click target, so the same view is also kept in
    // view_layout_switch.
    view = Utils.findRequiredView(source, R.id.layout_switch, "field 'layoutSwitch' and method 'onViewClicked'");
    target.layoutSwitch = Utils.castView(view, R.id.layout_switch, "field 'layoutSwitch'", LinearLayout.class);
    view_layout_switch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgAuto = Utils.findRequiredViewAsType(source, R.id.img_auto, "field 'imgAuto'", ImageView.class);
    target.tvAuto = Utils.findRequiredViewAsType(source, R.id.tv_auto, "field 'tvAuto'", RegularTextView.class);
    // Same pattern as layoutSwitch: cast to LinearLayout, kept, then given the shared handler.
    view = Utils.findRequiredView(source, R.id.layout_auto, "field 'layoutAuto' and method 'onViewClicked'");
    target.layoutAuto = Utils.castView(view, R.id.layout_auto, "field 'layoutAuto'", LinearLayout.class);
    view_layout_auto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgQuite = Utils.findRequiredViewAsType(source, R.id.img_quite, "field 'imgQuite'", ImageView.class);
    target.tvQuite = Utils.findRequiredViewAsType(source, R.id.tv_quite, "field 'tvQuite'", RegularTextView.class);
    // The quiet layout is also both a field and a click target, handled the same way.
    view = Utils.findRequiredView(source, R.id.layout_quiet, "field 'layoutQuiet' and method 'onViewClicked'");
    target.layoutQuiet = Utils.castView(view, R.id.layout_quiet, "field 'layoutQuiet'", LinearLayout.class);
    view_layout_quiet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layoutLove gets the same handler; onViewClicked receives the clicked view to tell the
    // targets apart.
    view = Utils.findRequiredView(source, R.id.layout_love, "field 'layoutLove' and method 'onViewClicked'");
    target.layoutLove = Utils.castView(view, R.id.layout_love, "field 'layoutLove'", LinearLayout.class);
    view_layout_love = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layoutBottom must be the custom ShadowLayout.
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", ShadowLayout.class);
    target.imgFavorite = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'imgFavorite'", ImageView.class);
    target.tvFavorite = Utils.findRequiredViewAsType(source, R.id.tv_favorite, "field 'tvFavorite'", RegularTextView.class);
    target.errorSwitchIcon = Utils.findRequiredViewAsType(source, R.id.error_switch_icon, "field 'errorSwitchIcon'", SwitchButton.class);
    // The field name differs from the id air_filter_life, so search by id when changing the
    // layout.
    target.tvFilterElementCount = Utils.findRequiredViewAsType(source, R.id.air_filter_life, "field 'tvFilterElementCount'", TextView.class);
    // lockSwitchIcon and errorSwitchIcon are SwitchButton fields with no listener here.
    target.lockSwitchIcon = Utils.findRequiredViewAsType(source, R.id.lock_switch_icon, "field 'lockSwitchIcon'", SwitchButton.class);
    target.tvOutPm = Utils.findRequiredViewAsType(source, R.id.tv_out_pm, "field 'tvOutPm'", RegularTextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", RegularTextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.layoutChild = Utils.findRequiredViewAsType(source, R.id.layout_child, "field 'layoutChild'", LinearLayout.class);
    // layoutAppoint is the last field that is also a click target.
    view = Utils.findRequiredView(source, R.id.layout_appoint, "field 'layoutAppoint' and method 'onViewClicked'");
    target.layoutAppoint = Utils.castView(view, R.id.layout_appoint, "field 'layoutAppoint'", LinearLayout.class);
    view_layout_appoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layout_consumable has only a method binding, with no field on the activity, so this binding
    // holds the only reference.
    view = Utils.findRequiredView(source, R.id.layout_consumable, "method 'onViewClicked'");
    view_layout_consumable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AirPurifierMainActivity target = this.target;
    // The target is nulled before its fields are cleared, so a second call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads any bound field sees null.
    target.mStatusView = null;
    target.ibBack = null;
    target.ivSetting = null;
    target.mTvTemp = null;
    target.mTvHumidity = null;
    target.tvAirQualityCount = null;
    target.tvAirQualityDescribe = null;
    target.tvArea = null;
    target.seekBar = null;
    target.lightSelected = null;
    target.soundSwitchIcon = null;
    target.layoutSeekBar = null;
    target.layoutSound = null;
    target.layoutLight = null;
    target.lottieLikeanim = null;
    target.tvSwitch = null;
    target.imgSwitch = null;
    target.tvState = null;
    target.tvDeviceName = null;
    target.layoutSwitch = null;
    target.imgAuto = null;
    target.tvAuto = null;
    target.layoutAuto = null;
    target.imgQuite = null;
    target.tvQuite = null;
    target.layoutQuiet = null;
    target.layoutLove = null;
    target.layoutBottom = null;
    target.imgFavorite = null;
    target.tvFavorite = null;
    target.errorSwitchIcon = null;
    target.tvFilterElementCount = null;
    target.lockSwitchIcon = null;
    target.tvOutPm = null;
    target.tvSpeed = null;
    target.layoutTitle = null;
    target.layoutChild = null;
    target.layoutAppoint = null;

    // Listeners are removed in a different order from binding; each removal is independent, so
    // order does not matter.
    view_ib_back.setOnClickListener(null);
    view_ib_back = null;
    view_layout_switch.setOnClickListener(null);
    view_layout_switch = null;
    view_layout_auto.setOnClickListener(null);
    view_layout_auto = null;
    view_layout_quiet.setOnClickListener(null);
    view_layout_quiet = null;
    // This reference is this binding's own; the activity never had a field for the consumable
    // layout.
    view_layout_consumable.setOnClickListener(null);
    view_layout_consumable = null;
    view_layout_love.setOnClickListener(null);
    view_layout_love = null;
    view_iv_setting.setOnClickListener(null);
    view_iv_setting = null;
    view_layout_appoint.setOnClickListener(null);
    view_layout_appoint = null;
  }
}
