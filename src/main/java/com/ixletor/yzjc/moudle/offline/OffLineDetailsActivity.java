/*
 * Shows one offline course's details and lets the user collect it, share it, message its teacher
 * or book it. onCreate reads the course id, and every onResume requests the details.
 * ReceiveGoodsAdressHandler parses the reply into courses, fills the header views, syncs the
 * collect icon and rebuilds the two-tab pager. courses, is_collect and menu are shared state: the
 * collect, share, consult and booking actions do nothing while courses is null, and all but
 * sharing first send a user with no stored oauth_token to the login screen. Payment flows from
 * PayDialog through buy() and buyHandler to Alipay or a WeChat PayReq.
 */
package com.ixletor.yzjc.moudle.offline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.activity.LoginActivity;
import com.ixletor.yzjc.alipay.Alipay;
import com.ixletor.yzjc.bean.OfflineCourse;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.dialog.PayDialog;
import com.ixletor.yzjc.exception.DataInvalidException;
import com.ixletor.yzjc.fragment.CommentFragment;
import com.ixletor.yzjc.fragment.OfflineDetailsFragment;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.moudle.course.ShareCodeNet;
import com.ixletor.yzjc.moudle.more.group.FragmentBean;
import com.ixletor.yzjc.moudle.more.group.VPFragmentAdapter;
import com.ixletor.yzjc.moudle.owner.OwnerPrivateLetterDialog;
import com.ixletor.yzjc.moudle.owner.orders.BuyActivity;
import com.ixletor.yzjc.my.MyActivity;
import com.ixletor.yzjc.utils.ImageLoaderUtils;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.PreferenceUtil;
import com.ixletor.yzjc.utils.ShareUtils;
import com.ixletor.yzjc.utils.TimeUtils;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.widget.AutoHeightViewPager;
import com.ixletor.yzjc.widget.PagerSlidingTabStrip;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the details screen and handles the clicks on the consult and booking buttons through
 * onClick.
 */
public class OffLineDetailsActivity extends MyActivity implements View.OnClickListener {

    private AutoHeightViewPager viewPager;
//    顶部显示的基本信息
    private ImageView cover;
    private TextView offline_title;
    private TextView teacher_name;
    private TextView student_count;
    private TextView time;
    private TextView price;
    private TextView tprice;
    private TextView address;

    private TextView zixun;
    private TextView yuyue;
    private PagerSlidingTabStrip tabs;
    private CommentFragment commentFragment;//评价内容的fragment
    private String  url;
    /**
     * Null until the first successful details reply, so each action that reads it checks for null
     * first.
     */
    private OfflineCourse courses;
    /**
     * Course id from the "OFFLINEID" extra, sent with every details request.
     */
    private String id = "";
    /**
     * Taken from the "sid" extra and passed unchanged to ShareCodeNet when a share code is
     * requested.
     */
    private String sid = "";
    private Handler mReceiveGoodsHandler;
    private PayDialog payDialog;
    private Alipay al;
    // 微信支付
    private IWXAPI api;
    /**
     * One PayReq reused for every WeChat payment; genPayReq overwrites all seven fields before
     * each send.
     */
    private PayReq req;

    /**
     * Set by buy() before its request goes out, so buyHandler knows whether to read an Alipay or a
     * WeChat reply.
     */
    private String payStyle;//支付方式

