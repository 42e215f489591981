/*
 * Connects HomeActivity's version label, zbar checkbox and two click targets to views found in the
 * source tree, and undoes that on unbind. The constructor keeps the two clickable views so unbind
 * can detach their listeners. Fields are cleared in the same pass, and after unbind the target is
 * gone, so a second unbind throws.
 */
package com.bokecc.ccsskt.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletor.yzjc.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  private View scanView;

  private View goByLinkView;

  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.id_main_version, "field 'mVersion'", TextView.class);
    target.mZbar = Utils.findRequiredViewAsType(source, R.id.id_zbar, "field 'mZbar'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.id_home_scan, "method 'scan'");
    scanView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so scan is not
    // started twice by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_home_link, "method 'goByLink'");
    goByLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goByLink();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. This check makes a repeat call fail clearly instead
    // of hitting the nulled scanView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVersion = null;
    target.mZbar = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    scanView.setOnClickListener(null);
    scanView = null;
    goByLinkView.setOnClickListener(null);
    goByLinkView = null;

    this.target = null;
  }
}
