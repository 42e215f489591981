/*
 * Binds a LectureFragment to its lecture layout, which holds a document area, an image pager,
 * fullscreen controls and separate video layouts for vertical, horizontal and fullscreen display.
 * The constructor resolves each view under the source root and assigns it to the fragment's field.
 * For five of the views it also installs a debounced click listener that calls a fragment method
 * such as toggleOperatingArea or docFullScreen. Lookups run in order, and the first missing or
 * mistyped ID throws IllegalStateException, so fields bound before it stay set. unbind nulls the
 * fields, detaches the five listeners and drops the target, and it throws if called twice.
 */
package com.bokecc.ccsskt.example.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.ccsskt.example.view.DocView;
import com.ixletor.yzjc.R;
import com.github.rongi.rotate_layout.layout.RotateLayout;

public class LectureFragment_ViewBinding<T extends LectureFragment> implements Unbinder {
  protected T target;

  /**
   * These five fields keep the clickable views separate from the fragment's own fields. unbind
   * nulls the fragment fields first and can still remove the listeners through these references.
   */
  private View mDocAreaView;

  private View mImgGridView;

  private View mFullScreenView;

  private View mExitFullScreenView;

  private View mVideoExitView;

  @UiThread
  public LectureFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView returns a plain View, castView then checks
    // its type, and the same reference receives the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.id_lecture_doc_area, "field 'mDocArea' and method 'toggleOperatingArea'");
    target.mDocArea = Utils.castView(view, R.id.id_lecture_doc_area, "field 'mDocArea'", RelativeLayout.class);
    mDocAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleOperatingArea();
      }
    });
    target.mDocBottomLayout = Utils.findRequiredViewAsType(source, R.id.id_lecture_doc_bottom_layout, "field 'mDocBottomLayout'", RelativeLayout.class);
    target.mDocProgress = Utils.findRequiredViewAsType(source, R.id.id_lecture_doc_progress, "field 'mDocProgress'", ProgressBar.class);
    target.mNoDocLayout = Utils.findRequiredViewAsType(source, R.id.id_lecture_no_doc_layout, "field 'mNoDocLayout'", RelativeLayout.class);
    // DocView is this app's own view class; the type check fails if the layout declares a
    // different class under this ID.
    target.mDocView = Utils.findRequiredViewAsType(source, R.id.id_lecture_doc_display, "field 'mDocView'", DocView.class);
    target.mImagePager = Utils.findRequiredViewAsType(source, R.id.id_lecture_img_pager, "field 'mImagePager'", ViewPager.class);
    // Example: if the layout lacks id_lecture_doc_img_grid, the call throws here. By then mDocArea
    // through mImagePager are set, but mImgGrid and every view after it are not bound.
    view = Utils.findRequiredView(source, R.id.id_lecture_doc_img_grid, "field 'mImgGrid' and method 'showDocImgGrid'");
    target.mImgGrid = Utils.castView(view, R.id.id_lecture_doc_img_grid, "field 'mImgGrid'", ImageButton.class);
    mImgGridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDocImgGrid();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_lecture_doc_fullscreen, "field 'mFullScreen' and method 'docFullScreen'");
    target.mFullScreen = Utils.castView(view, R.id.id_lecture_doc_fullscreen, "field 'mFullScreen'", ImageButton.class);
    mFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.docFullScreen();
      }
    });
    target.mPrepareLayout = Utils.findRequiredViewAsType(source, R.id.id_lecture_prepare_layout, "field 'mPrepareLayout'", RelativeLayout.class);
    target.mDocImg = Utils.findRequiredViewAsType(source, R.id.id_lecture_doc_img, "field 'mDocImg'", ImageView.class);
    target.mPrepareBar = Utils.findRequiredViewAsType(source, R.id.id_lecture_pb, "field 'mPrepareBar'", ProgressBar.class);
    target.mUpdateTip = Utils.findRequiredViewAsType(source, R.id.id_lecture_doc_update_tip, "field 'mUpdateTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_lecture_doc_exit_fullscreen, "field 'mExitFullScreen' and method 'docExitFullScreen'");
    target.mExitFullScreen = Utils.castView(view, R.id.id_lecture_doc_exit_fullscreen, "field 'mExitFullScreen'", ImageButton.class);
    mExitFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.docExitFullScreen();
      }
    });
    target.mVVideoLayout = Utils.findRequiredViewAsType(source, R.id.id_lecture_v_video_layout, "field 'mVVideoLayout'", RelativeLayout.class);
    target.mHVideoLayout = Utils.findRequiredViewAsType(source, R.id.id_lecture_h_video_layout, "field 'mHVideoLayout'", RelativeLayout.class);
    target.mVideoFullScreenLayout = Utils.findRequiredViewAsType(source, R.id.id_lecture_video_full_screen_layout, "field 'mVideoFullScreenLayout'", RelativeLayout.class);
    // The fullscreen-video exit control is cast to ImageView, unlike the ImageButton controls
    // above, so it must stay an ImageView in the layout.
    view = Utils.findRequiredView(source, R.id.id_lecture_video_exit, "field 'mVideoExit' and method 'doExitVideoFullScreen'");
    target.mVideoExit = Utils.castView(view, R.id.id_lecture_video_exit, "field 'mVideoExit'", ImageView.class);
    mVideoExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doExitVideoFullScreen();
      }
    });
    target.mSurfaceContainer = Utils.findRequiredViewAsType(source, R.id.id_lecture_video_full_screen_container, "field 'mSurfaceContainer'", RelativeLayout.class);
    target.mOtherLayout = Utils.findRequiredViewAsType(source, R.id.id_lecture_video_full_screen_other_layout, "field 'mOtherLayout'", RelativeLayout.class);
    target.mMicClose = Utils.findRequiredViewAsType(source, R.id.id_lecture_video_full_screen_mic_close, "field 'mMicClose'", ImageView.class);
    // RotateLayout comes from the rotate_layout library and is looked up without a listener.
    target.mDocRotate = Utils.findRequiredViewAsType(source, R.id.id_lecture_doc_rotate, "field 'mDocRotate'", RotateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null only at the end of a completed unbind, so this guard catches a repeated
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDocArea = null;
    target.mDocBottomLayout = null;
    target.mDocProgress = null;
    target.mNoDocLayout = null;
    target.mDocView = null;
    target.mImagePager = null;
    target.mImgGrid = null;
    target.mFullScreen = null;
    target.mPrepareLayout = null;
    target.mDocImg = null;
    target.mPrepareBar = null;
    target.mUpdateTip = null;
    target.mExitFullScreen = null;
    target.mVVideoLayout = null;
    target.mHVideoLayout = null;
    target.mVideoFullScreenLayout = null;
    target.mVideoExit = null;
    target.mSurfaceContainer = null;
    target.mOtherLayout = null;
    target.mMicClose = null;
    target.mDocRotate = null;

    // Listeners are set to null before the references are dropped, so the views no longer hold
    // callbacks into the fragment.
    mDocAreaView.setOnClickListener(null);
    mDocAreaView = null;
    mImgGridView.setOnClickListener(null);
    mImgGridView = null;
    mFullScreenView.setOnClickListener(null);
    mFullScreenView = null;
    mExitFullScreenView.setOnClickListener(null);
    mExitFullScreenView = null;
    mVideoExitView.setOnClickListener(null);
    mVideoExitView = null;

    // Cleared last, so the guard above only trips once teardown has fully finished.
    this.target = null;
  }
}
