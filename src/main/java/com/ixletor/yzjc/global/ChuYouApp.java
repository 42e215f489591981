/*
 * Holds process-wide state: the Application instance, the signed-in user cached from the local
 * database, a list of live activities kept by lifecycle callbacks, and server switches for face
 * checks and marketing numbers. onCreate has to run before the static getters are useful, since it
 * sets the instance and starts the face-switch request. The switches stay at their default false
 * until their replies arrive, so code that reads them early sees those features off.
 */
package com.ixletor.yzjc.global;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;
import android.view.ViewGroup;

import com.ixletor.yzjc.api.Api;
import com.ixletor.yzjc.bean.User;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.db.UserSqlHelper;
import com.ixletor.yzjc.http.JsonDataListener;
import com.ixletor.yzjc.http.NetComTools;
import com.ixletor.yzjc.utils.IsNet;
import com.ixletor.yzjc.utils.PreferenceUtil;

import org.json.JSONObject;

import java.util.ArrayList;

public class ChuYouApp extends Application {
    private static ChuYouApp instance;
    private static User my;
    /**
     * Changed only by the callbacks registered in onCreate: an activity is added when created and
     * removed when destroyed.
     */
    private static final ArrayList<Activity> allActivity = new ArrayList<Activity>();

    /** 人脸识别模块及其场景开关 (the server's, read at start) */
    public static boolean isOpenFaceMoudle;
    /**
     * Each scene switch comes from its own reply field, with 1 meaning on.
     */
    public static boolean isOpenFaceMoudleLoginCompulsiveFaceCheck;
    public static boolean isOpenFaceMoudleExamSingleCheck;
    /**
     * Held in memory only, so it is false again at each process start.
     */
    private boolean isFaceChecking;

    /** 营销数据开关：开启时显示报名人数的营销数 (the server's order_switch) */
    private static boolean openMarketStatus;
    /**
     * Listens on the main thread for message 801 carrying an Integer: 1 turns the marketing count
     * on and any other integer turns it off. Other messages or payloads leave it unchanged.
     */
    public Handler marketStatusHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 801 && msg.obj instanceof Integer) {
                openMarketStatus = (Integer) msg.obj == 1;
            }
        }
    };

    private final Api.Oauth oauth = new Api.Oauth();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance and getMy work for anything started below.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                allActivity.add(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                allActivity.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        // Sent once per process; an error or a reply without data leaves all three switches at
        // false.
        loadFaceSwitches();
    }

    /** Reads the face module's switches: GET_FACE_SCENE without a scene. */
    private void loadFaceSwitches() {
        NetComTools.getInstance(this).getNetJson(MyConfig.GET_FACE_SCENE, new JsonDataListener() {
            @Override
            public void OnReceive(JSONObject reply) {
                JSONObject data = reply.optJSONObject("data");
                if (data != null) {
                    isOpenFaceMoudle = data.optInt("moudle_open") == 1;
                    isOpenFaceMoudleLoginCompulsiveFaceCheck = data.optInt("login_compulsive") == 1;
                    isOpenFaceMoudleExamSingleCheck = data.optInt("exam_single_check") == 1;
                }
            }

            @Override
            public void OnError(String error) {
            }
        });
    }

    public static ChuYouApp getInstance() {
        return instance;
    }

    public Api.Oauth getOauth() {
        return oauth;
    }

    /** The activities open now. */
    public static ArrayList<Activity> getAllActivity() {
        return allActivity;
    }

    /** The signed-in user, or null. */
    public static User getMy() {
        // The database is read only while no user is cached and the app has started, so a null
        // result is looked up again on the next call.
        if (my == null && instance != null) {
            my = UserSqlHelper.getInstance(instance).getLoginUser();
        }
        return my;
    }

    public static void setMy(User user) {
        my = user;
    }

    /** Signs the user out on this device. */
    public void loginOut() {
        // Drops the cached user, the stored user rows and the three oauth preferences, so the next
        // getMy reads the database afresh.
        my = null;
        UserSqlHelper.getInstance(this).clear();
        PreferenceUtil pu = PreferenceUtil.getInstance(this);
        pu.remove("oauth_token");
        pu.remove("oauth_token_secret");
        pu.remove("uid");
    }

    public static boolean isOpenMarketStatus() {
        return openMarketStatus;
    }

    public void setIsFaceChecking(boolean faceChecking) {
        isFaceChecking = faceChecking;
    }

    /** Whether a face check has passed in this run. */
    public boolean isFaceChecking() {
        return isFaceChecking;
    }

    /** Puts a notice at the top of the given layout while there is no network. */
    public void setNetState(ViewGroup layout) {
        // Index 0 places the notice above the layout's existing children; with a network present
        // nothing is added.
        if (layout != null && !IsNet.isNets(this)) {
            TextView notice = new TextView(this);
            notice.setText("网络不可用，请检查网络设置");
            layout.addView(notice, 0);
        }
    }
}
