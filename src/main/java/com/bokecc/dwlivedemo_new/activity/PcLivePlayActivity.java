/*
 * Logs into the live room named by the intent and reacts to the session's callbacks. onLogin
 * stores the room object and fills in the status and introduction, onMessage routes questions to
 * the questions tab and everything else to chat, and onUserCount refreshes the count. The portrait
 * and landscape control layers are redrawn together by showControls from shared state: room,
 * count, announcement read, barrage, audio-only and rtc. Every toggle therefore updates its flag
 * first and then calls showControls. The four tab pages are inflated here and wrapped by inner
 * controllers that share dwLive and the activity's state.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.dwlivedemo_new.adapter.InfoPagerAdapter;
import com.bokecc.dwlivedemo_new.adapter.TextListAdapter;
import com.bokecc.dwlivedemo_new.manage.PcLiveLandscapeViewManager;
import com.bokecc.dwlivedemo_new.manage.PcLivePortraitViewManager;
import com.bokecc.dwlivedemo_new.util.ChatHelper;
import com.bokecc.dwlivedemo_new.util.ScreenUtil;
import com.bokecc.dwlivedemo_new.view.BarrageLayout;
import com.bokecc.sdk.mobile.live.ChatMessage;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.User;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.SurfaceViewRenderer;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Viewer of a live broadcast: the player with its portrait and full-screen controls and barrage,
 * and the tabs document, chat, questions and introduction. Extra "roomid": the live room.
 */
public class PcLivePlayActivity extends AppCompatActivity implements DWLiveListener {
    TextureView mPlayerContainer;
    BarrageLayout blPcBarrage;
    RelativeLayout rlLiveTopLayout;
    RelativeLayout rlLandscapeLayout;
    RelativeLayout rlPortraitLayout;
    RelativeLayout rlSoundLayout;
    RelativeLayout rlLiveInfosLayout;
    TextView livingSign;
    SurfaceViewRenderer localRender;
    SurfaceViewRenderer remoteRender;
    TextView tvPcPortraitStatusTips;
    ProgressBar pcPortraitProgressBar;
    RadioGroup tagRadioGroup;
    RadioButton docTag;
    RadioButton chatTag;
    RadioButton qaTag;
    RadioButton introTag;
    ViewPager infoLayoutContainer;

