/*
 * Shows one live course and keeps it in sync with the server. The Courses object arrives in the
 * intent as "data" and is replaced each time the live detail request succeeds. initCollect sends
 * that request in onCreate, onRefresh and onResume, and ZhiBoDetailsHandler applies the result to
 * the like button, the buy button, the popup and the three tabs. The like button and the share
 * button each start their own request: collecting goes through http, and sharing gets a code from
 * ShareCodeNet that shareHandler turns into a share dialog. Every request names the live by
 * getLiveId, or by getId when that is 0.
 */
package com.ixletor.yzjc.moudle.zhibo;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.activity.LoginActivity;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.exception.DataInvalidException;
import com.ixletor.yzjc.fragment.CommentFragment;
import com.ixletor.yzjc.fragment.DetailsFragment;
import com.ixletor.yzjc.http.JsonDataListener;
import com.ixletor.yzjc.http.NetComTools;
import com.ixletor.yzjc.moudle.course.ShareCodeNet;
import com.ixletor.yzjc.moudle.more.group.FragmentBean;
import com.ixletor.yzjc.moudle.more.group.VPFragmentAdapter;
import com.ixletor.yzjc.moudle.owner.orders.BuyActivity;
import com.ixletor.yzjc.moudle.zhibo.fragment.ZhiBoCourseListFragment;
import com.ixletor.yzjc.my.MyFragmentActivity;
import com.ixletor.yzjc.utils.ImageLoaderUtils;
import com.ixletor.yzjc.utils.IsNet;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.PreferenceUtil;
import com.ixletor.yzjc.utils.ShareUtils;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references and the current course, which the handlers, click callbacks and
 * network listeners all read from and write to.
 */
public class ZhiBoDetailsActivity extends MyFragmentActivity implements View.OnClickListener {
    private Button like_btn;
    private DetailsFragment deatailsFragment;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    private ImageView img;
    /**
     * Starts as the intent extra and is replaced with a freshly parsed Courses each time a detail
     * load succeeds.
     */
    public Courses zhibo;
    private PopupWindow popupWindow;
    /**
     * Mirrors the like icon. collect toggles it, and setCollectState overwrites it from the server
     * value.
     */
    private boolean is_collect = false;

