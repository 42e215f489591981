/*
 * Fills the holder's mInput field with the ClearEditLayout whose id is id_class_name_value in the
 * given view. unbind clears that field and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.bokecc.ccsskt.example.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bokecc.ccsskt.example.view.ClearEditLayout;
import com.ixletor.yzjc.R;

public final class MaxLianmaiActivity$MaxLianmaiViewHolder_ViewBinding implements Unbinder {
  private MaxLianmaiActivity.MaxLianmaiViewHolder target;

  @UiThread
  public MaxLianmaiActivity$MaxLianmaiViewHolder_ViewBinding(MaxLianmaiActivity.MaxLianmaiViewHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if the id is missing from the view or the view is not a ClearEditLayout.
    target.mInput = Utils.findRequiredViewAsType(source, R.id.id_class_name_value, "field 'mInput'", ClearEditLayout.class);
  }

  @Override
  public void unbind() {
    MaxLianmaiActivity.MaxLianmaiViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInput = null;

    this.target = null;
  }
}
