/*
 * Binds a TilingFragment's RecyclerView of videos and a FrameLayout that takes taps, routing each
 * debounced tap to animateTopAndBottom. unbind clears both fields and the listener, and it throws
 * if called again.
 */
package com.bokecc.ccsskt.example.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletor.yzjc.R;

public class TilingFragment_ViewBinding<T extends TilingFragment> implements Unbinder {
  protected T target;

  /**
   * The tap-catching view, held so unbind can detach its listener.
   */
  private View mReceiveClickView;

  @UiThread
  public TilingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mVideos = Utils.findRequiredViewAsType(source, R.id.id_tiling_videos, "field 'mVideos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_tiling_receive_click, "field 'mReceiveClick' and method 'animateTopAndBottom'");
    target.mReceiveClick = Utils.castView(view, R.id.id_tiling_receive_click, "field 'mReceiveClick'", FrameLayout.class);
    mReceiveClickView = view;
    // The listener keeps a reference to the fragment until unbind replaces it with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.animateTopAndBottom();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is null only after a finished unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideos = null;
    target.mReceiveClick = null;

    mReceiveClickView.setOnClickListener(null);
    mReceiveClickView = null;

    this.target = null;
  }
}
