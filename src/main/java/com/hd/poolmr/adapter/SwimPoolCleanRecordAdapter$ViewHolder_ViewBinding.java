/*
 * Binds the clean-record row's date and area text views into a
 * SwimPoolCleanRecordAdapter.ViewHolder when it is constructed, and releases them on unbind.
 */
package com.hd.poolmr.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.poolmr.R;

public class SwimPoolCleanRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SwimPoolCleanRecordAdapter.ViewHolder target;

  public SwimPoolCleanRecordAdapter$ViewHolder_ViewBinding(SwimPoolCleanRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a layout missing either id fails here rather than later.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_clean_date, "field 'mTvDate'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_area, "field 'mTvArea'", TextView.class);
  }

  @Override
  public void unbind() {
    SwimPoolCleanRecordAdapter.ViewHolder target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvArea = null;
  }
}
