package com.bokecc.dwlivedemo_new.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.ixletor.yzjc.R;

/** Full screen of the live and replay players: landscape, the player filling the screen, the tabs hidden. */
public class ScreenUtil {
    public static void setFullScreen(Activity activity, View player, View infos, boolean on) {
        activity.setRequestedOrientation(on ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        infos.setVisibility(on ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams params = player.getLayoutParams();
        params.height = on ? ViewGroup.LayoutParams.MATCH_PARENT
                : activity.getResources().getDimensionPixelSize(R.dimen.dw_player_height);
        player.setLayoutParams(params);
    }
}
