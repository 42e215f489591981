/*
 * Connects the replay controls to DWLiveReplay and keeps them current. A main-thread Handler runs
 * tick, which shows the position and posts itself again after a second only while the player is
 * playing. play() starts the player, drops any pending tick and runs one at once. The seek bar
 * works in milliseconds, because its max is the duration, so progress and seekTo share units.
 * release() must be called to stop the ticking.
 */
package com.bokecc.dwlivedemo_new.manage;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.dwlivedemo_new.activity.ReplayActivity;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.ixletor.yzjc.R;

import java.util.Locale;

import butterknife.ButterKnife;

/**
 * The replay player's controls: back, title, play and pause, position and seeking, duration,
 * speed and full screen.
 */
public class ReplayPlayerManager implements SeekBar.OnSeekBarChangeListener {
    /**
     * Cycled by the speed button from index 0: 1 → 1.25 → 1.5 → 2 → 0.75, then back to 1.
     */
    private static final float[] SPEEDS = {1f, 1.25f, 1.5f, 2f, 0.75f};

    TextView mTitle;
    LinearLayout playControlBottom;
    LinearLayout playControlTop;
    LinearLayout playControlTopLeftLayout;
    TextView currentTime;
    TextView durationTextView;
    TextView replaySign;
    ImageView back;
    ImageView playIcon;
    SeekBar playSeekBar;
    Button playSpeed;
    ImageView fullScreen;
    private final ReplayActivity activity;
    private final DWLiveReplay player;
    /**
     * Bound to the main looper, so tick runs on the UI thread and can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * An index into SPEEDS, not a rate; it starts at 0, which is 1x.
     */
    private int speed;
    /** Shows the position each second while playing. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showPosition();
            // Once paused or finished, ticking stops until play() runs it again.
            if (player.isPlaying()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public ReplayPlayerManager(ReplayActivity activity, View root, DWLiveReplay player) {
        this.activity = activity;
        this.player = player;
        ButterKnife.bind(this, root);
        playSeekBar.setOnSeekBarChangeListener(this);
    }

    /** The recording is ready: shows it and plays it. */
    public void onPrepared(String title) {
        mTitle.setText(title);
        // The max is the duration in milliseconds, cast to int, so progress equals the playback
        // position.
        playSeekBar.setMax((int) player.getDuration());
        durationTextView.setText(time(player.getDuration()));
        play();
    }

    public void release() {
        handler.removeCallbacks(tick);
    }

    private void play() {
        player.start();
        // Drops any queued tick first, so two self-posting chains never run side by side.
        handler.removeCallbacks(tick);
        tick.run();
    }

    private void showPosition() {
        long position = player.getCurrentPosition();
        currentTime.setText(time(position));
        playSeekBar.setProgress((int) position);
        playIcon.setSelected(player.isPlaying());
    }

    private static String time(long ms) {
        // For example, 125000 ms gives s = 125 and "02:05"; minutes are not wrapped into hours, so
        // 3725000 ms gives "62:05".
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.replay_back:
                activity.onBackPressed();
                break;
            case R.id.replay_play_icon:
                if (player.isPlaying()) {
                    player.pause();
                    showPosition();
                } else {
                    play();
                }
                break;
            case R.id.replay_speed:
                // Steps to the next speed and wraps, for example from index 4 (0.75) to index 0
                // (1).
                speed = (speed + 1) % SPEEDS.length;
                player.setSpeed(SPEEDS[speed]);
                // Uses the float's own text, so 1f shows as "1.0x".
                playSpeed.setText(SPEEDS[speed] + "x");
                break;
            case R.id.replay_full_screen:
                activity.setFullScreen(!activity.isFullScreen());
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the user's drag updates the time text; tick's setProgress is not from the user.
        if (fromUser) {
            currentTime.setText(time(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /** Seeks where the user let go. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only when the finger lifts, not during the drag; showPosition then reads the
        // position back from the player.
        player.seekTo(seekBar.getProgress());
        showPosition();
    }
}
