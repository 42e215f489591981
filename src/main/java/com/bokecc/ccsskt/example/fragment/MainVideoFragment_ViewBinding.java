/*
 * Binds a MainVideoFragment to its main-video layout: a RecyclerView of small videos, the main
 * video area with its top content, user info and name, a surface container, the layout under
 * id_main_video_layout_camera_close and a mic icon. Only the top content area gets a click
 * handler, which calls animateTopAndBottom through a debounced listener. unbind nulls the eight
 * fields, detaches that listener and clears the target, throwing if this was already done.
 */
package com.bokecc.ccsskt.example.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletor.yzjc.R;

public class MainVideoFragment_ViewBinding<T extends MainVideoFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the top area's listener after it has nulled the fragment's
   * mMainVideoTop.
   */
  private View mMainVideoTopView;

  @UiThread
  public MainVideoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Only the top content view needs this untyped reference, which is used for both the cast and
    // the listener.
    View view;
    target.mVideos = Utils.findRequiredViewAsType(source, R.id.id_main_video_little_videos, "field 'mVideos'", RecyclerView.class);
    target.mMainVideoLayout = Utils.findRequiredViewAsType(source, R.id.id_main_video_layout, "field 'mMainVideoLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_main_video_top_content, "field 'mMainVideoTop' and method 'animateTopAndBottom'");
    target.mMainVideoTop = Utils.castView(view, R.id.id_main_video_top_content, "field 'mMainVideoTop'", RelativeLayout.class);
    mMainVideoTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.animateTopAndBottom();
      }
    });
    target.mTopUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.id_main_video_user_info, "field 'mTopUserInfoLayout'", LinearLayout.class);
    target.mMainVideoName = Utils.findRequiredViewAsType(source, R.id.id_main_video_name, "field 'mMainVideoName'", TextView.class);
    target.mSurfaceContainer = Utils.findRequiredViewAsType(source, R.id.id_main_video_container, "field 'mSurfaceContainer'", RelativeLayout.class);
    // mOtherLayout is bound to the camera-close layout ID, so the field name and the ID differ;
    // search by ID when editing the layout.
    target.mOtherLayout = Utils.findRequiredViewAsType(source, R.id.id_main_video_layout_camera_close, "field 'mOtherLayout'", RelativeLayout.class);
    target.mMicClose = Utils.findRequiredViewAsType(source, R.id.id_main_video_mic_close, "field 'mMicClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a repeated unbind, because target is nulled only at the end of a finished one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideos = null;
    target.mMainVideoLayout = null;
    target.mMainVideoTop = null;
    target.mTopUserInfoLayout = null;
    target.mMainVideoName = null;
    target.mSurfaceContainer = null;
    target.mOtherLayout = null;
    target.mMicClose = null;

    mMainVideoTopView.setOnClickListener(null);
    mMainVideoTopView = null;

    this.target = null;
  }
}
