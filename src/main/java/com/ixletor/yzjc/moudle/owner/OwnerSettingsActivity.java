/*
 * Settings screen for the signed-in user. On each resume it fetches the user's name and avatar.
 * Its rows open other screens, clear the cache, log out, switch playback of video off Wi-Fi, or
 * check for a newer app version. The profile reply arrives through a JsonDataListener callback,
 * and the version reply through GetVersionHandler in mHandler. The cache size label is refreshed
 * through handler. When the device is offline, the profile fetch waits on a background thread
 * until the network is back, and onDestroy interrupts that thread.
 */
package com.ixletor.yzjc.moudle.owner;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletor.yzjc.Net;
import com.ixletor.yzjc.R;
import com.ixletor.yzjc.activity.LoginActivity;
import com.ixletor.yzjc.activity.WebActivity;
import com.ixletor.yzjc.bean.User;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.db.UserSqlHelper;
import com.ixletor.yzjc.download.DownloadService;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.http.JsonDataListener;
import com.ixletor.yzjc.http.NetComTools;
import com.ixletor.yzjc.moudle.owner.binding_manage.BingdingManageActivity;
import com.ixletor.yzjc.my.MyBaseActivity;
import com.ixletor.yzjc.utils.CacheSpUtils;
import com.ixletor.yzjc.utils.ImageLoaderUtils;
import com.ixletor.yzjc.utils.IsNet;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.PreferenceUtil;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.widget.CustomShapeImageView;
import com.lidroid.xutils.exception.DbException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置页面
 */
public class OwnerSettingsActivity extends MyBaseActivity implements View.OnClickListener {
    private static final String TAG = "OwnerSettingsActivity";

    private RelativeLayout user_info, my_bank, my_balance, change_pwd, about_us, feedback, updata, cleancache;
    private TextView user_name, exit_btn, isOpen, cache_size;
    private CustomShapeImageView user_photo;
    private Thread thread;
    /**
     * The thread started by getUserInfo when offline; onDestroy interrupts it so it stops polling
     * and sends no request.
     */
    private Thread retryThread;
    /**
     * Set by GetVersionHandler from the server's down_url before showVersionUpdate is shown, and
     * opened from that dialog.
     */
    private String apkDownloadUrl;
    private String url;

    @Override
    public int getContentViewId() {
        return R.layout.my_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCenterTitleToolbar(this, true, "设置");
        initView();
        // Labels the Wi-Fi toggle at start-up and, when it is off, also stops all downloads.
        setIsOpen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes made on screens opened from here show on return.
        initUser();
    }

    private void initView() {
        isOpen = (TextView) findViewById(R.id.isOpen);
        isOpen.setOnClickListener(this);
        updata = (RelativeLayout) findViewById(R.id.updata);
        updata.setOnClickListener(this);
        user_info = (RelativeLayout) findViewById(R.id.user_info);
        user_info.setOnClickListener(this);
        user_name = (TextView) findViewById(R.id.user_name);
        my_balance = (RelativeLayout) findViewById(R.id.my_balance);
        my_balance.setOnClickListener(this);
        feedback = (RelativeLayout) findViewById(R.id.feedback);
        feedback.setOnClickListener(this);
        cache_size = (TextView) findViewById(R.id.cache_size);
        my_bank = (RelativeLayout) findViewById(R.id.my_bank);
        my_bank.setOnClickListener(this);
        change_pwd = (RelativeLayout) findViewById(R.id.change_pwd);
        change_pwd.setOnClickListener(this);
        cleancache = (RelativeLayout) findViewById(R.id.cleancache);
        about_us = (RelativeLayout) findViewById(R.id.about_us);
        cleancache.setOnClickListener(this);
        about_us.setOnClickListener(this);
        exit_btn = (TextView) findViewById(R.id.exit_btn);
        exit_btn.setOnClickListener(this);
        user_photo = (CustomShapeImageView) findViewById(R.id.user_photo);
        // Must exist before the update row is clicked, since loadSystemVersionData passes it to
        // NetDataHelper.
        mHandler = new GetVersionHandler();
        // handler ignores the message code, so this only fills the cache size label when the
        // screen opens.
        handler.sendEmptyMessage(1);
    }

