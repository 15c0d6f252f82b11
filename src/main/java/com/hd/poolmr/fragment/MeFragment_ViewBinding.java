/*
 * Connects MeFragment to its view tree. Three required views become the fragment's avatar and name
 * fields, and seven more get debouncing click listeners that all call the fragment's onViewClick
 * with the tapped view. unbind may run once: it clears the three fields, detaches the seven
 * listeners, and throws on a second call.
 */
package com.hd.poolmr.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.RegularTextView;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Kept only so unbind can detach each listener. None of these seven views is stored in a
   * fragment field.
   */
  private View msgView;
  private View personInfoView;
  private View settingView;
  private View helpView;
  private View moreServiceView;
  private View webView;
  private View feedbackView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent. The typed lookups also throw if the view is not an
    // ImageView or RegularTextView, so a mismatched layout fails when the binding is created.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", RegularTextView.class);
    target.tvNameShort = Utils.findRequiredViewAsType(source, R.id.tv_name_short, "field 'tvNameShort'", RegularTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_msg, "method 'onViewClick'");
    msgView = view;
    // The anonymous listener captures the final target, which is why unbind must remove it.
    // Passing the view through lets onViewClick switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_person_info, "method 'onViewClick'");
    personInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_service, "method 'onViewClick'");
    moreServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_web, "method 'onViewClick'");
    webView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so this check turns any second unbind into an
    // IllegalStateException.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    MeFragment target = this.target;
    this.target = null;

    target.ivHead = null;
    target.tvUserName = null;
    target.tvNameShort = null;

    // Removing each listener releases the captured fragment from the view tree. Every stored view
    // is dereferenced here, so this expects the constructor to have finished.
    msgView.setOnClickListener(null);
    msgView = null;
    personInfoView.setOnClickListener(null);
    personInfoView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    moreServiceView.setOnClickListener(null);
    moreServiceView = null;
    webView.setOnClickListener(null);
    webView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
