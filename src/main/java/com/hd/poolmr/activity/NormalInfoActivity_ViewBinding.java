/*
 * Connects NormalInfoActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id, stores it in the matching target field after a type check, and
 * attaches a debouncing listener that forwards to target.onClick on the ten clickable rows. It
 * keeps those ten views in its own fields so unbind can detach their listeners later. unbind
 * clears the target reference first, then nulls every bound field on the activity and removes each
 * click listener; it can run only once per binding.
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
import com.suke.widget.SwitchButton;

public class NormalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. A null value means the bindings were already
   * released.
   */
  private NormalInfoActivity target;

  /**
   * Each of these click-view fields holds one clickable row so unbind can remove its listener.
   * They mirror, but are separate from, the activity's own fields.
   */
  private View nameLayoutClickView;

  private View otaLayoutClickView;

  private View deleteClickView;

  private View shareLayoutClickView;

  private View restoreLayoutClickView;

  private View appointmentLayoutClickView;

  private View consumableLayoutClickView;

  private View cleanRecordLayoutClickView;

  private View manualLayoutClickView;

  private View ipLayoutClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before binding.
   */
  public NormalInfoActivity_ViewBinding(NormalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NormalInfoActivity_ViewBinding(final NormalInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, holding it only while its field is cast and its listener is
    // attached.
    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvOtaVersion = Utils.findRequiredViewAsType(source, R.id.tv_ota_version, "field 'mTvOtaVersion'", TextView.class);
    // Each clickable row is found first as a plain View, cast to the field's type, kept for
    // unbind, and then given a listener. The same view object serves all three steps.
    view = Utils.findRequiredView(source, R.id.layout_name, "field 'nameLayout' and method 'onClick'");
    target.nameLayout = Utils.castView(view, R.id.layout_name, "field 'nameLayout'", LinearLayout.class);
    nameLayoutClickView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has just accepted
    // and passes the rest to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.lineOta = Utils.findRequiredView(source, R.id.line_ota, "field 'lineOta'");
    view = Utils.findRequiredView(source, R.id.layout_ota, "field 'otaLayout' and method 'onClick'");
    target.otaLayout = Utils.castView(view, R.id.layout_ota, "field 'otaLayout'", LinearLayout.class);
    otaLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mShareLine = Utils.findRequiredView(source, R.id.share_line, "field 'mShareLine'");
    view = Utils.findRequiredView(source, R.id.layout_share, "field 'mShareLayout' and method 'onClick'");
    target.mShareLayout = Utils.castView(view, R.id.layout_share, "field 'mShareLayout'", LinearLayout.class);
    shareLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_restore_factory, "field 'mRestoreLayout' and method 'onClick'");
    target.mRestoreLayout = Utils.castView(view, R.id.layout_restore_factory, "field 'mRestoreLayout'", LinearLayout.class);
    restoreLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLineOtaDown = Utils.findRequiredView(source, R.id.line_ota_down, "field 'mLineOtaDown'");
    view = Utils.findRequiredView(source, R.id.lay_appointment, "field 'appointmentLayout' and method 'onClick'");
    target.appointmentLayout = Utils.castView(view, R.id.lay_appointment, "field 'appointmentLayout'", LinearLayout.class);
    appointmentLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLineAppoint = Utils.findRequiredView(source, R.id.appoint_line, "field 'mLineAppoint'");
    view = Utils.findRequiredView(source, R.id.lay_swim_consumable, "field 'consumableLayout' and method 'onClick'");
    target.consumableLayout = Utils.castView(view, R.id.lay_swim_consumable, "field 'consumableLayout'", LinearLayout.class);
    consumableLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLineConsumable = Utils.findRequiredView(source, R.id.swim_consumable_line, "field 'mLineConsumable'");
    target.mLineBoost = Utils.findRequiredView(source, R.id.line_auto_boost, "field 'mLineBoost'");
    // The boost layout and switch get no click listener here; the switch reacts through the
    // checked-change listener the activity sets in initData.
    target.mLayoutBoost = Utils.findRequiredViewAsType(source, R.id.lay_auto_boost, "field 'mLayoutBoost'", LinearLayout.class);
    target.mSwitchBoost = Utils.findRequiredViewAsType(source, R.id.switch_auto_boost, "field 'mSwitchBoost'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.layout_clean_record, "field 'mLayoutCleanRecord' and method 'onClick'");
    target.mLayoutCleanRecord = Utils.castView(view, R.id.layout_clean_record, "field 'mLayoutCleanRecord'", LinearLayout.class);
    cleanRecordLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mViewCleanRecord = Utils.findRequiredView(source, R.id.lineCleanRecord, "field 'mViewCleanRecord'");
    target.mLineManual = Utils.findRequiredView(source, R.id.line_manual, "field 'mLineManual'");
    view = Utils.findRequiredView(source, R.id.layout_manual, "field 'mLayoutManual' and method 'onClick'");
    target.mLayoutManual = Utils.castView(view, R.id.layout_manual, "field 'mLayoutManual'", LinearLayout.class);
    manualLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // layout_ip has no field on the activity. It is looked up only to attach the click listener,
    // so it is not nulled among the target fields in unbind.
    view = Utils.findRequiredView(source, R.id.layout_ip, "method 'onClick'");
    ipLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target and then nulling it makes a second call throw IllegalStateException instead
    // of clearing everything twice.
    NormalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 22 fields bound in the constructor are nulled, so the activity no longer holds its views
    // after unbinding.
    target.mTitleBar = null;
    target.mTvName = null;
    target.mTvOtaVersion = null;
    target.nameLayout = null;
    target.lineOta = null;
    target.otaLayout = null;
    target.mTvDelete = null;
    target.mShareLine = null;
    target.mShareLayout = null;
    target.mRestoreLayout = null;
    target.mLineOtaDown = null;
    target.appointmentLayout = null;
    target.mLineAppoint = null;
    target.consumableLayout = null;
    target.mLineConsumable = null;
    target.mLineBoost = null;
    target.mLayoutBoost = null;
    target.mSwitchBoost = null;
    target.mLayoutCleanRecord = null;
    target.mViewCleanRecord = null;
    target.mLineManual = null;
    target.mLayoutManual = null;

    // Removing the listeners from the kept views also drops each anonymous listener's reference to
    // target. Each kept view is then nulled so this binding releases it too.
    nameLayoutClickView.setOnClickListener(null);
    nameLayoutClickView = null;
    otaLayoutClickView.setOnClickListener(null);
    otaLayoutClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    shareLayoutClickView.setOnClickListener(null);
    shareLayoutClickView = null;
    restoreLayoutClickView.setOnClickListener(null);
    restoreLayoutClickView = null;
    appointmentLayoutClickView.setOnClickListener(null);
    appointmentLayoutClickView = null;
    consumableLayoutClickView.setOnClickListener(null);
    consumableLayoutClickView = null;
    cleanRecordLayoutClickView.setOnClickListener(null);
    cleanRecordLayoutClickView = null;
    manualLayoutClickView.setOnClickListener(null);
    manualLayoutClickView = null;
    ipLayoutClickView.setOnClickListener(null);
    ipLayoutClickView = null;
  }
}
