/*
 * Connects the chat controller to its views in an inflated layout. The constructor looks up each
 * required view by id, assigns twelve of them to fields on the target, and attaches debounced
 * click listeners that forward taps on six views to controller methods. The binding keeps its own
 * references to those six clickable views so that unbind can detach their listeners. Unbind clears
 * the target's fields, then the listeners, then the target, and it may run only once per binding.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletor.yzjc.R;

public class PcLivePlayActivity$ChatLayoutController_ViewBinding<T extends PcLivePlayActivity.ChatLayoutController> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here is how unbind detects that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * This and the following view fields exist only so unbind can remove click listeners. For the
   * emoji and private-chat icons, the target's own fields are nulled before the listeners are
   * detached, so the binding needs its own references.
   */
  private View emojiView;

  private View privateIconView;

  private View closePrivateChatUserListView;

  private View closePrivateView;

  private View sendMsgView;

  private View backChatUserView;

  @UiThread
  public PcLivePlayActivity$ChatLayoutController_ViewBinding(final T target, View source) {
    this.target = target;

    // Lookups are required: if the id is missing from the source tree, ButterKnife throws with a
    // message quoting the description string, for example "field 'mChatList'".
    target.mChatList = Utils.findRequiredViewAsType(source, R.id.chat_container, "field 'mChatList'", RecyclerView.class);
    target.mPrivateChatUserLayout = Utils.findRequiredViewAsType(source, R.id.id_private_chat_user_layout, "field 'mPrivateChatUserLayout'", LinearLayout.class);
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.id_push_chat_layout, "field 'mChatLayout'", RelativeLayout.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.id_push_chat_input, "field 'mInput'", EditText.class);
    // The view variable is reused for each clickable lookup, so its value is saved into the
    // matching binding field right after each assignment.
    View view;
    // One lookup serves both the typed field and the click handler, so the description names both.
    // This keeps a failure message clear about which binding broke.
    view = Utils.findRequiredView(source, R.id.id_push_chat_emoji, "field 'mEmoji' and method 'emoji'");
    target.mEmoji = Utils.castView(view, R.id.id_push_chat_emoji, "field 'mEmoji'", ImageView.class);
    emojiView = view;
    // The listener captures the final target parameter, not this.target, so it still calls the
    // controller after unbind nulls the field. That is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emoji();
      }
    });
    target.mEmojiGrid = Utils.findRequiredViewAsType(source, R.id.id_push_emoji_grid, "field 'mEmojiGrid'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_live_pc_private_chat, "field 'mPrivateIcon' and method 'openPrivateChatUserList'");
    target.mPrivateIcon = Utils.castView(view, R.id.iv_live_pc_private_chat, "field 'mPrivateIcon'", ImageView.class);
    privateIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivateChatUserList();
      }
    });
    target.mPrivateChatMsgLayout = Utils.findRequiredViewAsType(source, R.id.id_private_chat_msg_layout, "field 'mPrivateChatMsgLayout'", LinearLayout.class);
    target.mPrivateChatUserList = Utils.findRequiredViewAsType(source, R.id.id_private_chat_user_list, "field 'mPrivateChatUserList'", RecyclerView.class);
    target.mPrivateChatMsgMask = Utils.findRequiredViewAsType(source, R.id.id_private_chat_msg_mask, "field 'mPrivateChatMsgMask'", FrameLayout.class);
    target.mPrivateChatUserName = Utils.findRequiredViewAsType(source, R.id.id_private_chat_title, "field 'mPrivateChatUserName'", TextView.class);
    target.mPrivateChatMsgList = Utils.findRequiredViewAsType(source, R.id.id_private_chat_list, "field 'mPrivateChatMsgList'", RecyclerView.class);
    // This close button is bound only for its click and gets no field on the target. The binding's
    // own reference is the only one that lets unbind reach it.
    view = Utils.findRequiredView(source, R.id.id_private_chat_user_close, "method 'closePrivateChatUserList'");
    closePrivateChatUserListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePrivateChatUserList();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_private_chat_close, "method 'closePrivate'");
    closePrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePrivate();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_push_chat_send, "method 'sendMsg'");
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_private_chat_back, "method 'backChatUser'");
    backChatUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backChatUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the target's references to the view hierarchy. Without this, the
    // controller would keep the views alive after the layout is discarded.
    target.mChatList = null;
    target.mPrivateChatUserLayout = null;
    target.mChatLayout = null;
    target.mInput = null;
    target.mEmoji = null;
    target.mEmojiGrid = null;
    target.mPrivateIcon = null;
    target.mPrivateChatMsgLayout = null;
    target.mPrivateChatUserList = null;
    target.mPrivateChatMsgMask = null;
    target.mPrivateChatUserName = null;
    target.mPrivateChatMsgList = null;

    // Each view's listener holds the target, so clearing it breaks the view-to-controller
    // reference. The local copy is nulled afterwards because it is no longer needed.
    emojiView.setOnClickListener(null);
    emojiView = null;
    privateIconView.setOnClickListener(null);
    privateIconView = null;
    closePrivateChatUserListView.setOnClickListener(null);
    closePrivateChatUserListView = null;
    closePrivateView.setOnClickListener(null);
    closePrivateView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    backChatUserView.setOnClickListener(null);
    backChatUserView = null;

    // Clearing the target last both releases it and arms the already-cleared check above.
    this.target = null;
  }
}
