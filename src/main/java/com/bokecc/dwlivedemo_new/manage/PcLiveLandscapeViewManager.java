/*
 * Drives the full-screen controls. ButterKnife fills the view fields from root, show() mirrors the
 * room's state onto them, and onClick sends most taps on to PcLivePlayActivity. The chat bar has
 * an emoji grid that writes into the input. Focus on the input, or the emoji button, brings up a
 * mask over the video. A tap on the mask, or a successful send, runs dismissChat, which hides the
 * grid and the mask, clears focus and hides the keyboard. Sent text goes to the whole room through
 * dwLive.
 */
package com.bokecc.dwlivedemo_new.manage;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.dwlivedemo_new.activity.PcLivePlayActivity;
import com.bokecc.dwlivedemo_new.util.ChatHelper;
import com.bokecc.sdk.mobile.live.DWLive;
import com.ixletor.yzjc.R;

import butterknife.ButterKnife;

/**
 * The live player's controls in full screen: back to portrait, title, online count, definition,
 * announcement, barrage, line, sound only, co-hosting, and a chat bar whose lines run as barrage.
 */
public class PcLiveLandscapeViewManager {
    TextView mUserCount;
    LinearLayout mLeftLayout;
    TextView mLiveAnnounce;
    ImageView mBarrageControl;
    ImageView mLiveClose;
    ImageView mEmoji;
    EditText mInput;
    RelativeLayout mChatLayout;
    GridView mEmojiGrid;
    FrameLayout mMaskLayer;
    RelativeLayout mTopLayout;
    ImageView mChangeSource;
    ImageView ivChangeAudioVideo;
    Button idPushChatSend;
    LinearLayout idPushBottom;
    TextView mTitle;
    LinearLayout mRightLayout;
    ImageView ivAnnounceNew;
    ImageView rtcView;
    private final PcLivePlayActivity activity;
    private final DWLive dwLive;

    public PcLiveLandscapeViewManager(PcLivePlayActivity activity, View root, DWLive dwLive) {
        this.activity = activity;
        this.dwLive = dwLive;
        // Must run first: the emoji grid and the input used on the next lines are only set once
        // binding has filled them.
        ButterKnife.bind(this, root);
        ChatHelper.bindEmoji(mEmojiGrid, mInput);
        // the mask over the video while the chat bar is in use: a tap on it closes the bar
        mInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus shows the mask; losing focus leaves it, and only dismissChat
                // hides it again.
                if (hasFocus) {
                    mMaskLayer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /** Shows the room and the switches (on: selected). */
    public void show(String title, int userCount, boolean newAnnounce, boolean barrage, boolean audioOnly, boolean rtc) {
        mTitle.setText(title);
        // Shows the count followed by a fixed suffix, for example 12 gives "12人在线".
        mUserCount.setText(userCount + "人在线");
        // The announcement badge is removed from layout entirely (GONE) when there is nothing new.
        ivAnnounceNew.setVisibility(newAnnounce ? View.VISIBLE : View.GONE);
        mBarrageControl.setSelected(barrage);
        ivChangeAudioVideo.setSelected(audioOnly);
        rtcView.setSelected(rtc);
    }

    /**
     * The keyboard is hidden through the input's window token, after the input has lost focus.
     */
    private void dismissChat() {
        mEmojiGrid.setVisibility(View.GONE);
        mMaskLayer.setVisibility(View.GONE);
        mInput.clearFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mInput.getWindowToken(), 0);
    }

    /**
     * Dispatches on the view id; any id not listed is ignored.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone_live_announce:
                activity.showAnnounce();
                break;
            case R.id.iv_phone_live_barrage:
                activity.toggleBarrage();
                break;
            case R.id.iv_phone_live_close:
                activity.setFullScreen(false);
                break;
            case R.id.id_push_chat_emoji:
                ChatHelper.toggle(mEmojiGrid);
                // The mask goes up with the emoji button as well, so a tap on the video closes the
                // bar through dismissChat.
                mMaskLayer.setVisibility(View.VISIBLE);
                break;
            case R.id.id_land_live_push_mask_layer:
                dismissChat();
                break;
            case R.id.iv_land_live_change_source:
                activity.changeLine();
                break;
            case R.id.iv_land_live_change_audio_video:
                activity.toggleAudioVideo();
                break;
            case R.id.id_push_chat_send:
                // take returns null for blank text, after showing a toast, and the bar stays open.
                // Otherwise it has already cleared the input and hidden the grid.
                String text = ChatHelper.take(mInput, mEmojiGrid);
                if (text != null) {
                    dwLive.sendPublicChatMsg(text);
                    dismissChat();
                }
                break;
            case R.id.iv_land_live_video_rtc:
                activity.toggleRtc();
                break;
            case R.id.tv_phone_definition:
                // Passes the tapped view itself, as a TextView.
                activity.changeDefinition((TextView) v);
                break;
            default:
                break;
        }
    }
}
