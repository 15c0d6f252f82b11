/*
 * Wires MachineActivity to its layout. The constructor looks up each view by id, stores it in the
 * matching field of the activity, and for the clickable ones installs a debouncing listener that
 * forwards the click to onClick. It also keeps its own reference to each of those views. unbind()
 * clears the activity's fields first, then removes the listeners through the references kept here.
 * It must therefore come after the constructor, and only once.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.MapView;

/**
 * Binds MachineActivity's views into its fields and sends clicks on the sixteen views of its
 * @OnClick list to onClick. The list names those views by raw id; src/main/res/values/public.xml
 * pins each of these ids to the number written there. unbind() may run only once.
 */
public class MachineActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); unbind() uses this to detect a second call.
   */
  private MachineActivity target;

  /**
   * The clickable views, kept so that unbind() can take their listeners off.
   */
  private View mIbBackClickView;
  private View ivSettingClickView;
  private View mMapLayoutClickView;
  private View mLayBorderClickView;
  private View mLaySuctionClickView;
  private View mLayWaterClickView;
  private View layPointingClickView;
  private View mLayChargeClickView;
  private View mLayAppointClickView;
  private View layModelClickView;
  private View mIvDownClickView;
  private View mIvLeftClickView;
  private View mIvRightClickView;
  private View mIvUpClickView;
  private View mCleanLayoutClickView;
  private View layDesignCleaningClickView;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's window are
   * found.
   */
  public MachineActivity_ViewBinding(MachineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is required: a missing id, or a view of another class than the field's, throws
   * IllegalStateException.
   */
  public MachineActivity_ViewBinding(final MachineActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the view found, so it can be cast into the field
    // and also given the listener.
    View view;
    // The description string only appears in the exception message when the id is missing or the
    // view has the wrong class.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onClick'");
    // castView checks that ib_back is an ImageButton before assigning it to the field.
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    mIbBackClickView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable step runs, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All sixteen clickable views call the same onClick, which has to tell them apart by the
        // id of the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageButton.class);
    ivSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id iv_map must be an ImageView, since castView checks that class for
    // mMapLayout.
    view = Utils.findRequiredView(source, R.id.iv_map, "field 'mMapLayout' and method 'onClick'");
    target.mMapLayout = Utils.castView(view, R.id.iv_map, "field 'mMapLayout'", ImageView.class);
    mMapLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and class-checked in one call. No reference to them
    // is kept here, since unbind() has no listener to remove from them.
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'mTvBattery'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_area, "field 'mTvArea'", TextView.class);
    target.mTvCleanTime = Utils.findRequiredViewAsType(source, R.id.tv_clean_time, "field 'mTvCleanTime'", TextView.class);
    target.mTvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'mTvClean'", TextView.class);
    target.mTvCharge = Utils.findRequiredViewAsType(source, R.id.tv_dock, "field 'mTvCharge'", TextView.class);
    target.ivCharge = Utils.findRequiredViewAsType(source, R.id.iv_charge, "field 'ivCharge'", ImageView.class);
    target.ivAppoint = Utils.findRequiredViewAsType(source, R.id.iv_appoint, "field 'ivAppoint'", ImageView.class);
    target.ivPointing = Utils.findRequiredViewAsType(source, R.id.iv_pointing, "field 'ivPointing'", ImageView.class);
    target.ivSuction = Utils.findRequiredViewAsType(source, R.id.iv_suction, "field 'ivSuction'", ImageView.class);
    target.ivWater = Utils.findRequiredViewAsType(source, R.id.iv_water, "field 'ivWater'", ImageView.class);
    target.ivModel = Utils.findRequiredViewAsType(source, R.id.iv_model, "field 'ivModel'", ImageView.class);
    target.layoutRandom = Utils.findRequiredViewAsType(source, R.id.layout_random, "field 'layoutRandom'", RelativeLayout.class);
    target.mIvBorder = Utils.findRequiredViewAsType(source, R.id.iv_border, "field 'mIvBorder'", ImageView.class);
    // lay_border, lay_suction, lay_water, lay_pointing, lay_appoint and lay_model are checked as
    // RelativeLayout. lay_charge is checked as LinearLayout.
    view = Utils.findRequiredView(source, R.id.lay_border, "field 'mLayBorder' and method 'onClick'");
    target.mLayBorder = Utils.castView(view, R.id.lay_border, "field 'mLayBorder'", RelativeLayout.class);
    mLayBorderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_suction, "field 'mLaySuction' and method 'onClick'");
    target.mLaySuction = Utils.castView(view, R.id.lay_suction, "field 'mLaySuction'", RelativeLayout.class);
    mLaySuctionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_water, "field 'mLayWater' and method 'onClick'");
    target.mLayWater = Utils.castView(view, R.id.lay_water, "field 'mLayWater'", RelativeLayout.class);
    mLayWaterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_pointing, "field 'layPointing' and method 'onClick'");
    target.layPointing = Utils.castView(view, R.id.lay_pointing, "field 'layPointing'", RelativeLayout.class);
    layPointingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_charge, "field 'mLayCharge' and method 'onClick'");
    // Unlike the other lay_ views in this group, lay_charge has to be a LinearLayout.
    target.mLayCharge = Utils.castView(view, R.id.lay_charge, "field 'mLayCharge'", LinearLayout.class);
    mLayChargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_appoint, "field 'mLayAppoint' and method 'onClick'");
    target.mLayAppoint = Utils.castView(view, R.id.lay_appoint, "field 'mLayAppoint'", RelativeLayout.class);
    mLayAppointClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_model, "field 'layModel' and method 'onClick'");
    target.layModel = Utils.castView(view, R.id.lay_model, "field 'layModel'", RelativeLayout.class);
    layModelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four arrow buttons (iv_down, iv_left, iv_right, iv_up) are checked as ImageButton and
    // all call the same onClick.
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'mIvDown' and method 'onClick'");
    target.mIvDown = Utils.castView(view, R.id.iv_down, "field 'mIvDown'", ImageButton.class);
    mIvDownClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onClick'");
    target.mIvLeft = Utils.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageButton.class);
    mIvLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onClick'");
    target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageButton.class);
    mIvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'mIvUp' and method 'onClick'");
    target.mIvUp = Utils.castView(view, R.id.iv_up, "field 'mIvUp'", ImageButton.class);
    mIvUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayArea = Utils.findRequiredViewAsType(source, R.id.lay_area, "field 'mLayArea'", RelativeLayout.class);
    // The view with id iv_clean is checked as a LinearLayout, so the layout must declare it as
    // LinearLayout or a subclass.
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'mCleanLayout' and method 'onClick'");
    target.mCleanLayout = Utils.castView(view, R.id.iv_clean, "field 'mCleanLayout'", LinearLayout.class);
    mCleanLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The map is bound as the app's own MapView class; a plain View with this id would fail the
    // class check.
    target.mCleanMapView = Utils.findRequiredViewAsType(source, R.id.clean_map_view, "field 'mCleanMapView'", MapView.class);
    target.layRemoteControl = Utils.findRequiredViewAsType(source, R.id.lay_remote_control, "field 'layRemoteControl'", RelativeLayout.class);
    target.ivDesignCleaning = Utils.findRequiredViewAsType(source, R.id.iv_design_cleaning, "field 'ivDesignCleaning'", ImageView.class);
    target.mTvDesignCleaning = Utils.findRequiredViewAsType(source, R.id.tv_design_cleaning, "field 'mTvDesignCleaning'", TextView.class);
    // lay_design_cleaning is the last of the sixteen clickable views and is checked as a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.lay_design_cleaning, "field 'layDesignCleaning' and method 'onClick'");
    target.layDesignCleaning = Utils.castView(view, R.id.lay_design_cleaning, "field 'layDesignCleaning'", LinearLayout.class);
    layDesignCleaningClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only found, not cast, so any view class with this id is accepted.
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
  }

  /**
   * Reverses the constructor. All 37 activity fields are set to null, so the activity no longer
   * holds its views.
   */
  @Override
  public void unbind() {
    MachineActivity target = this.target;
    // A second call, or a call after the binding was cleared, throws instead of running on a null
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the guard above already holds if anything later in
    // this method throws.
    this.target = null;

    target.mIbBack = null;
    target.ivSetting = null;
    target.mMapLayout = null;
    target.mTvDeviceName = null;
    target.mTvState = null;
    target.mTvBattery = null;
    target.mTvArea = null;
    target.mTvCleanTime = null;
    target.mTvClean = null;
    target.mTvCharge = null;
    target.ivCharge = null;
    target.ivAppoint = null;
    target.ivPointing = null;
    target.ivSuction = null;
    target.ivWater = null;
    target.ivModel = null;
    target.layoutRandom = null;
    target.mIvBorder = null;
    target.mLayBorder = null;
    target.mLaySuction = null;
    target.mLayWater = null;
    target.layPointing = null;
    target.mLayCharge = null;
    target.mLayAppoint = null;
    target.layModel = null;
    target.mIvDown = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mIvUp = null;
    target.mLayArea = null;
    target.mCleanLayout = null;
    target.mCleanMapView = null;
    target.layRemoteControl = null;
    target.ivDesignCleaning = null;
    target.mTvDesignCleaning = null;
    target.layDesignCleaning = null;
    target.mStatusView = null;

    // Listeners are removed through the references kept in this class. The activity's own fields
    // were nulled just above and can no longer reach these views.
    mIbBackClickView.setOnClickListener(null);
    mIbBackClickView = null;
    ivSettingClickView.setOnClickListener(null);
    ivSettingClickView = null;
    mMapLayoutClickView.setOnClickListener(null);
    mMapLayoutClickView = null;
    mLayBorderClickView.setOnClickListener(null);
    mLayBorderClickView = null;
    mLaySuctionClickView.setOnClickListener(null);
    mLaySuctionClickView = null;
    mLayWaterClickView.setOnClickListener(null);
    mLayWaterClickView = null;
    layPointingClickView.setOnClickListener(null);
    layPointingClickView = null;
    mLayChargeClickView.setOnClickListener(null);
    mLayChargeClickView = null;
    mLayAppointClickView.setOnClickListener(null);
    mLayAppointClickView = null;
    layModelClickView.setOnClickListener(null);
    layModelClickView = null;
    mIvDownClickView.setOnClickListener(null);
    mIvDownClickView = null;
    mIvLeftClickView.setOnClickListener(null);
    mIvLeftClickView = null;
    mIvRightClickView.setOnClickListener(null);
    mIvRightClickView = null;
    mIvUpClickView.setOnClickListener(null);
    mIvUpClickView = null;
    mCleanLayoutClickView.setOnClickListener(null);
    mCleanLayoutClickView = null;
    layDesignCleaningClickView.setOnClickListener(null);
    layDesignCleaningClickView = null;
  }
}
