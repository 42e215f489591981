/*
 * Fills the intro controller's two text fields, content and title, from the inflated layout, and
 * nulls both on unbind. There are no click handlers, so no view references are kept beyond the
 * target.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletor.yzjc.R;

public class PcLivePlayActivity$IntroLayoutController_ViewBinding<T extends PcLivePlayActivity.IntroLayoutController> implements Unbinder {
  protected T target;

  @UiThread
  public PcLivePlayActivity$IntroLayoutController_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required; the constructor fails on the first missing id, before title is
    // assigned.
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_intro_content, "field 'content'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_intro_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.title = null;

    this.target = null;
  }
}
