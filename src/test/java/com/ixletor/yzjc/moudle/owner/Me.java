package com.ixletor.yzjc.moudle.owner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.Server;
import com.ixletor.yzjc.activity.HomeActivity;
import com.ixletor.yzjc.bean.User;
import com.ixletor.yzjc.global.ChuYouApp;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The seeded user signed in as LoginActivity leaves it, and the screens the me tab and its screens start. */
class Me {
    static void signIn(int uid) throws Exception {
        Server.signIn(RuntimeEnvironment.getApplication(), uid);
        ChuYouApp.setMy(new User(new JSONObject().put("uid", uid).put("uname", "")
                .put("oauth_token", "t-" + uid).put("oauth_token_secret", "s-" + uid)));
    }

    static void signOut() {
        ChuYouApp.setMy(null);
        ChuYouApp.getInstance().loginOut();
    }

    /** Taps the me tab's row of that title: the screen it starts. */
    static <T extends Activity> T row(String title, Class<T> cls) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("current", 3)).setup().get();
        ListView me = (ListView) home.findViewById(R.id.me_list);
        int row = 0;
        while (!title.equals(me.getAdapter().getItem(row))) {
            row++;
        }
        me.performItemClick(null, row, row);
        return next(home, cls);
    }

    /** The screen the activity started last, built with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The settings screen's row: the screen it starts. */
    static <T extends Activity> T setting(int id, Class<T> cls) {
        OwnerSettingsActivity settings = row("设置", OwnerSettingsActivity.class);
        settings.findViewById(id).performClick();
        return next(settings, cls);
    }
}
