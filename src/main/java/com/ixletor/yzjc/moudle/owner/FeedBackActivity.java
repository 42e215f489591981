/*
 * Feedback screen: the user types feedback and a contact, then taps the toolbar's submit menu
 * item. check() trims and validates both inputs into the fields content_txt and way, and post()
 * reads those fields to build a GET URL carrying the token and the URL-encoded values. The URL is
 * sent through NetComTools. On a reply, the server's "msg" is shown and the screen closes; a reply
 * without "msg", or a network error, shows a failure toast and keeps the screen open. check() must
 * run before post(), because post() only sees what check() stored.
 */
package com.ixletor.yzjc.moudle.owner;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.http.JsonDataListener;
import com.ixletor.yzjc.http.NetComTools;
import com.ixletor.yzjc.my.MyFragmentActivity;
import com.ixletor.yzjc.utils.CacheSpUtils;
import com.ixletor.yzjc.utils.IsNet;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class FeedBackActivity extends MyFragmentActivity{

    private Toolbar mToolbar;
    /**
     * Empty until check() runs; filled with the trimmed input and then read by post().
     */
    private String content_txt = "";
    private String way = "";
    private EditText content,tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initToolBar();
        initView();

    }
    private void initToolBar() {
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        openOptionsMenu();
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up-arrow setting is guarded.
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(false);
        TextView textView = (TextView) mToolbar.findViewById(R.id.title);
        textView.setText("意见反馈");
        initToolbarNav(mToolbar,R.mipmap.arrow_blue);
        mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feed_menu, menu);
        return true;
    }
    /**
     * Returns true for every item, so any menu click counts as handled, but only feed_do leads to
     * validation and then submission.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if(item.getItemId() == R.id.feed_do){
                if(check()){
                    post();

                }
            }
            return true;
        }
    };
    private void initView() {
        content = (EditText) findViewById(R.id.content);
        tel = (EditText) findViewById(R.id.tel);
    }
    /**
     * Whitespace-only input counts as empty after trim. Content is tested first, so when both
     * fields are blank only the content prompt appears; for example, content "  " and tel "123"
     * gives "" and the content prompt.
     */
    protected boolean check() {
        content_txt = content.getText().toString().trim();
        way = tel.getText().toString().trim();
        if(content_txt.equals("")){
            ToastUtils.show(this, "请输入反馈意见内容！");
            return false;
        }else if (way.equals("")){
            ToastUtils.show(this, "请输入联系方式！");
            return false;
        }else {
            return true;
        }
    }
    /**
     * Kept as a field so the reply callback can use the same string as its cache key.
     */
    String url;
    protected void post() {
        try {
            // Both user values are URL-encoded so that spaces or '&' in them cannot split the
            // query; for example, "a&b c" becomes "a%26b+c".
            url = "https://school.example/index.php?app=api&mod=Home&act=feedback" +
                    Utils.getTokenString(mContext) + "&content=" + URLEncoder.encode(content_txt, "utf-8")
                    + "&way=" +URLEncoder.encode(way, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // UTF-8 is a charset every Java platform must support, so this branch only matters if
            // encoding throws; a null url stops the send below.
            url = null;
        }
        if(url == null)return;
        // the url carries the login token, so it is not logged
        Log.i("info","feedback post");
        IsNet.isNets(mContext);
        NetComTools.getInstance(mContext).getNetJson(url, new JsonDataListener() {
            @Override
            public void OnReceive(JSONObject jsonObject) {
                // The raw reply is cached under the full request URL before "msg" is read, so it
                // is stored even if reading "msg" fails.
                CacheSpUtils.setCacheByString(mContext, url, jsonObject.toString());
                try{
                    // getString throws when "msg" is missing; the catch then shows the failure
                    // toast and finish() is skipped. Any "msg" value, whatever it says, closes the
                    // screen.
                    ToastUtils.show(FeedBackActivity.this,jsonObject.getString("msg"));
                    FeedBackActivity.this.finish();
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.show(FeedBackActivity.this,"提交失败！");
                }
            }
            @Override
            public void OnError(String error) {
                ToastUtils.show(FeedBackActivity.this,"提交失败！");
            }
        });
    }

}
