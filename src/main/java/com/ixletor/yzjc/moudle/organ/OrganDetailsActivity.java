/*
 * Shows the details screen for one organization and lets the user share it, follow or unfollow it,
 * and contact it. The intent supplies either a full OrganiztionBean under "ORGAN" or only an id
 * under "SCHOOLID", and the id is always used to fetch fresh details. GetOrganDetailsHandler
 * receives that response, replaces the bean, builds the three tab fragments and fills the header
 * through setData. Follow requests go through FollowOrgan or UnFollowOrgan, and FollowOrganHandler
 * updates the button and toggle state. The share menu, the contact dialog and the follow button do
 * nothing until a bean exists.
 */
package com.ixletor.yzjc.moudle.organ;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.activity.LoginActivity;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.common.Share;
import com.ixletor.yzjc.moudle.more.group.FragmentBean;
import com.ixletor.yzjc.moudle.more.group.VPFragmentAdapter;
import com.ixletor.yzjc.moudle.organ.bean.OrganiztionBean;
import com.ixletor.yzjc.moudle.owner.OwnerPrivateLetterDialog;
import com.ixletor.yzjc.my.MyFragmentActivity;
import com.ixletor.yzjc.utils.ImageLoaderUtils;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.PreferenceUtil;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.widget.OnRefreshListener;
import com.ixletor.yzjc.widget.PagerSlidingTabStrip;
import com.ixletor.yzjc.widget.RoundAngleImageView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONObject;

/*
 * 机构详情界面
 */
