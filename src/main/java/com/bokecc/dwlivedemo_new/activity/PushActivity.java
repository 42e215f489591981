/*
 * Starts the camera preview, then logs the session in with the signed-in user's id and name.
 * Session callbacks announce the start, close the screen on errors, feed chat messages to the
 * ChatHelper and show the online count. The chat bar is hidden at start. chat opens it over a mask
 * in place of the operation bar, and dismissAll reverses each of those steps and closes the
 * private chat views.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.dwlivedemo_new.util.ChatHelper;
import com.bokecc.sdk.mobile.live.ChatMessage;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.push.DWPushSession;
import com.bokecc.sdk.mobile.push.view.DWTextureView;
import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.User;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.utils.ToastUtils;

import org.json.JSONObject;

import butterknife.ButterKnife;

/**
 * The broadcaster's screen: the signed-in user's room goes on air with the camera's preview;
 * online count, beauty filter, microphone, camera switch, the room's chat and private chats.
 */
public class PushActivity extends AppCompatActivity implements DWLiveListener {
    DWTextureView mTextureView;
    TextView mUserName;
    TextView mRoomCount;
    ImageView mBeauty;
    ImageView mVoice;
    RelativeLayout mOperLayout;
    LinearLayout mPrivateChatUserLayout;
    RelativeLayout mChatLayout;
    EditText mInput;
    ImageView mEmoji;
    GridView mEmojiGrid;
    RecyclerView mChatList;
    ImageView mPrivateIcon;
    LinearLayout mPrivateChatMsgLayout;
    RecyclerView mPrivateChatUserList;
    FrameLayout mPrivateChatMsgMask;
    TextView mPrivateChatUserName;
    RecyclerView mPrivateChatMsgList;
    FrameLayout mMaskLayer;

    DWPushSession session;
    private ChatHelper chat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dw_activity_push);
        ButterKnife.bind(this);
        User my = ChuYouApp.getMy();
        // Without a signed-in user, both id and name are empty strings, and these same values
        // serve as the login and the helper's own id.
        String userId = my == null ? "" : String.valueOf(my.getUid());
        String name = my == null ? "" : my.getUname();
        mUserName.setText(name);
        mChatLayout.setVisibility(View.GONE);
        ChatHelper.bindEmoji(mEmojiGrid, mInput);
        chat = new ChatHelper(mChatList, mPrivateChatUserLayout, mPrivateChatUserList, mPrivateChatMsgLayout,
                mPrivateChatUserName, mPrivateChatMsgList, userId);
        session = new DWPushSession(this);
        // The preview is bound to the texture view before login.
        session.startPreview(mTextureView);
        session.login(userId, name);
    }

    @Override
    public void onLogin(JSONObject data) {
        ToastUtils.show(this, "直播已开始");
    }

    @Override
    public void onException(String message) {
        ToastUtils.show(this, message);
        finish();
    }

    @Override
    public void onMessage(ChatMessage message) {
        chat.add(message);
    }

    @Override
    public void onUserCount(int count) {
        // The count is shown as a number followed by an online suffix.
        mRoomCount.setText(count + "人在线");
    }

    void toggleBeauty() {
        // The icon's selected state is the beauty flag: selected turns the filter on, and each tap
        // flips it.
        mBeauty.setSelected(!mBeauty.isSelected());
        session.setBeauty(mBeauty.isSelected());
    }

    /** Microphone off (selected) or on. */
    void toggleVoice() {
        mVoice.setSelected(!mVoice.isSelected());
        // Selected means muted, so after each tap the icon state and the session's mute flag
        // match.
        session.setMute(mVoice.isSelected());
    }

    void swapCamera() {
        session.switchCamera();
    }

    /** Opens the chat bar over the mask. */
    void chat() {
        // The operation bar gives way to the chat bar, and the mask covers the rest to take taps
        // outside it.
        mChatLayout.setVisibility(View.VISIBLE);
        mOperLayout.setVisibility(View.GONE);
        mMaskLayer.setVisibility(View.VISIBLE);
        mInput.requestFocus();
    }

    void emoji() {
        ChatHelper.toggle(mEmojiGrid);
    }

    /** A tap on the mask closes the chat bar and the private chats. */
    void dismissAll() {
        mChatLayout.setVisibility(View.GONE);
        // Also hides the emoji grid so it is not left open when the bar comes back.
        mEmojiGrid.setVisibility(View.GONE);
        mMaskLayer.setVisibility(View.GONE);
        mOperLayout.setVisibility(View.VISIBLE);
        // Closes both the private user list and any open private chat, leaving only the public
        // chat.
        chat.showUsers(false);
        chat.closePrivate();
    }

    void openPrivateChatUserList() {
        chat.showUsers(true);
    }

    void closePrivateChatUserList() {
        chat.showUsers(false);
    }

    void closePrivate() {
        chat.closePrivate();
    }

    void backChatUser() {
        chat.closePrivate();
        chat.showUsers(true);
    }

    /** Sends the input to the room, or to the user of the open private chat. */
    void sendMsg() {
        String text = ChatHelper.take(mInput, mEmojiGrid);
        // Nothing is sent for a null text. Without an open private chat the message goes to the
        // room; otherwise it goes to that peer with the peer's name.
        if (text != null && chat.getPeerId() == null) {
            session.sendChatMsg(text);
        } else if (text != null) {
            session.sendPrivateChatMsg(chat.getPeerId(), chat.getPeerName(), text);
        }
    }

    void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the push session before the activity's own teardown.
        session.stop();
        super.onDestroy();
    }
}
