/*
 * Drives the portrait controls. ButterKnife fills the view fields from root, show() mirrors the
 * room's state onto them, and taps are sent on to PcLivePlayActivity. Unlike the landscape bar it
 * has no chat and no DWLive. Its close finishes the whole screen, and full screen is entered
 * through showLandscapeLayout.
 */
package com.bokecc.dwlivedemo_new.manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.dwlivedemo_new.activity.PcLivePlayActivity;
import com.ixletor.yzjc.R;

import butterknife.ButterKnife;

/**
 * The live player's controls in portrait: close, title, online count, announcement, sound only,
 * barrage, co-hosting, line and full screen.
 */
public class PcLivePortraitViewManager {
    RelativeLayout mTopLayout;
    ImageView ivPortraitLiveClose;
    TextView mTitle;
    TextView tvPortraitLiveAnnounce;
    ImageView ivAnnounceNew;
    LinearLayout mRightLayout;
    ImageView ivChangeAudioVideo;
    ImageView ivPortraitLiveBarrage;
    ImageView ivFullScreen;
    LinearLayout mLeftLayout;
    ImageView rtcView;
    ImageView ivPortraitLiveChangeLine;
    TextView tvPortraitLiveUserCount;
    RelativeLayout rlPcPortraitLayout;
    private final PcLivePlayActivity activity;

    public PcLivePortraitViewManager(PcLivePlayActivity activity, View root) {
        this.activity = activity;
        ButterKnife.bind(this, root);
    }

    /** Shows the room and the switches (on: selected). */
    public void show(String title, int userCount, boolean newAnnounce, boolean barrage, boolean audioOnly, boolean rtc) {
        mTitle.setText(title);
        // Count plus a fixed suffix, for example 3 gives "3人在线".
        tvPortraitLiveUserCount.setText(userCount + "人在线");
        // With nothing new, the badge is GONE, not merely invisible.
        ivAnnounceNew.setVisibility(newAnnounce ? View.VISIBLE : View.GONE);
        // Selected means the switch is on.
        ivPortraitLiveBarrage.setSelected(barrage);
        ivChangeAudioVideo.setSelected(audioOnly);
        rtcView.setSelected(rtc);
    }

    /**
     * Dispatches on the view id; any id not listed is ignored.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_portrait_live_close:
                // Finishes the activity outright, whereas close in landscape only returns to
                // portrait.
                activity.finish();
                break;
            case R.id.tv_portrait_live_announce:
                activity.showAnnounce();
                break;
            case R.id.iv_portrait_live_change_audio_video:
                activity.toggleAudioVideo();
                break;
            case R.id.iv_portrait_live_barrage:
                activity.toggleBarrage();
                break;
            case R.id.iv_portrait_live_rtc:
                activity.toggleRtc();
                break;
            case R.id.iv_portrait_live_change_line:
                activity.changeLine();
                break;
            default:
                break;
        }
    }

    void showLandscapeLayout(View v) {
        // Only turns full screen on; leaving it is handled by the landscape close button or by
        // back.
        activity.setFullScreen(true);
    }
}