public class OrganDetailsActivity extends MyFragmentActivity implements
        View.OnClickListener, OnRefreshListener {
    private static final String TAG = "OrganDetailsActivity";
    /**
     * Created in initView before the first load, because loadOrganDetailsData passes it to
     * NetDataHelper for the reply.
     */
    private Handler mHandler;// 机构详情信息Handler；
    private Handler mFollowOrganHandler;// 关注机构Handler；
    private LinearLayout organ_bottom_lay;// 机构详情底部布局；
    private LinearLayout organ_bottom_service_lay;// 机构详情底部联系客服布局；
    private LinearLayout organ_bottom_guanzhu_lay;// 机构详情底部关注布局；
    private ImageView guanzhu_state_img;// 关注机构状态图标；
    private TextView guanzhu_txt;// 关注机构状态提示文字；
    AppBarLayout appBarLayout;
    /**
     * True until the first follow or unfollow request succeeds; while true, a click decides the
     * action from the bean's own follow state.
     */
    private boolean firstguanzhu;// 首次点击关注标识；
    private TextView title;
    private String title_str = "";
    private RoundAngleImageView organ_img;// 机构头像；
    private TextView school_name, school_sign;
    private TextView school_fensi_num, school_comment_num, school_explore_num;// 机构粉丝数量，评分，浏览量；
    /**
     * Records which request was last sent (0 for follow, 1 for unfollow), so FollowOrganHandler
     * knows which label and result to apply on success.
     */
    private int guanzhu;// 关注状态标识；
    private Dialog contactDialog;
    private Dialog erweimaDialog;
    private String url, followurl;
    /**
     * Comes from the intent at first and is replaced by each successful details response; a null
     * value blocks sharing, following and contacting.
     */
    private OrganiztionBean organiztionBean;// 机构详情实体类；
    private String schoolid;
    private ArrayList<Courses> coursesDatas;// 机构详情课程数据列表一；

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private ArrayList<FragmentBean> fragmenList = new ArrayList<FragmentBean>();// Fragment集合列表；
    //二维码
    private int QR_WIDTH = 300;
    private int QR_HEIGHT = 300;
    private Toolbar mToolbar;
    /**
     * Holds the follow state after the last successful request (1 followed, 0 not followed). It
     * defaults to 0 but is read only once firstguanzhu is false.
     */
    private int guanzhuResult;// 关注机构返回的关注状态；
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Share board options; the shared web link is built from the school id and getDoadmin,
            // with the bean's title, getIdcard text and logo as title, description and thumbnail.
            if (item.getItemId() == R.id.organ_share && organiztionBean != null) {// 机构详情未加载时不分享；
                ShareBoardConfig config = new ShareBoardConfig();
                config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
                config.setMenuItemBackgroundColor(Color.WHITE);
                config.setIndicatorVisibility(false);
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                config.setShareboardBackgroundColor(Color.WHITE);
                config.setTitleText("分享给朋友");// dialog的标题
                config.setTitleTextColor(Color.BLACK);
                config.setCancelButtonText("取消");
                config.setCancelButtonTextColor(getResources().getColor(R.color.blue));
                config.setIndicatorVisibility(false);
                new ShareAction(OrganDetailsActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(new UMWeb(Share.getSchoolHome("" + organiztionBean.getSchool_id(), organiztionBean.getDoadmin()), organiztionBean.getTitle(),
                                organiztionBean.getIdcard(), new UMImage(mContext, organiztionBean.getLogo())))
                        .setCallback(umShareListener).open(config);
            }
            // Returns true for every item, so the toolbar treats the click as handled even when no
            // share runs.
            return true;
        }
    };
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @param platform 平台类型
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @param platform 平台类型
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            // The platform is compared by enum name, so a WeChat favorite shows a "collected"
            // message and every other platform a "shared" message.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mContext, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * @param platform 平台类型
         * @param t        错误原因
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * @param platform 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orange);
        // initView must run before initToolBar: it sets title_str from the intent bean, which
        // initToolBar writes into the toolbar title.
        initView();
        initToolBar();
    }

    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        openOptionsMenu();
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        title = (TextView) mToolbar.findViewById(R.id.title);
        // Without an intent bean, title_str is still "" here; the real title is written later by
        // setData.
        title.setText(title_str);
        initToolbarNav(mToolbar, R.mipmap.arrow_blue);
        mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.organ_menu, menu);
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    private void initView() {
        firstguanzhu = true;
        guanzhu_state_img = (ImageView) findViewById(R.id.guanzhu_state_img);
        guanzhu_txt = (TextView) findViewById(R.id.guanzhu_txt);
        // May be null when the caller passes only "SCHOOLID"; the branch below picks the id source
        // from this.
        organiztionBean = (OrganiztionBean) getIntent().getSerializableExtra("ORGAN");
        mHandler = new GetOrganDetailsHandler();// 机构详情信息Handler；
        mFollowOrganHandler = new FollowOrganHandler();// 关注机构Handler；
        viewPager = (ViewPager) findViewById(R.id.orangePager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
        coursesDatas = new ArrayList<Courses>();
        organ_bottom_lay = (LinearLayout) findViewById(R.id.organ_bottom_lay);
        organ_bottom_service_lay = (LinearLayout) findViewById(R.id.organ_bottom_service_lay);
        organ_bottom_guanzhu_lay = (LinearLayout) findViewById(R.id.organ_bottom_guanzhu_lay);
        organ_img = (RoundAngleImageView) findViewById(R.id.organ_img);
        school_name = (TextView) findViewById(R.id.school_name);
        school_sign = (TextView) findViewById(R.id.school_sign);
        school_fensi_num = (TextView) findViewById(R.id.school_fensi_num);
        school_comment_num = (TextView) findViewById(R.id.school_comment_num);
        school_explore_num = (TextView) findViewById(R.id.school_explore_num);

        organ_bottom_guanzhu_lay.setOnClickListener(this);
        organ_bottom_service_lay.setOnClickListener(this);
        if (organiztionBean == null) {
            schoolid = getIntent().getExtras().getString("SCHOOLID");
        } else {
            schoolid = organiztionBean.getSchool_id() + "";
            title_str = organiztionBean.getTitle();
        }
        // Loads details even when a bean was passed, so the tabs and header are always built from
        // the server response.
        loadOrganDetailsData(schoolid);

    }

    protected void setData() {
        // Following 0 shows the follow label and 1 shows the unfollow label; any other value
        // leaves the button text and icon unchanged.
        if (organiztionBean.getFollowState().getFollowing() == 0) {// 当前机构未关注；
            guanzhu_state_img.setImageResource(R.mipmap.organ_guanzhu_img);
            guanzhu_txt.setText("关注");
        } else if (organiztionBean.getFollowState().getFollowing() == 1) {// 当前机构已关注；
            guanzhu_state_img.setImageResource(R.mipmap.organ_cancel_guanzhu_img);
            guanzhu_txt.setText("取消关注");
        }
        school_name.setText(organiztionBean.getTitle());
        // The sign line shows getType, but only when getUserInfo is non-null; otherwise it keeps
        // its previous text.
        if (organiztionBean.getUserInfo() != null) {
            school_sign.setText(organiztionBean.getType());
        }
        school_explore_num.setText(organiztionBean.getCount().getView_count() + "");//浏览数量
        school_comment_num.setText(organiztionBean.getCount().getComment_score() + "");// 评分
        school_fensi_num.setText(organiztionBean.getCount().getFollower_count() + "");// 粉丝数量
        ImageLoaderUtils.displayImage(organ_img, organiztionBean.getLogo());
        title.setText(organiztionBean.getTitle());

    }

    /**
     * 加载机构详情页面信息方法；
     */
    private void loadOrganDetailsData(String school_id) {
        String baseUrl = "https://api.example/index.php?app=api&mod=School&act=getSchoolInfo";
        // The token string from Utils.getTokenString is inserted between the base address and the
        // school id; the logged text below leaves that part out.
        url = baseUrl + Utils.getTokenString(this);
        url = url + "&school_id=" + school_id;
        android.util.Log.i(TAG, "机构详情 url: " + baseUrl + "&school_id=" + school_id);
        // The response is delivered to mHandler, i.e. GetOrganDetailsHandler, which rebuilds the
        // tabs and header.
        NetDataHelper.getJSONObject_C1(mContext, mHandler, url);
    }

    @Override
    protected void refresh() {
        super.refresh();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 关注机构；
            case R.id.organ_bottom_guanzhu_lay:
                String oauthtoken = PreferenceUtil.getInstance(mContext)
                        .getString("oauth_token", null);
                // No saved oauth token means the user is not logged in, so the login screen opens
                // instead of sending a request; SkipToHome false is passed along with it.
                if (TextUtils.isEmpty(oauthtoken)) {
                    startActivity(new Intent(mContext, LoginActivity.class)
                            .putExtra("SkipToHome", false));
                } else if (organiztionBean != null) {// 机构详情未加载时不关注；
                    // Example: the bean reports following 0, so the first click sends a follow; on
                    // success guanzhuResult becomes 1, so the next click sends an unfollow. If the
                    // first request fails, firstguanzhu stays true and the bean decides again.
                    if (firstguanzhu) {
                        if (organiztionBean.getFollowState().getFollowing() == 0) {// 当前机构未关注；
                            guanzhu = 0;
                            FollowOrgan();
                        } else {// 当前机构已关注；
                            guanzhu = 1;
                            UnFollowOrgan();
                        }
                    } else {
                        if (guanzhuResult == 1) {
                            guanzhu = 1;
                            UnFollowOrgan();
                        } else if (guanzhuResult == 0) {
                            guanzhu = 0;
                            FollowOrgan();
                        }
                    }
                }
                break;
            // 联系客服；
            case R.id.organ_bottom_service_lay:
                // The dialog is rebuilt on every click, so its handlers always read the current
                // bean.
                if (organiztionBean != null) {// 机构详情未加载时无联系方式；
                    initContactDialog();
                    contactDialog.show();
                }
                break;

        }
    }

    /**
     * 加载联系客服对话框；
     */
    public void initContactDialog() {
        contactDialog = new Dialog(this, R.style.dialog_style);
        contactDialog.setContentView(R.layout.dialog_contact_service);
        contactDialog.setCanceledOnTouchOutside(true);
        TextView title = (TextView) contactDialog
                .findViewById(R.id.contact_dialog_title);
        title.setText("联系客服");
        contactDialog.findViewById(R.id.sure).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm button opens a private letter to the organization's uid,
                        // again requiring a login first.
                        String oauthtoken = PreferenceUtil.getInstance(mContext)
                                .getString("oauth_token", null);
                        if (TextUtils.isEmpty(oauthtoken)) {
                            startActivity(new Intent(mContext, LoginActivity.class)
                                    .putExtra("SkipToHome", false));

                        } else {
                            OwnerPrivateLetterDialog privateLetterDialog = new OwnerPrivateLetterDialog(mContext);
                            privateLetterDialog.setToUid(organiztionBean.getUid());
                            privateLetterDialog.setRecvName(organiztionBean.getTitle());
                            // The contact dialog is dismissed before the letter dialog appears, so
                            // only one of them is on screen.
                            contactDialog.dismiss();
                            privateLetterDialog.show();
                        }
                    }
                });
        contactDialog.findViewById(R.id.cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 拨打机构电话；
                        String Telphone = organiztionBean.getPhone();
                        // The cancel button dials the organization's phone; an empty string shows
                        // a "no contact" toast instead of opening the dialer.
                        if ("".equals(Telphone)) {
                            Toast.makeText(mContext, "没有联系方式", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Telphone));
                            // NEW_TASK starts the dialer as its own task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 二维码dialog
     **/
    public void initReplyDialog() {
        // Must be called before createQRImage, which looks up the image view inside this dialog.
        erweimaDialog = new Dialog(this, R.style.dialog_style);
        erweimaDialog.setContentView(R.layout.dialog_erweima_img);
        erweimaDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 二维码
     *
     * @param url
     */
    public void createQRImage(String url) {
        try {
            // A null or empty url returns without touching the dialog or building a bitmap.
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }

            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            // Encodes the url as UTF-8 into a QR_WIDTH by QR_HEIGHT matrix of set and unset
            // modules.
            BitMatrix martix = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);

            // Pixels are stored row by row, so (x, y) maps to y * QR_WIDTH + x; with a width of
            // 300, x = 5 and y = 2 give index 605.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // Set modules become opaque black and unset ones opaque white, since both
                    // colors carry a full alpha byte.
                    if (martix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            ImageView sweepIV = (ImageView) erweimaDialog.findViewById(R.id.erweima_img);
            sweepIV.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // An encoding failure is only printed, and the dialog image stays unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Follows the organization's user id, not the school id, and replies to mFollowOrganHandler.
     */
    private void FollowOrgan() {
        String baseUrl = "https://api.example/index.php?app=api&mod=User&act=follow_create";
        followurl = baseUrl + Utils.getTokenString(this);
        followurl = followurl + "&user_id=" + organiztionBean.getUid();
        android.util.Log.i(TAG, "关注机构 url: " + baseUrl + "&user_id=" + organiztionBean.getUid());
        NetDataHelper.getJSONObject_C3(mContext, mFollowOrganHandler, followurl);
    }

    /**
     * Uses the same URL shape and handler as FollowOrgan; only the action differs.
     */
    private void UnFollowOrgan() {
        String baseUrl = "https://api.example/index.php?app=api&mod=User&act=follow_destroy";
        followurl = baseUrl + Utils.getTokenString(this);
        followurl = followurl + "&user_id=" + organiztionBean.getUid();
        android.util.Log.i(TAG, "取消关注机构 url: " + baseUrl + "&user_id=" + organiztionBean.getUid());
        NetDataHelper.getJSONObject_C3(mContext, mFollowOrganHandler, followurl);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refetches details for the same schoolid, which rebuilds the tabs and header on success.
        loadOrganDetailsData(schoolid);
    }

    public class FollowOrganHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 关注机构，取消关注返回Handler；
                case MyConfig.SUCCESS:
                    // Set only here, so after any success later clicks toggle from guanzhuResult
                    // instead of from the bean.
                    firstguanzhu = false;// 请求成功后才按guanzhuResult切换关注状态；
                    // 关注成功；
                    if (guanzhu == 0) {
                        guanzhu_state_img
                                .setImageResource(R.mipmap.organ_cancel_guanzhu_img);
                        guanzhu_txt.setText("取消关注");
                        guanzhuResult = 1;
                        Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT)
                                .show();
                    } else if (guanzhu == 1) {// 取消关注成功；
                        guanzhu_state_img.setImageResource(R.mipmap.organ_guanzhu_img);
                        guanzhu_txt.setText("关注");
                        guanzhuResult = 0;
                        Toast.makeText(mContext, "取消关注机成功", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                // 出错时返回Handler；
                case MyConfig.ERROR:
                    // The error message arrives as a String in msg.obj and is shown as a toast;
                    // the toggle state is left as it was.
                    String errorMsg = (String) msg.obj;
                    Toast.makeText(mContext, errorMsg + "", Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;

            }

        }

    }

    public class GetOrganDetailsHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 机构详情返回Handler；
                case MyConfig.SUCCESS:
                    // Only SUCCESS is handled; any other message, including errors, leaves the
                    // screen as it was.
                    JSONObject schoolJson = (JSONObject) msg.obj;
                    organiztionBean = new OrganiztionBean(schoolJson);
                    // The list is cleared first so repeated loads, such as a refresh, never add
                    // duplicate tabs.
                    fragmenList.clear();
                    // Each fragment receives the new bean, so the tabs reflect this response.
                    fragmenList.add(new FragmentBean("主页", new OrganHomeFragment(organiztionBean)));
                    fragmenList.add(new FragmentBean("课程", new OrganClassFragment(organiztionBean)));
                    fragmenList.add(new FragmentBean("讲师", new OrganTeacherFragment(organiztionBean)));
                    tabs.setShouldExpand(true);
                    viewPager.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), fragmenList));
                    // With three fragments the limit is 2, so all three pages stay alive while the
                    // user switches tabs.
                    viewPager.setOffscreenPageLimit(fragmenList.size() - 1);
                    tabs.setViewPager(viewPager);
                    coursesDatas.clear();
                    coursesDatas = organiztionBean.getRecommendLists();

                    // Runs after the bean is replaced, so the header and follow button show the
                    // server's values.
                    setData();
                    break;
                default:
                    break;

            }

        }

    }

}
