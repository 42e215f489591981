package io.vov.vitamio.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.vov.vitamio.DBVideoBean;
import io.vov.vitamio.listener.MyVideoViewListener;

/**
 * Stand-in for the player module's video fragment (a renderer is not rebuilt here): it shows
 * which section plays instead of its picture and counts the seconds played. Someone who has not
 * bought the course plays for the free time only, unless is_play_all is "1". When a section
 * stops, the listener gets the seconds played (addRecode).
 */
public class VideoViewFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MyVideoViewListener.OnFullScreenListener listener;
    private TextView state;
    private DBVideoBean playing;
    private int playTime;
    private String isPlayAll = "0";
    private boolean isBuy;
    private boolean fullScreen;
    private int normalHeight;
    private long seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            if (!isBuy && !"1".equals(isPlayAll) && seconds >= playTime) {
                stop("试看结束，请购买后观看");
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static VideoViewFragment getInstance(Context context) {
        return new VideoViewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        state = new TextView(inflater.getContext());
        state.setTextColor(Color.WHITE);
        state.setGravity(Gravity.CENTER);
        root.addView(state, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView full = new TextView(inflater.getContext());
        full.setText("全屏");
        full.setTextColor(Color.WHITE);
        full.setPadding(24, 12, 24, 12);
        full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFullScreenListener(!fullScreen);
                }
            }
        });
        root.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        stop("");
    }

    public void setOnFullScreenListener(MyVideoViewListener.OnFullScreenListener listener) {
        this.listener = listener;
    }

    /** The seconds someone who has not bought the course may play. */
    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    /** "1": the whole course plays without buying it. */
    public void setIsPlayAllPlayTime(String isPlayAll) {
        this.isPlayAll = isPlayAll;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    /** Stops what plays and plays the section. */
    public void setData(DBVideoBean bean) {
        stop("");
        playing = bean;
        seconds = 0;
        state.setBackgroundColor(Color.BLACK);
        state.setText("正在播放：" + bean.getName());
        handler.postDelayed(tick, 1000);
    }

    private void stop(String text) {
        handler.removeCallbacks(tick);
        if (playing != null) {
            DBVideoBean stopped = playing;
            playing = null;
            state.setText(text);
            state.setBackgroundColor(text.isEmpty() ? Color.TRANSPARENT : Color.BLACK);
            if (listener != null) {
                listener.addRecode(stopped.getTid(), seconds);
            }
        }
    }

    public void mFullScreen(RelativeLayout.LayoutParams params) {
        fullScreen = true;
        normalHeight = params.height;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        ((View) getView().getParent()).setLayoutParams(params);
    }

    public void mNotFullScreen(RelativeLayout.LayoutParams params) {
        fullScreen = false;
        params.height = normalHeight;
        ((View) getView().getParent()).setLayoutParams(params);
    }
}
