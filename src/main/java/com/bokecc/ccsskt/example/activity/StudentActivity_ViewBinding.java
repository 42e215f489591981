/*
 * Binds the student screen's layout to fields and click handlers of a StudentActivity, and later
 * releases them. The constructor looks up each required view under source and stores it in a
 * target field. For clickable views it also keeps the view in a private field and attaches a
 * debouncing listener that calls a target method. unbind must follow the constructor and may run
 * only once: it nulls the target's view fields, detaches the listeners through the kept views,
 * then clears target, which is what marks the binding as released.
 */
package com.bokecc.ccsskt.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletor.yzjc.R;

public class StudentActivity_ViewBinding<T extends StudentActivity> implements Unbinder {
  /**
   * Set by the constructor and null only after unbind completes; a subclass of StudentActivity can
   * be bound through T.
   */
  protected T target;

  /**
   * Each private View field below holds a view that received a click listener, so that unbind can
   * detach it; views bound only to target fields need no such handle.
   */
  private View classMsgView;

  private View lianmaiStyleView;

  private View clickDismissChatLayoutView;

  private View chatBtnView;

  private View chatImageLayoutView;

  private View closeView;

  private View chatSendView;

  private View openImgView;

  /**
   * Must run on the UI thread, with source being a root that contains every id below. A missing
   * id, or a view of the wrong class, makes the ButterKnife lookup throw IllegalStateException
   * quoting the description string, and binding stops partway with the earlier fields already set.
   */
  @UiThread
  public StudentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mOtherScenes = Utils.findRequiredViewAsType(source, R.id.id_student_other_layout, "field 'mOtherScenes'", RelativeLayout.class);
    target.mNoClassLayout = Utils.findRequiredViewAsType(source, R.id.id_student_noclass_layout, "field 'mNoClassLayout'", LinearLayout.class);
    target.mTeacherGoneLayout = Utils.findRequiredViewAsType(source, R.id.id_student_teacher_gone_layout, "field 'mTeacherGoneLayout'", RelativeLayout.class);
    // mClassMsg is typed as a plain View, so the found view is stored without a cast and doubles
    // as the click source.
    View view = Utils.findRequiredView(source, R.id.id_student_class_user_list, "field 'mClassMsg' and method 'classUserList'");
    target.mClassMsg = view;
    classMsgView = view;
    // DebouncingOnClickListener filters repeated clicks in quick succession before doClick runs,
    // so a rapid double tap reaches classUserList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.classUserList();
      }
    });
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.id_student_top_layout, "field 'mTopLayout'", RelativeLayout.class);
    target.mRoomTimerLayout = Utils.findRequiredViewAsType(source, R.id.id_student_timer, "field 'mRoomTimerLayout'", RelativeLayout.class);
    target.mTimerValue = Utils.findRequiredViewAsType(source, R.id.id_student_timer_value, "field 'mTimerValue'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.id_student_bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_student_lianmaistyle, "field 'mLianmaiStyle' and method 'requestMai'");
    // castView checks the already-found view against Button, so the field and the listener share
    // one lookup.
    target.mLianmaiStyle = Utils.castView(view, R.id.id_student_lianmaistyle, "field 'mLianmaiStyle'", Button.class);
    lianmaiStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestMai();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_student_click_dismiss_chat, "field 'mClickDismissChatLayout' and method 'clickDismissChatLayout'");
    target.mClickDismissChatLayout = Utils.castView(view, R.id.id_student_click_dismiss_chat, "field 'mClickDismissChatLayout'", FrameLayout.class);
    clickDismissChatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDismissChatLayout();
      }
    });
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.id_student_chat_layout, "field 'mChatLayout'", RelativeLayout.class);
    target.mChatList = Utils.findRequiredViewAsType(source, R.id.id_student_chat_list, "field 'mChatList'", RecyclerView.class);
    target.mChatInput = Utils.findRequiredViewAsType(source, R.id.id_student_chat_input, "field 'mChatInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_student_chat, "field 'mChatBtn' and method 'chat'");
    target.mChatBtn = Utils.castView(view, R.id.id_student_chat, "field 'mChatBtn'", Button.class);
    chatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_student_chat_img_fullscreen_layout, "field 'mChatImageLayout' and method 'dismissChatImage'");
    target.mChatImageLayout = Utils.castView(view, R.id.id_student_chat_img_fullscreen_layout, "field 'mChatImageLayout'", RelativeLayout.class);
    chatImageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissChatImage();
      }
    });
    target.mChatImage = Utils.findRequiredViewAsType(source, R.id.id_student_chat_img, "field 'mChatImage'", ImageView.class);
    // close, chatSend and openImg have no target field; the private handle is the only reference
    // that lets unbind detach their listeners.
    view = Utils.findRequiredView(source, R.id.id_student_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_student_chat_send, "method 'chatSend'");
    chatSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_student_chat_open_img, "method 'openImg'");
    openImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openImg();
      }
    });
  }

  /**
   * Subclasses that override unbind must call super so these fields and listeners are still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads target once into a local; a second call finds it null and throws here, instead of
    // failing later on the already-nulled view handles.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOtherScenes = null;
    target.mNoClassLayout = null;
    target.mTeacherGoneLayout = null;
    target.mClassMsg = null;
    target.mTopLayout = null;
    target.mRoomTimerLayout = null;
    target.mTimerValue = null;
    target.mBottomLayout = null;
    target.mLianmaiStyle = null;
    target.mClickDismissChatLayout = null;
    target.mChatLayout = null;
    target.mChatList = null;
    target.mChatInput = null;
    target.mChatBtn = null;
    target.mChatImageLayout = null;
    target.mChatImage = null;

    // Removing the listeners drops the anonymous classes that captured target, so the views no
    // longer call into the activity after unbinding.
    classMsgView.setOnClickListener(null);
    classMsgView = null;
    lianmaiStyleView.setOnClickListener(null);
    lianmaiStyleView = null;
    clickDismissChatLayoutView.setOnClickListener(null);
    clickDismissChatLayoutView = null;
    chatBtnView.setOnClickListener(null);
    chatBtnView = null;
    chatImageLayoutView.setOnClickListener(null);
    chatImageLayoutView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    chatSendView.setOnClickListener(null);
    chatSendView = null;
    openImgView.setOnClickListener(null);
    openImgView = null;

    // Cleared last, because the null check at the top relies on this field to detect a repeat
    // call.
    this.target = null;
  }
}
