/*
 * Connects the Q&A controller to its views. The constructor assigns four target fields and
 * attaches debounced click listeners to three views, forwarding to inputQaMsg, changeShowQaStatus
 * and sendQaMsg. Unbind nulls the fields, detaches the three listeners through the binding's own
 * references, then clears the target, and it may run only once.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletor.yzjc.R;

public class PcLivePlayActivity$QaLayoutController_ViewBinding<T extends PcLivePlayActivity.QaLayoutController> implements Unbinder {
  protected T target;

  /**
   * These hold the clickable views because the target's fields are nulled first, and the send
   * button has no target field at all.
   */
  private View qaInputView;

  private View qaVisibleStatusView;

  private View sendQaMsgView;

  @UiThread
  public PcLivePlayActivity$QaLayoutController_ViewBinding(final T target, View source) {
    this.target = target;

    target.mQaList = Utils.findRequiredViewAsType(source, R.id.rv_qa_container, "field 'mQaList'", RecyclerView.class);
    View view;
    // The input box doubles as a click target, so a tap on the EditText also calls inputQaMsg on
    // the controller.
    view = Utils.findRequiredView(source, R.id.id_qa_input, "field 'qaInput' and method 'inputQaMsg'");
    target.qaInput = Utils.castView(view, R.id.id_qa_input, "field 'qaInput'", EditText.class);
    qaInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputQaMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.self_qa_invisible, "field 'qaVisibleStatus' and method 'changeShowQaStatus'");
    target.qaVisibleStatus = Utils.castView(view, R.id.self_qa_invisible, "field 'qaVisibleStatus'", ImageView.class);
    qaVisibleStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeShowQaStatus();
      }
    });
    target.qaTips = Utils.findRequiredViewAsType(source, R.id.qa_show_tips, "field 'qaTips'", TextView.class);
    // The send button is bound only for its click, so it is stored only in sendQaMsgView.
    view = Utils.findRequiredView(source, R.id.id_qa_send, "method 'sendQaMsg'");
    sendQaMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendQaMsg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here since the first nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQaList = null;
    target.qaInput = null;
    target.qaVisibleStatus = null;
    target.qaTips = null;

    // Listeners capture the target, so removing them keeps the views from holding the controller
    // after unbinding.
    qaInputView.setOnClickListener(null);
    qaInputView = null;
    qaVisibleStatusView.setOnClickListener(null);
    qaVisibleStatusView = null;
    sendQaMsgView.setOnClickListener(null);
    sendQaMsgView = null;

    this.target = null;
  }
}