    /**
     * Every message, whatever its code, refreshes the cache size label in KB; it is also passed to
     * CacheSpUtils.clearAll.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, " - handleMessage()");
            cache_size.setText(CacheSpUtils.getCacheSize(OwnerSettingsActivity.this) + "KB");
        }
    };

    /**
     * 清理缓存提示
     */
    private void showCacheClean() {
        OwnerExitOrCacheCleanDialog cleanDialog = new OwnerExitOrCacheCleanDialog(this);
        cleanDialog.setCancelMessage("取消");
        cleanDialog.setMessage("是否立即清除缓存？");
        cleanDialog.setOkMessage("确定");
        cleanDialog.setTitle("缓存清理");
        cleanDialog.setDialogCallback(new OwnerExitOrCacheCleanDialog.Dialogcallback() {

            @Override
            public void dialogdo(Dialog dialog) {
                CacheSpUtils.clearAll(OwnerSettingsActivity.this, handler);

                dialog.dismiss();
            }
        });
        cleanDialog.show();
    }

    /**
     * 退出提示
     */
    private void showExit() {
        // No texts are set here, so the dialog shows its own default texts.
        OwnerExitOrCacheCleanDialog exitDialog = new OwnerExitOrCacheCleanDialog(this);
        exitDialog.setDialogCallback(new OwnerExitOrCacheCleanDialog.Dialogcallback() {

            @Override
            public void dialogdo(Dialog dialog) {
                Intent intent = new Intent();
                ChuYouApp.getMy();
                UserSqlHelper db = UserSqlHelper.getInstance(OwnerSettingsActivity.this);
                // Clears the local user table and the cache before LoginActivity starts, then logs
                // out through the application object.
                db.clear();
                CacheSpUtils.cliearCache(OwnerSettingsActivity.this, true);
                intent.setClass(OwnerSettingsActivity.this, LoginActivity.class);
                startActivity(intent);
                ChuYouApp.getInstance().loginOut();
                dialog.dismiss();
            }
        });
        exitDialog.show();

    }