    private CollectHandler collectHandler;
    /**
     * Stays null until onCreateOptionsMenu runs, so the handlers that change the collect icon must
     * check it or run after it.
     */
    Menu menu;
    private Toolbar mToolbar;
    private TextView titleView;
    /**
     * Whether the course is in the user's collection; it picks the add or remove type in collect()
     * and the icon shown.
     */
    private boolean is_collect = false;
    private static final String TAG = "OffLineDetailsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both handlers are created before initView and before onResume, which triggers the first
        // request that replies through them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_details_layout);
        initToolBar();
        mReceiveGoodsHandler = new ReceiveGoodsAdressHandler();
        collectHandler = new CollectHandler();
        // getExtras() must be non-null here, so callers must start this screen with at least the
        // "OFFLINEID" extra.
        id = this.getIntent().getExtras().getString("OFFLINEID");
        sid = getIntent().getStringExtra("sid");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the purchase and collect state after the user
        // returns from login or from BuyActivity.
        loadReceiveGoodsAddressListData(id);
    }

    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's own title is cleared so only the custom title TextView shows text; that
        // view later gets the course name.
        mToolbar.setTitle("");
        openOptionsMenu();
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
        titleView = (TextView) mToolbar.findViewById(R.id.title);
        titleView.setText("线下课详情");
        initToolbarNav(mToolbar, R.mipmap.arrow_blue);
        // Menu clicks are routed through this listener instead of onOptionsItemSelected.
        mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        System.out.println("执行了onPrepareOptionsMenu");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.offline_menu, menu);
        // The menu is kept so the handlers can change the collect icon later.
        this.menu = menu;
        // The icon reflects is_collect as it stands when the menu is inflated, which covers a
        // details reply that arrived earlier.
        menu.findItem(R.id.offine_collect).setIcon(is_collect ? R.mipmap.ic_collect_press : R.mipmap.ic_collect);
        return true;
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.offine_collect://收藏
                    // Collecting needs a stored oauth_token; without one the login screen opens
                    // and no collect request is sent. Nor is one sent before the details are in.
                    if (TextUtils.isEmpty(PreferenceUtil.getInstance(mContext).getString("oauth_token", null))) {
                        startActivity(new Intent(mContext, LoginActivity.class).putExtra("SkipToHome", false));
                    } else if (courses != null) {
                        collect();
                    }

                    break;
                case R.id.offine_share://分享
                        // Uses courses, which is assigned only after a details response with code
                        // 274 has been parsed; until then there is nothing to share.
                        if (courses != null) {
                            ShareCodeNet.getCode(mContext, "3", "" + courses.getCourse_id(), sid, shareHandler);
                        }
                    break;
            }
            // Returning true marks every item as handled, including ids not listed in the switch.
            return true;
        }
    };

    /**
     * Receives the ShareCodeNet reply: with what 801 a non-null obj is used as the shared text
     * together with the course name, intro and image, and a null obj shows a failure toast. With
     * what 793 obj is shown as a toast.
     */
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 801:
                    if (null == msg.obj) {
                        ToastUtils.show(mContext, "分享失败！");
                    } else {
                        ShareUtils.showShare(OffLineDetailsActivity.this, msg.obj.toString(), courses.getCourse_name(), courses.getCourse_intro(), courses.getImageurl());
                    }
                    break;
                case 793:
                    ToastUtils.show(mContext, msg.obj.toString());
                    break;
            }
        }
    };
    /**
     * Reports the share outcome in toasts. A WEIXIN_FAVORITE result is worded as a collect, and
     * any other platform as a share.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            // Compares the enum constant's name, so only that exact constant gets the collect
            // wording.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mContext, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds the details URL from the base action, the token query string from Utils and then the
     * id, and sends it through NetDataHelper.getJSON_0 so the reply reaches mReceiveGoodsHandler.
     */
    private void loadReceiveGoodsAddressListData(String id) {
        url = "https://edu.school.example/index.php?app=api&mod=Video&act=lineClassInfo" + Utils.getTokenString(this);
        url += "&id=" + id;
        // 日志中不输出带令牌的地址
        System.out.println("线下课详情 id: " + id);
        NetDataHelper.getJSON_0(mContext, mReceiveGoodsHandler, url, false);
    }

    private void initView() {
        // The payment helpers and the pay dialog are built once here and reused for every purchase
        // on this screen.
        al = new Alipay(mContext);
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        req = new PayReq();
        // The pay dialog is created before any details reply, because that handler calls
        // payDialog.setPrice.
        initPayDialog();
        tabs = (PagerSlidingTabStrip) this.findViewById(R.id.tabs);
        viewPager = (AutoHeightViewPager) this.findViewById(R.id.projectPager);
        cover = (ImageView) findViewById(R.id.cover);
        offline_title = (TextView) findViewById(R.id.offline_title);
        teacher_name = (TextView) findViewById(R.id.teacher_name);
        student_count = (TextView) findViewById(R.id.student_count);
        time = (TextView) findViewById(R.id.time);
        address = (TextView) findViewById(R.id.address);
        price = (TextView) findViewById(R.id.price);
        tprice = (TextView) findViewById(R.id.tprice);
        zixun = (TextView) findViewById(R.id.zixun);
        yuyue = (TextView) findViewById(R.id.yuyue);

        zixun.setOnClickListener(this);
        yuyue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zixun://咨询讲师
                // Consulting needs a stored oauth_token. Without one, LoginActivity opens with
                // SkipToHome false, and onResume then reloads the details when the user comes
                // back.
                if (TextUtils.isEmpty(PreferenceUtil.getInstance(this).getString("oauth_token", null))) {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("SkipToHome", false));
                } else if (courses != null) {
                    OwnerPrivateLetterDialog dialog = new OwnerPrivateLetterDialog(this);
                    // Integer.parseInt needs teacher_uid to be a decimal integer string.
                    dialog.setToUid(Integer.parseInt(courses.getTeacher_uid()));
                    dialog.setRecvName(courses.getTeacher_name());
                    dialog.show();
                }
                break;
            case R.id.yuyue://课程预约
                if (TextUtils.isEmpty(PreferenceUtil.getInstance(mContext).getString("oauth_token", null))) {
                    startActivity(new Intent(mContext, LoginActivity.class).putExtra("SkipToHome", false));
                } else if (courses != null) {
                    Intent intent = new Intent(mContext, BuyActivity.class);
                    // The whole course object goes to BuyActivity under the "offline" key, so
                    // OfflineCourse must be Serializable or Parcelable for this putExtra to
                    // compile.
                    intent.putExtra("offline", courses);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    public void initPayDialog() {
        // The dialog calls buy_ls with the chosen pay style, which is forwarded to buy() to start
        // the order request.
        payDialog = new PayDialog(mContext, new PayDialog.BuyListener() {
            @Override
            public void buy_ls(String payStyle) {
                buy(payStyle);
            }
        });
    }

    /**
     * 报名
     */
    private void buy(String payWay) {
        String url = "https://edu.school.example/index.php?app=api&mod=Video&act=buyLineClass" + Utils.getTokenString(mContext);
        // vids is the course id and pay_for is the style string from the dialog; buyHandler only
        // acts on "alipay" or "wxpay".
        url += "&vids=" + courses.getCourse_id();
        url += "&pay_for=" + payWay;
        payStyle = payWay;
        android.util.Log.i("info", "vids = " + courses.getCourse_id() + ", pay_for = " + payWay);
        // Uses getJSON_1, not getJSON_0 like the other requests, so its reply comes in the message
        // codes buyHandler switches on.
        NetDataHelper.getJSON_1(mContext, buyHandler, url, false);
    }

    private Handler buyHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 274:
                    // Branches on the payStyle saved in buy(). A reply for any other style is
                    // ignored.
                    if ("alipay".equals(payStyle)) {
                        checkBuyData((JSONObject) msg.obj);
                    } else if ("wxpay".equals(payStyle)) {
                        JSONObject obj = (JSONObject) msg.obj;
                        try {
                            // The WeChat parameters sit under wxpay.public. A missing key throws
                            // JSONException, which is logged, and no payment starts.
                            if (obj.getJSONObject("wxpay") != null) {
                                genPayReq(obj.getJSONObject("wxpay").getJSONObject("public"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 275:
                    Utils.showToast(mContext, (String) msg.obj);
                    break;
                case 276:
                    Utils.showToast(mContext, (String) msg.obj);
                    // After this reply the details are requested again, so the booking button and
                    // purchase state are refreshed.
                    loadReceiveGoodsAddressListData(id);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Chooses the action from is_free. For example, is_free 1 only shows a success toast with no
     * payment, is_free 0 passes the alipay.public string to Alipay.pay, and any other value does
     * nothing.
     */
    private void checkBuyData(JSONObject data) {
        String pub_ali = null;
        try {
            if (data.getInt("is_free") == 1) {
                Utils.showToast(mContext, "兑换成功");
            } else if (data.getInt("is_free") == 0) {
                pub_ali = data.getJSONObject("alipay").getString("public");
                al.pay(pub_ali, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * genPayReq:(微信支付请求回调接口获取到的请求参数). <br/>
     */
    private void genPayReq(JSONObject obj) {

        try {
            // Every key is read before sendPayReq, so if any of the seven is missing,
            // JSONException skips the send and no half-filled request goes out.
            req.appId = obj.getString("appid");
            req.partnerId = obj.getString("partnerid");
            req.prepayId = obj.getString("prepayid");
            req.packageValue = obj.getString("package");
            req.nonceStr = obj.getString("noncestr");
            req.timeStamp = obj.getString("timestamp");

            req.sign = obj.getString("sign");

            sendPayReq();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * sendPayReq:(进行支付的代码如下:). <br/>
     */
    private void sendPayReq() {

        // The request is sent only when the installed WeChat reports an API level at or above this
        // fixed threshold. Otherwise a toast is shown and req is not sent.
        if (api.getWXAppSupportAPI() >= 570425345) {
            api.sendReq(req);
        } else {
            Toast.makeText(mContext, "未检测到微信！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called on each successful details load, so it builds new fragments and a new adapter every
     * time. It must run after courses is set, because both the comment tab and setBuy read it.
     */
    public void setFragmenList(String instro) {
        ArrayList<FragmentBean> listFragmen = new ArrayList<FragmentBean>();
        FragmentBean mFragmentBean1 = new FragmentBean("课程详情", new OfflineDetailsFragment(mContext,instro));
        listFragmen.add(mFragmentBean1);

        // commentFragment is assigned inline so later details replies can push new data to it
        // through setData.
        FragmentBean mFragmentBean2 = new FragmentBean("课程评价", commentFragment=new CommentFragment(mContext, null, courses, 4, null));
        listFragmen.add(mFragmentBean2);

        tabs.setShouldExpand(false);
        // The comment tab learns whether the user has bought the course; only the text "1" counts
        // as bought.
        commentFragment.setBuy(courses.getIs_buy().equals("1"));
        VPFragmentAdapter mVPFragmentAdapter = new VPFragmentAdapter(getSupportFragmentManager(), listFragmen);
        viewPager.setAdapter(mVPFragmentAdapter);
        // With two tabs the limit is 2 - 1 = 1, which keeps the other page alive while one is
        // shown.
        viewPager.setOffscreenPageLimit(listFragmen.size() - 1);
        tabs.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager sizes itself to its content, so its height is recomputed for each
                // newly selected page.
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void collect() {
        String url = "https://edu.school.example/index.php?app=api&mod=Video&act=collect" + Utils.getTokenString(this);
        // An already collected course sends type=0 to remove it, otherwise type=1 to add it. For
        // example, with is_collect false the URL ends in "&type=1&sctype=7&source_id=" followed by
        // the course id.
        if (is_collect) {
            url = url + "&type=0";
        } else {
            url = url + "&type=1";
        }
        url = url + "&sctype=7&source_id=" + courses.getCourse_id();
        System.out.println("线下课收藏 source_id: " + courses.getCourse_id());
        /**
         * 收藏
         */
        NetDataHelper.getJSON_0(mContext, collectHandler, url, false);
    }

    /**
     * Handles the collect reply. On success it flips is_collect and the icon, and the toast
     * wording comes from the state before the flip.
     */
    public class CollectHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyConfig.SUCCESS:
                    Toast.makeText(OffLineDetailsActivity.this, is_collect ? "取消收藏成功" : "收藏成功", Toast.LENGTH_SHORT).show();
                    if (is_collect) {
                        menu.findItem(R.id.offine_collect).setIcon(R.mipmap.ic_collect);
                        is_collect = false;
                    } else {
                        menu.findItem(R.id.offine_collect).setIcon(R.mipmap.ic_collect_press);
                        is_collect = true;
                    }

                    break;
                case MyConfig.ERROR:
                    // Prefixing "" turns a null obj into the text "null" instead of failing.
                    Toast.makeText(OffLineDetailsActivity.this, "" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case MyConfig.EMPTY:
                    // Here obj is cast to String, so this message must carry a String or null.
                    Toast.makeText(OffLineDetailsActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }

    /**
     * 线下课详情
     */
    public class ReceiveGoodsAdressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyConfig.SUCCESS:
                    JSONObject data = (JSONObject) msg.obj;
                    try {
                        // The OfflineCourse constructor may throw DataInvalidException, in which
                        // case courses keeps its previous value.
                        courses = new OfflineCourse(data);
                        if(commentFragment != null){
                            // Non-null only after an earlier load built the tabs; on the first
                            // load the fragment is created later by setFragmenList.
                            commentFragment.setData(courses);
                        }
                        is_collect = courses.getIs_collect().equals("1");
                        if (menu == null) {
                            // onCreateOptionsMenu, still to come, shows is_collect.
                        } else if (TextUtils.isEmpty(PreferenceUtil.getInstance(mContext).getString("oauth_token", null))) {
                            menu.findItem(R.id.offine_collect).setIcon(R.mipmap.ic_collect);
                        } else {
                            if (is_collect ) {
                                menu.findItem(R.id.offine_collect).setIcon(R.mipmap.ic_collect_press);
                            } else {
                                menu.findItem(R.id.offine_collect).setIcon(R.mipmap.ic_collect);
                            }
                        }
                        offline_title.setText(courses.getCourse_name());
                        titleView.setText(courses.getCourse_name());
                        teacher_name.setText("主讲人：" + courses.getTeacher_name());

                        if(ChuYouApp.isOpenMarketStatus()){
                            // Which count is shown depends on the app-wide market status flag from
                            // ChuYouApp.
                            student_count.setText("已报名："+courses.getCourse_order_count_mark());
                        }else{
                            student_count.setText("已报名：" + courses.getCourse_order_count());
                        }

                        time.setText("开课时间：" +
                                TimeUtils.stampToDate(data.getString("listingtime") + "000", TimeUtils.TIME3) + "~" +
                                TimeUtils.stampToDate(data.getString("uctime") + "000", TimeUtils.TIME3));

                        // Both an empty value and the literal text "null" fall back to the
                        // placeholder text.
                        if (data.getString("teach_areas") != null &&
                                !data.getString("teach_areas").equals("null") &&
                                !data.getString("teach_areas").isEmpty()) {
                            address.setText("上课地点：" + data.getString("teach_areas"));
                        } else {
                            address.setText("上课地点：暂无数据");
                        }
                        tprice.setText("原价：¥" + data.getString("t_price"));
                        // getDouble throws if price is missing or not numeric. A value of 99 shows
                        // as "¥99.0", because a double is concatenated.
                        double pricedouble=data.getDouble("price");
                        if (pricedouble == 0)
                        {
                            price.setTextColor(mContext.getResources().getColor(R.color.free));
                            price.setText("免费");
                            // The pay dialog gets the same price label as the header.
                            payDialog.setPrice("免费");
                        } else {
                            price.setTextColor(mContext.getResources().getColor(R.color.price));
                            price.setText("¥" + pricedouble);
                            payDialog.setPrice("¥" + pricedouble);
                        }
                        ImageLoaderUtils.displayImage(cover, data.getString("imageurl"));
                        // An is_buy of 0 enables booking and 1 disables it; any other integer
                        // leaves the button as it was.
                        if(Integer.parseInt(courses.getIs_buy()) == 0){
                            yuyue.setClickable(true);
                            yuyue.setText("预约");
                        }else if(Integer.parseInt(courses.getIs_buy()) == 1){
                            yuyue.setClickable(false);
                            yuyue.setText("已购买");
                        }
                        // Runs last because it reads courses, including is_buy, which is set
                        // above.
                        setFragmenList(courses.getCourse_intro());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (DataInvalidException e) {
                        e.printStackTrace();
                    }
                    break;
                case MyConfig.DELECT:
                    // The DELECT reply closes the screen after the toast.
                    ToastUtils.show(mContext, "该课程已被管理员删除！");
                    finish();
                    break;
            }
        }
    }

}
