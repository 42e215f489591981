/*
 * One handler serves both requests. The user-info load marks each row bound or not from the
 * reply's bindings object, and a bind reply is shown and followed by a fresh load. A row tap runs
 * UMeng's authorisation for the platform at that position, then sends its token with the matching
 * login type to the bind API, and onActivityResult forwards results to UMShareAPI so the
 * authorisation can finish.
 */
package com.ixletor.yzjc.moudle.owner.binding_manage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.my.MyActivity;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import java.util.Map;

/**
 * 绑定管理: whether the account is bound to QQ, WeChat and Sina (the server's user info); a tap asks
 * the platform to authorise the app and binds the account it answers with.
 */
public class BingdingManageActivity extends MyActivity implements AdapterView.OnItemClickListener {
    /**
     * PLATFORMS, NAMES and TYPES are parallel by index with the list rows, so they must keep the
     * same length and order.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA};
    private static final String[] NAMES = {"QQ", "微信", "新浪微博"};
    /** The platforms' app_login_type, as the third-party login sends it. */
    private static final String[] TYPES = {"qzone", "weixin", "sina"};
    /**
     * Backs the adapter; rows are rewritten in place and notifyDataSetChanged redraws them.
     */
    private final String[] rows = new String[NAMES.length];
    private ArrayAdapter<String> adapter;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MyConfig.SUCCESS) {
                ToastUtils.show(mContext, String.valueOf(msg.obj));
            } else if (msg.obj instanceof JSONObject) {
                JSONObject bindings = ((JSONObject) msg.obj).optJSONObject("bindings");
                for (int i = 0; i < rows.length; i++) {
                    // E.g. bindings holding only "weixin" gives "QQ：未绑定", "微信：已绑定", "新浪微博：未绑定".
                    rows[i] = NAMES[i] + (bindings != null && bindings.has(TYPES[i]) ? "：已绑定" : "：未绑定");
                }
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(mContext, String.valueOf(msg.obj));
                load();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_binding);
        initCenterTitleToolbar(this, true, "绑定管理");
        // Rows show bare names until the first reply arrives.
        System.arraycopy(NAMES, 0, rows, 0, rows.length);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        ListView list = (ListView) findViewById(R.id.listview);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        load();
    }

    private void load() {
        NetDataHelper.getJSONObject(this, handler, MyConfig.OWNER_INFO_URL + Utils.getTokenString(this)
                + "&user_id=" + ChuYouApp.getMy().getUid());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        UMShareAPI.get(this).doOauthVerify(this, PLATFORMS[position], new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // WeChat sends its unionid and the others their access_token as app_token; a
                // missing key goes into the URL as the text null.
                String token = data.get(platform == SHARE_MEDIA.WEIXIN ? "unionid" : "access_token");
                // Goes to the same handler, so a success here triggers a reload of the info.
                NetDataHelper.getJSONObject_C3(mContext, handler, MyConfig.DOMAIN_NAME_DAFENGCHE
                        + "app=api&mod=User&act=bind" + Utils.getTokenString(mContext)
                        + "&app_login_type=" + TYPES[position] + "&app_token=" + token);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtils.show(mContext, "授权失败！" + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtils.show(mContext, "退出授权！");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the result of the platform's screen to call back the listener given to
        // doOauthVerify.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