    private void initUser() {
        ChuYouApp application = (ChuYouApp) getApplicationContext();
        User user = application.getMy();

        String baseUrl = "https://edu.example/index.php?app=api&mod=User&act=show";
        // The request URL is baseUrl, then the token string from Utils, then &user_id with the uid
        // of the user held by the application.
        String path = baseUrl + Utils.getTokenString(this);
        path = path + "&user_id=" + user.getUid();
        getUserInfo(path);
        Log.i("用户id=--------", user.getUid() + "");
        // the token is left out of the logged url
        Log.i("获取用户资料 url-------", baseUrl + "&user_id=" + user.getUid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (retryThread != null) {
            try {
                retryThread.interrupt();
            } catch (Exception e) {
            }
        }
        if (thread != null) {
            try {
                thread.interrupt();
            } catch (Exception e) {
            }
        }
    }

    private void getUserInfo(final String path) {
        try {
            if (!IsNet.isNets(OwnerSettingsActivity.this)) {
                // wait for the network and retry
                retryThread = new Thread() {
                    @Override
                    public void run() {
                        // Polls IsNet.isNets with no pause until the network is up or the thread
                        // is interrupted.
                        while (!isInterrupted()) {
                            if (IsNet.isNets(OwnerSettingsActivity.this)) {
                                break;
                            }
                        }
                        // interrupted when the screen is destroyed: no request then
                        if (!isInterrupted()) {
                            // The retry calls getUserInfo again from this background thread with
                            // the same path.
                            getUserInfo(path);
                        }
                    }
                };
                retryThread.start();
                return;
            }
            NetComTools.getInstance(OwnerSettingsActivity.this).getNetJson(path, new JsonDataListener() {
                @Override
                public void OnError(String error) {

                }

                @Override
                public void OnReceive(JSONObject jsonObject) {
                    try {
                        int code = jsonObject.getInt("code");
                        // Only code 0 with a non-null data object fills the name and avatar; any
                        // other reply toasts msg, else message, else an empty text.
                        if (code == 0 && jsonObject.get("data") != JSONObject.NULL) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            user_name.setText(data.getString("uname"));
                            ImageLoaderUtils.displayImage(user_photo, data.getString("avatar_middle"));
                        } else {
                            String msg = "";
                            if (jsonObject.has("msg")) {
                                msg = jsonObject.getString("msg");
                            } else if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            }
                            Toast.makeText(OwnerSettingsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // the same reply would fail again: no request anew
                        Toast.makeText(OwnerSettingsActivity.this, "数据解析失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception raised while starting the request leads to calling this method again
            // with the same path.
            getUserInfo(path);
        }
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // Stays null for rows that act in place (update, cache, exit, toggle); only a set intent
        // is started at the end.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.user_info:// 个人信息
                intent = new Intent(this, OwnerUserInfo.class);
                break;
            case R.id.my_bank:// 我的银行卡
                intent = new Intent(this, OwneBankCard.class);
                break;
            case R.id.updata: //版本更新
                loadSystemVersionData();
                break;
            // The my_balance row opens binding management.
            case R.id.my_balance:// 绑定管理
                intent = new Intent(OwnerSettingsActivity.this, BingdingManageActivity.class);

                break;
            case R.id.feedback:// 意见反馈
                intent = new Intent(this, FeedBackActivity.class);
                break;
            case R.id.change_pwd:// 修改密码
                intent = new Intent(this, OwnerChangePwd.class);
                break;
            case R.id.about_us:// 关于我们
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", "http://edu.example/index.php?app=api&mod=Public&act=showAbout");
                break;
            case R.id.cleancache:  //清理缓存
                showCacheClean();
                break;
            case R.id.exit_btn:// 退出
                showExit();
                break;
            case R.id.isOpen:
                // Flips the stored preference, then setIsOpen relabels the row and stops downloads
                // if it is now off.
                PreferenceUtil.getInstance(this).setOpenNotWifiPlayVideo();
                setIsOpen();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void loadSystemVersionData() {
        String baseUrl = "https://edu.example/index.php?app=api&mod=Config&act=getAppVersion";
        url = baseUrl + Utils.getTokenString(this);
        // The version URL is baseUrl, the token string, then the value from
        // Net.getHexTimeAndToken.
        url = url + Net.getHexTimeAndToken();
        // the token is left out of the logged url
        Log.i(TAG, "APP配置信息 url: " + baseUrl);

        // The reply comes back as a message to mHandler and is handled in GetVersionHandler.
        NetDataHelper.getJSONObject_C2(mContext, mHandler, url);
    }

    private void showVersionUpdate() {
        OwnerExitOrCacheCleanDialog updateDialog = new OwnerExitOrCacheCleanDialog(this);
        updateDialog.setCancelMessage("取消");
        updateDialog.setMessage("是否立即更新版本？");
        updateDialog.setOkMessage("更新");
        updateDialog.setTitle("版本更新");
        updateDialog.setDialogCallback(new OwnerExitOrCacheCleanDialog.Dialogcallback() {

            @Override
            public void dialogdo(Dialog dialog) {
                //打开浏览器
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Uses the download URL from the latest version reply and hands it to a VIEW
                // intent, which opens it in a browser.
                Uri content_url = Uri.parse(apkDownloadUrl);

                intent.setData(content_url);

                startActivity(intent);

                dialog.dismiss();
            }
        });
        updateDialog.show();
    }


    //版本更新
    private GetVersionHandler mHandler;

    public int getVersionCodes(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to 1 when the package info cannot be found.
            return 1;
        }
    }

    public String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to an empty name when the package info cannot be found.
            return "";
        }
    }

    /**
     * 显示是否在非wifi下播放视频，关闭时停止所有下载
     */
    private void setIsOpen() {

        // When on, the label reads 打开; when off it reads 关闭 and all downloads are stopped, with a
        // DbException only printed.
        if (PreferenceUtil.getInstance(this).isOpenNotWifiPlayVideo()) { //打开
            isOpen.setText("打开");
        } else {
            isOpen.setText("关闭");
            // 暂停所有下载
            try {
                DownloadService.getDownloadManager(this).stopAllDownload();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public class GetVersionHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only MyConfig.SUCCESS is handled; other message codes are ignored.
            switch (msg.what) {
                case MyConfig.SUCCESS:  //获取成功
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    try {
                        // The result is discarded, but a reply without msg throws JSONException
                        // here, so no dialog or toast appears.
                        jsonObject.get("msg").toString();
                        JSONObject jo = jsonObject.getJSONObject("data").getJSONObject("android");
                        String vsName = jo.getString("version");
                        apkDownloadUrl = jo.getString("down_url");

                        // the server's version name against this app's, part by part (1.10.2 is newer than 1.9)
                        String[] vs = vsName.split("\\."), curr = getVersionName(mContext).split("\\.");
                        // newer ends up positive, zero or negative as the server version is above,
                        // equal to or below this app's.
                        int newer = 0;
                        // Stops at the first differing part, and a missing part counts as 0, e.g.
                        // server 1.9 against app 1.9.0 gives 0, while 2.0 against 1.9.9 gives 1 at
                        // the first part.
                        for (int i = 0; newer == 0 && i < Math.max(vs.length, curr.length); i++) {
                            newer = Integer.compare(i < vs.length ? Integer.parseInt(vs[i]) : 0, i < curr.length ? Integer.parseInt(curr[i]) : 0);
                        }

                        // Only a strictly newer server version offers the update; equal or older
                        // versions show the latest-version toast.
                        if (newer > 0) {
                            showVersionUpdate();
                        } else {
                            Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
