/*
 * Plays back a recording. It creates the DWLiveReplay with itself as listener, gives the control
 * bar to ReplayPlayerManager, builds three pages (document, chat, questions) behind the radio
 * tabs, then logs in with the room and record ids from the intent. The SDK callbacks drive the
 * rest: a login starts playback through the manager, messages fill the chat or question list, and
 * an error closes the screen. The fullScreen flag is shared with the manager's full-screen button
 * and with back, and onDestroy stops the manager's ticking.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bokecc.dwlivedemo_new.adapter.InfoPagerAdapter;
import com.bokecc.dwlivedemo_new.adapter.TextListAdapter;
import com.bokecc.dwlivedemo_new.manage.ReplayPlayerManager;
import com.bokecc.dwlivedemo_new.util.ChatHelper;
import com.bokecc.dwlivedemo_new.util.ScreenUtil;
import com.bokecc.sdk.mobile.live.ChatMessage;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.ixletor.yzjc.R;
import com.ixletor.yzjc.utils.ToastUtils;

import org.json.JSONObject;

import butterknife.ButterKnife;

/**
 * Playback of a recorded live session: the player with its controls, and the recording's
 * document, chat and questions. Extras "roomid" (the live room) and "recordid" (its recording).
 */
public class ReplayActivity extends AppCompatActivity implements DWLiveListener {
    TextureView mPlayerContainer;
    RelativeLayout playerControlLayout;
    RelativeLayout rlLiveInfosLayout;
    ProgressBar pcPortraitProgressBar;
    RadioGroup tagRadioGroup;
    RadioButton docTag;
    RadioButton chatTag;
    RadioButton qaTag;
    ViewPager infoLayoutContainer;

    DWLiveReplay replay;
    ReplayPlayerManager playerManager;
    private TextListAdapter chatAdapter;
    private TextListAdapter qaAdapter;
    private boolean fullScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dw_activity_replay);
        ButterKnife.bind(this);
        replay = new DWLiveReplay(this);
        // The manager takes the same replay instance, so its controls start, pause and seek the
        // recording this screen logs in to.
        playerManager = new ReplayPlayerManager(this, playerControlLayout, replay);
        findViewById(R.id.live_portrait_info_intro).setVisibility(View.GONE);
        // Both lists are built in code. Their order after the document page must match the order
        // of the radio buttons, because InfoPagerAdapter pairs page i with child i.
        RecyclerView chat = new RecyclerView(this);
        RecyclerView qa = new RecyclerView(this);
        chatAdapter = new TextListAdapter(chat);
        qaAdapter = new TextListAdapter(qa);
        new InfoPagerAdapter(infoLayoutContainer, tagRadioGroup,
                getLayoutInflater().inflate(R.layout.dw_page_doc, infoLayoutContainer, false), chat, qa);
        // Logs in last, once every adapter and view that the callbacks touch exists.
        replay.login(getIntent().getStringExtra("roomid"), getIntent().getStringExtra("recordid"));
    }

    @Override
    public void onLogin(JSONObject data) {
        pcPortraitProgressBar.setVisibility(View.GONE);
        // optString gives an empty title when the data has none.
        playerManager.onPrepared(data.optString("title"));
    }

    @Override
    public void onException(String message) {
        ToastUtils.show(this, message);
        finish();
    }

    /** The recording's chat and questions. */
    @Override
    public void onMessage(ChatMessage message) {
        (message.type == ChatMessage.QUESTION ? qaAdapter : chatAdapter).add(TextListAdapter.line(message));
    }

    /**
     * Left empty, so the replay screen shows no online count.
     */
    @Override
    public void onUserCount(int count) {
    }

    /** Taps on the video show or hide the controls. */
    void onPlayOnClick(View v) {
        ChatHelper.toggle(playerControlLayout);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean on) {
        fullScreen = on;
        // The flag is set before ScreenUtil turns the screen, hides the tab area and stretches the
        // player's top layout, so isFullScreen already holds the new state.
        ScreenUtil.setFullScreen(this, findViewById(R.id.rl_pc_live_top_layout), rlLiveInfosLayout, on);
    }

    @Override
    public void onBackPressed() {
        // In full screen the first back only returns to portrait; a second back leaves the screen.
        if (fullScreen) {
            setFullScreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending position tick, so it stops updating views after the screen is gone.
        playerManager.release();
        super.onDestroy();
    }
}