    DWLive dwLive;
    ChatLayoutController chatController;
    QaLayoutController qaController;
    IntroLayoutController introController;
    private PcLivePortraitViewManager portraitManager;
    private PcLiveLandscapeViewManager landscapeManager;
    /** The room as the live server gave it at login. */
    private JSONObject room = new JSONObject();
    private int userCount;
    /**
     * Set when the announcement dialog is opened and never cleared, so the new-announcement mark
     * does not come back.
     */
    private boolean announceRead;
    private boolean audioOnly;
    private boolean rtc;
    private boolean fullScreen;
    /**
     * Indexes of the current line and definition, both 0-based and advanced cyclically by
     * changeLine and changeDefinition.
     */
    private int line;
    private int definition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dw_activity_pc_live_play);
        ButterKnife.bind(this);
        // dwLive is created before the landscape manager and the chat controller, because both use
        // it.
        dwLive = new DWLive(this);
        portraitManager = new PcLivePortraitViewManager(this, rlLiveTopLayout);
        landscapeManager = new PcLiveLandscapeViewManager(this, rlLandscapeLayout, dwLive);
        LayoutInflater inflater = getLayoutInflater();
        View doc = inflater.inflate(R.layout.dw_page_doc, infoLayoutContainer, false);
        View chat = inflater.inflate(R.layout.dw_page_chat, infoLayoutContainer, false);
        View qa = inflater.inflate(R.layout.dw_page_qa, infoLayoutContainer, false);
        View intro = inflater.inflate(R.layout.dw_page_intro, infoLayoutContainer, false);
        // The document controller only binds its page, and no reference to it is kept.
        new DocLayoutController(doc);
        chatController = new ChatLayoutController(chat);
        qaController = new QaLayoutController(qa);
        introController = new IntroLayoutController(intro);
        // The pager adapter is not stored here; it is handed the pager, the tab group and the four
        // pages in tab order.
        new InfoPagerAdapter(infoLayoutContainer, tagRadioGroup, doc, chat, qa, intro);
        User my = ChuYouApp.getMy();
        // Without a signed-in user, the viewer joins under a fixed guest name.
        dwLive.login(getIntent().getStringExtra("roomid"), my == null ? "游客" : my.getUname());
    }

    @Override
    public void onLogin(JSONObject data) {
        // The stored room is read later by showControls, showAnnounce, changeLine and
        // changeDefinition. Before login they all read an empty object.
        room = data;
        boolean living = data.optBoolean("living");
        pcPortraitProgressBar.setVisibility(View.GONE);
        livingSign.setVisibility(living ? View.VISIBLE : View.GONE);
        tvPcPortraitStatusTips.setVisibility(living ? View.GONE : View.VISIBLE);
        introController.title.setText(data.optString("title"));
        introController.content.setText(data.optString("desc"));
        // Redraws both control layers now that the title and announcement are known.
        showControls();
    }

    @Override
    public void onException(String message) {
        ToastUtils.show(this, message);
        finish();
    }

    @Override
    public void onMessage(ChatMessage message) {
        // Questions go only to the questions tab. Every other message goes to chat, and public
        // ones also run across the video as barrage.
        if (message.type == ChatMessage.QUESTION) {
            qaController.add(message);
            return;
        }
        chatController.chat.add(message);
        if (message.type == ChatMessage.PUBLIC) {
            blPcBarrage.addBarrage(message.content);
        }
    }

    @Override
    public void onUserCount(int count) {
        userCount = count;
        showControls();
    }

    /** Shows the room and the player's switches on both control layers. */
    private void showControls() {
        String title = room.optString("title");
        // The mark shows only for a non-empty announcement not yet opened; a missing key reads as
        // empty.
        boolean newAnnounce = !announceRead && !room.optString("announcement").isEmpty();
        portraitManager.show(title, userCount, newAnnounce, blPcBarrage.isRunning(), audioOnly, rtc);
        landscapeManager.show(title, userCount, newAnnounce, blPcBarrage.isRunning(), audioOnly, rtc);
    }

    /** Taps on the video show or hide the controls. */
    void onPlayOnClick(View v) {
        // Toggles the control layer of the current mode: landscape in full screen, portrait
        // otherwise.
        ChatHelper.toggle(fullScreen ? rlLandscapeLayout : rlPortraitLayout);
    }

    public void showAnnounce() {
        // Marked as read before redrawing, so the mark disappears as the dialog opens.
        announceRead = true;
        showControls();
        String announce = room.optString("announcement");
        // With no announcement the dialog still opens, showing a placeholder text.
        new AlertDialog.Builder(this).setTitle("公告").setMessage(announce.isEmpty() ? "暂无公告" : announce)
                .setPositiveButton("确定", null).show();
    }

    public void toggleBarrage() {
        if (blPcBarrage.isRunning()) {
            blPcBarrage.stop();
        } else {
            blPcBarrage.start();
        }
        showControls();
    }

    /** Sound only (the video hidden), or sound and video. */
    public void toggleAudioVideo() {
        audioOnly = !audioOnly;
        dwLive.setAudioOnly(audioOnly);
        // The sound-only cover shows while the video is hidden.
        rlSoundLayout.setVisibility(audioOnly ? View.VISIBLE : View.GONE);
        showControls();
    }

    /** Joins the broadcast with camera and microphone (co-hosting), or leaves it. */
    public void toggleRtc() {
        rtc = !rtc;
        dwLive.setRtc(rtc);
        // The local camera view and the remote view are both shown only while co-hosting.
        localRender.setVisibility(rtc ? View.VISIBLE : View.GONE);
        remoteRender.setVisibility(rtc ? View.VISIBLE : View.GONE);
        showControls();
    }

    /** Plays the room's next line. */
    public void changeLine() {
        line = (line + 1) % Math.max(1, room.optInt("lines", 1));
        dwLive.changeLine(line);
        ToastUtils.show(this, "已切换到线路" + (line + 1));
    }

    /** Plays the room's next definition and names it on the view. */
    public void changeDefinition(TextView view) {
        JSONArray names = room.optJSONArray("definitions");
        // Without a non-empty definitions array nothing changes. Example: with 3 names, definition
        // 2 wraps to 0, and the first name is written to the view.
        if (names != null && names.length() > 0) {
            definition = (definition + 1) % names.length();
            dwLive.changeDefinition(definition);
            view.setText(names.optString(definition));
        }
    }

    public void setFullScreen(boolean on) {
        fullScreen = on;
        // ScreenUtil gets the top and info areas along with the flag. Then only the landscape
        // layer is shown in full screen, and only the portrait layer otherwise.
        ScreenUtil.setFullScreen(this, rlLiveTopLayout, rlLiveInfosLayout, on);
        rlPortraitLayout.setVisibility(on ? View.GONE : View.VISIBLE);
        rlLandscapeLayout.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen, and only a second back closes the screen.
        if (fullScreen) {
            setFullScreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the session before the activity is torn down.
        dwLive.stop();
        super.onDestroy();
    }

    /** The chat tab: the room's chat, the input with its emoji grid, and private chats. */
    class ChatLayoutController {
        RecyclerView mChatList;
        LinearLayout mPrivateChatUserLayout;
        RelativeLayout mChatLayout;
        EditText mInput;
        ImageView mEmoji;
        GridView mEmojiGrid;
        ImageView mPrivateIcon;
        LinearLayout mPrivateChatMsgLayout;
        RecyclerView mPrivateChatUserList;
        FrameLayout mPrivateChatMsgMask;
        TextView mPrivateChatUserName;
        RecyclerView mPrivateChatMsgList;
        /**
         * Holds the public and private chat lists and the open private peer; the activity's
         * onMessage adds messages to it.
         */
        final ChatHelper chat;

        ChatLayoutController(View view) {
            ButterKnife.bind(this, view);
            chat = new ChatHelper(mChatList, mPrivateChatUserLayout, mPrivateChatUserList, mPrivateChatMsgLayout,
                    mPrivateChatUserName, mPrivateChatMsgList, dwLive.getViewerId());
            ChatHelper.bindEmoji(mEmojiGrid, mInput);
        }

        void emoji() {
            ChatHelper.toggle(mEmojiGrid);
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
            // A null text sends nothing. With no open private chat, the text goes to the whole
            // room.
            if (text != null && chat.getPeerId() == null) {
                dwLive.sendPublicChatMsg(text);
            } else if (text != null) {
                dwLive.sendPrivateChatMsg(chat.getPeerId(), chat.getPeerName(), text);
            }
        }
    }

    /** The document tab. */
    class DocLayoutController {
        DocView mDocView;

        DocLayoutController(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /** The introduction tab: the room's title and description. */
    class IntroLayoutController {
        TextView content;
        TextView title;

        IntroLayoutController(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /** The questions tab: the room's questions (or only this viewer's), and asking one. */
    class QaLayoutController {
        RecyclerView mQaList;
        EditText qaInput;
        ImageView qaVisibleStatus;
        TextView qaTips;
        /**
         * Every question received, kept whether or not the filter shows it, so changing the filter
         * can rebuild the list.
         */
        private final List<ChatMessage> questions = new ArrayList<ChatMessage>();
        private final TextListAdapter qaAdapter;

        QaLayoutController(View view) {
            ButterKnife.bind(this, view);
            qaAdapter = new TextListAdapter(mQaList);
        }

        private boolean shows(ChatMessage question) {
            // While qaVisibleStatus is selected, only questions whose userId equals this viewer's
            // id pass; otherwise all questions pass.
            return !qaVisibleStatus.isSelected() || question.userId.equals(dwLive.getViewerId());
        }

        void add(ChatMessage question) {
            questions.add(question);
            if (shows(question)) {
                qaAdapter.add(TextListAdapter.line(question));
            }
        }

        void inputQaMsg() {
            qaInput.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(qaInput, 0);
        }

        /** All questions, or only this viewer's. */
        void changeShowQaStatus() {
            // The icon's selected state is the filter flag itself, and the list is rebuilt from
            // all stored questions under the new flag.
            qaVisibleStatus.setSelected(!qaVisibleStatus.isSelected());
            qaTips.setText(qaVisibleStatus.isSelected() ? "只显示我的问题" : "显示全部问题");
            List<String> lines = new ArrayList<String>();
            for (ChatMessage question : questions) {
                if (shows(question)) {
                    lines.add(TextListAdapter.line(question));
                }
            }
            qaAdapter.setLines(lines);
        }

        void sendQaMsg() {
            String text = qaInput.getText().toString();
            // Whitespace-only input is rejected. Other text is sent as typed, without trimming,
            // and the input is then cleared.
            if (text.trim().isEmpty()) {
                ToastUtils.show(PcLivePlayActivity.this, "问题内容不能为空");
                return;
            }
            dwLive.sendQuestionMsg(text);
            qaInput.setText("");
        }
    }
}