    private ScrollView scrollView;
    private Button share;
    private ImageView bottom_img;
    private TextView[] navbar; //菜单按钮
    private Button shopping_button;
    private ZhiBoDetailsHandler coursesHandler;
    private ZhiBoCourseListFragment zhibo_fragment;
    private String sid;
    private TextView tv_pop_fenxiang;
    /**
     * Set back to 0 before every detail load; the refresh indicator is hidden only when it reaches
     * 2.
     */
    public int loadDataSuccessCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhibo_details_layout);
        setSwipeRefreshLayout();
        Log.i("直播详情", "onCreate");

        // The extra must be present, because the next line calls getVideo_title on it.
        zhibo = (Courses) getIntent().getSerializableExtra("data");
        sid = getIntent().getStringExtra("sid");
        initCenterTitleToolbar(this, true, zhibo.getVideo_title());

        initView();
        initCollect();

        // Uses img_url when it is non-null and non-empty, and otherwise falls back to the cover
        // image.
        if (zhibo.getImg_url() != null && !zhibo.getImg_url().isEmpty()) {
            ImageLoaderUtils.displayImage(img, zhibo.getImg_url());
        } else {
            ImageLoaderUtils.displayImage(img, zhibo.getCover());
        }
    }

    /**
     * Builds the details, course list and comment tabs around the current zhibo. It runs after
     * every successful load, so each load creates new fragments and a new adapter.
     */
    public void setFragmenList() {
        ArrayList<FragmentBean> fragment_list = new ArrayList<FragmentBean>();
        deatailsFragment = new DetailsFragment(mContext, zhibo, 1, mSwipeLayout);
        fragment_list.add(new FragmentBean("详情", deatailsFragment));
        zhibo_fragment = new ZhiBoCourseListFragment(mContext, zhibo, mSwipeLayout);
        fragment_list.add(new FragmentBean("课程", zhibo_fragment));
        fragment_list.add(new FragmentBean("点评", new CommentFragment(mContext, null, zhibo, 1, mSwipeLayout)));

        tabs.setShouldExpand(true);

        VPFragmentAdapter adapter = new VPFragmentAdapter(getSupportFragmentManager(), fragment_list);
        viewPager.setAdapter(adapter);
        // With three pages the limit is 2, so every tab stays alive while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(fragment_list.size() - 1);
        tabs.setViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Because the check is an exact equality, a count of 1 leaves the indicator showing and a
     * third call does nothing more.
     */
    public void loadDataSuccessData() {
        loadDataSuccessCount++;
        Log.i("ZhiBoDetailsActivity", "直播详情 loadDataSuccessCount = " + loadDataSuccessCount);
        // Each message handled by ZhiBoDetailsHandler adds one to the count, whether the load
        // succeeded or failed.
        if (loadDataSuccessCount == 2) {
            setRefresh(false);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadDataSuccessCount = 0;
        initCollect();
    }

    /**
     * Loads the live detail, not the collect state alone. Example: with liveId 0 and id 15 it
     * sends live_id=15, and with liveId 7 it sends live_id=7.
     */
    private void initCollect() {
        setRefresh(true);
        final String url = "https://api.example/index.php?app=api&mod=Live&act=getDetail" + Utils.getTokenString(this)
                + "&live_id=" + (zhibo.getLiveId() == 0 ? zhibo.getId() : zhibo.getLiveId());
        // the token part is left out of the log
        Log.i("ZhiBoDetailsActivity", "直播详情 url= " + url.replace(Utils.getTokenString(this), ""));
        // The reply is delivered to coursesHandler, which turns it into the screen update.
        NetDataHelper.getJSONObject_C1(mContext, coursesHandler, url);
    }

    /**
     * Builds the "more" popup. A background drawable is set along with outside touch so that a tap
     * outside the popup dismisses it.
     */
    private void initPopUpWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_more_layout, null);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        tv_pop_fenxiang = (TextView) view.findViewById(R.id.tv_pop_fenxiang);
        // The share entry in the popup only closes the popup.
        tv_pop_fenxiang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public class ZhiBoDetailsHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadDataSuccessData();
            switch (msg.what) {
                case MyConfig.SUCCESS:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    try {
                        // If parsing throws, zhibo keeps its previous object and the steps below
                        // run on that object.
                        zhibo = new Courses(jsonObject);

                    } catch (DataInvalidException e) {
                        e.printStackTrace();
                    }
                    setCollectState();
                    setBuy();

                    initPopUpWindow();

                    // A failure while building the tabs is caught, so the buy and like state set
                    // above stays applied.
                    try {
                        setFragmenList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case MyConfig.ERROR:
                    // On an error the buy button is disabled and msg.obj is shown as the toast
                    // text, which requires it to be a String.
                    shopping_button.setClickable(false);
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }

    private void initView() {
        coursesHandler = new ZhiBoDetailsHandler();
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.projectPager);
        // setSlide(false) is called while the finger moves and setSlide(true) on lift or cancel.
        // The listener returns false, so the ViewPager still receives every event.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setSlide(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        setSlide(false);
                        break;
                }
                return false;
            }
        });
        scrollView = (ScrollView) findViewById(R.id.zhiboScroll);
        share = (Button) findViewById(R.id.share);
        like_btn = (Button) findViewById(R.id.like_btn);
        img = (ImageView) findViewById(R.id.img);
        bottom_img = (ImageView) findViewById(R.id.cursor);
        shopping_button = (Button) findViewById(R.id.shopping_button);

        like_btn.setOnClickListener(this);
        img.setOnClickListener(this);
        shopping_button.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    /**
     * Strips the HTML from the intro, trims it and keeps at most 30 characters. For example, a
     * 45-character intro becomes its first 30.
     */
    private String getShareInfo() {
        String intro = Html.fromHtml(zhibo.getVideo_intro()).toString().trim();
        if (intro.length() > 30) {
            intro = intro.substring(0, 30);
        }
        return intro;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.shopping_button:
                show_buy();
                break;
            case R.id.like_btn://收藏
                // Collecting needs a saved token. Without one the user is sent to LoginActivity
                // with SkipToHome set to false.
                if (TextUtils.isEmpty(PreferenceUtil.getInstance(this).getString("oauth_token", null))) {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("SkipToHome", false));
                } else {
                    collect();
                }
                break;

            case R.id.share:
                // Asks for a share code of type "2" for this live, using the same id choice as the
                // detail request and the sid taken from the intent.
                ShareCodeNet.getCode(mContext, "2", (zhibo.getLiveId() == 0 ? zhibo.getId() : zhibo.getLiveId()) + "", sid, shareHandler);

                break;

        }
    }

    private Handler shareHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A non-null obj is passed to ShareUtils as the first share argument, together
                // with the title, the short intro and getBig_ids.
                case 801:
                    if (msg.obj == null) {
                        ToastUtils.show(mContext, "分享失败！");
                        return;
                    }
                    ShareUtils.showShare(ZhiBoDetailsActivity.this, msg.obj.toString(), zhibo.getVideo_title(), getShareInfo(), zhibo.getBig_ids());
                    break;

                // For this code the message text in obj is shown to the user as it is.
                case 793:
                    ToastUtils.show(mContext, msg.obj.toString());
                    break;
            }

        }
    };

    /**
     * When logged out the button reads "购买" and is clickable. When logged in it reads "已购买" and is
     * disabled if zhibo.isBuy(), and otherwise reads "购买".
     */
    private void setBuy() {
        String token = PreferenceUtil.getInstance(this).getString("oauth_token", "");
        if (TextUtils.isEmpty(token)) {
            shopping_button.setText("购买");
            shopping_button.setClickable(true);
        } else {
            if (zhibo.isBuy()) {
                shopping_button.setText("已购买");
                shopping_button.setClickable(false);
            } else {
                shopping_button.setText("购买");
                shopping_button.setClickable(true);
            }
        }
    }

    /**
     * Opens BuyActivity with the current zhibo as the "course" extra, or opens the login screen
     * when no token is stored.
     */
    public void show_buy() {
        try {
            if (TextUtils.isEmpty(PreferenceUtil.getInstance(this).getString("oauth_token", ""))) {
                startActivity(new Intent(this, LoginActivity.class).putExtra("SkipToHome", false));
            } else {
                Intent intent = new Intent(mContext, BuyActivity.class);
                intent.putExtra("course", zhibo);

                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /*
     * 收藏
     */
    private void collect() {
        // Flips the state and redraws the icon before the request is sent. The request then asks
        // for type=1 to collect or type=0 to remove, with sctype=2.
        is_collect = !is_collect;
        Drawable drawable;

        if (is_collect) {
            drawable = getResources().getDrawable(R.mipmap.like_pressed);
            is_collect = true;

        } else {
            drawable = getResources().getDrawable(R.mipmap.like);
            is_collect = false;
        }
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        like_btn.setCompoundDrawables(null, drawable, null, null);

        String url = "https://api.example/index.php?app=api&mod=Video&act=collect" + Utils.getTokenString(this);

        if (is_collect) {
            url += "&type=1";
        } else {
            url += "&type=0";
        }
        url += "&sctype=2&source_id=" + (zhibo.getLiveId() == 0 ? zhibo.getId() : zhibo.getLiveId());

        // the token part is left out of the log
        Log.i("info", "收藏接口： url = " + url.replace(Utils.getTokenString(this), ""));

        http(url);
    }


    /**
     * A code of 0 stores the new state in zhibo and redraws the icon from it. For any other code
     * or an error reply, the icon stays as collect left it.
     */
    public void http(String url) {
        try {
            IsNet.isNets(this);
            NetComTools.getInstance(this).getNetJson(
                    url,
                    new JsonDataListener() {
                        @Override
                        public void OnReceive(JSONObject jsonObject) {
                            try {
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    zhibo.setIscollect(is_collect ? 1 : 0);
                                    setCollectState();
                                } else {
                                    String message = jsonObject.getString("message");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void OnError(String msg) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the pressed or plain like icon and makes is_collect match the flag passed in.
     */
    public void setCollectState(boolean isCollect) {
        Drawable drawable;

        if (isCollect) {
            drawable = getResources().getDrawable(R.mipmap.like_pressed);
            is_collect = true;

        } else {
            drawable = getResources().getDrawable(R.mipmap.like);
            is_collect = false;
        }
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        like_btn.setCompoundDrawables(null, drawable, null, null);

        is_collect = isCollect;
    }

    /**
     * Reads the state from the server data, where 1 means collected and any other value means not
     * collected.
     */
    public void setCollectState() {
        setCollectState(zhibo.getIscollect() == 1);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reloads every time the activity comes back to the front, for example after LoginActivity
        // or BuyActivity, so setBuy sees the current token and purchase state.
        loadDataSuccessCount = 0;
        initCollect();
    }
}
