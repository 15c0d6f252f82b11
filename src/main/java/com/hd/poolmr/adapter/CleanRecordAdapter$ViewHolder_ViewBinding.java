/*
 * Binds the two text views of a clean-record row, date and area, into a
 * CleanRecordAdapter.ViewHolder and clears them again. The constructor looks each view up by id,
 * and unbind may run only once.
 */
package com.hd.poolmr.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.poolmr.R;

public class CleanRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CleanRecordAdapter.ViewHolder target;

  public CleanRecordAdapter$ViewHolder_ViewBinding(CleanRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_clean_date, "field 'mTvDate'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_area, "field 'mTvArea'", TextView.class);
  }

  @Override
  public void unbind() {
    CleanRecordAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvArea = null;
  }
}
