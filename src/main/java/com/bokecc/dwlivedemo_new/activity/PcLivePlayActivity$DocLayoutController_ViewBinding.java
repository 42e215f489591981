/*
 * Binds the document controller's single DocView field from the inflated layout and clears it on
 * unbind. With no click handlers, the binding holds only the target.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bokecc.sdk.mobile.live.widget.DocView;
import com.ixletor.yzjc.R;

public class PcLivePlayActivity$DocLayoutController_ViewBinding<T extends PcLivePlayActivity.DocLayoutController> implements Unbinder {
  protected T target;

  @UiThread
  public PcLivePlayActivity$DocLayoutController_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks this id or the view is not a DocView.
    target.mDocView = Utils.findRequiredViewAsType(source, R.id.live_docview, "field 'mDocView'", DocView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDocView = null;

    this.target = null;
  }
}
