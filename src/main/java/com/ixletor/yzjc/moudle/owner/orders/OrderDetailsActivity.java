/*
 * Shows one order passed in the starting Intent under "ob": its course, school and prices, plus
 * the buttons and texts that its pay status selects. From this screen the user can cancel an
 * unpaid order, open the pay dialog, start a refund request, or open the school or course screen.
 * Paying sends a payOrder request whose reply arrives in buyHandler. The handler uses the payStyle
 * saved just before the request to pick the Alipay path or to fill and send a WeChat PayReq.
 * onCreate must read ob before the init methods run, because initPayDialog and initData both use
 * it.
 */
package com.ixletor.yzjc.moudle.owner.orders;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.alipay.Alipay;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.dialog.PayDialog;
import com.ixletor.yzjc.http.JsonDataListener;
import com.ixletor.yzjc.http.NetComTools;
import com.ixletor.yzjc.moudle.course.CoursesDetailsActivity;
import com.ixletor.yzjc.moudle.organ.OrganDetailsActivity;
import com.ixletor.yzjc.moudle.zhibo.ZhiBoDetailsActivity;
import com.ixletor.yzjc.my.MyFragmentActivity;
import com.ixletor.yzjc.utils.ImageLoaderUtils;
import com.ixletor.yzjc.utils.IsNet;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so the single onClick switch on view id serves every
 * view registered in initListener.
 */
public class OrderDetailsActivity extends MyFragmentActivity implements View.OnClickListener {

    private ImageView school_img;
    private TextView school_title;
    private ImageView course_img;
    private TextView course_title;
    private TextView course_info;
    private TextView result;
    private TextView payment;
    private TextView exit;
    private TextView go_pay;
    private TextView type;
    private TextView price;
    private TextView coupon;
    private TextView pay;
    private LinearLayout bottom;
    /**
     * The order being shown. It is set once in onCreate and read by almost every later step, so
     * the "ob" extra must be present.
     */
    private OrdersBean ob;
    /**
     * Refund reason text. It is filled only for pay status 4 and 6.
     */
    private TextView applu_for_q;
    /**
     * Rejection reason text. It is filled only for pay status 6.
     */
    private TextView applu_for_a;
    /**
     * The clickable course row. initData declares a local Courses variable of the same name, which
     * hides this field inside that method.
     */
    private LinearLayout course;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_details);
        initCenterTitleToolbar(this, true, "订单详情");
        // This must run before initPayDialog and initData, which both read ob.
        ob = (OrdersBean) getIntent().getSerializableExtra("ob");
        initView();
        initPayDialog();
        initData();
        initListener();
    }

    /**
     * 处理订单状态改变的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the refund screen opened from the result view. Only a result code of
        // 1 from it leads to exit(), which is a method call and not the exit TextView field.
        if (requestCode == 100 && resultCode == 1) {
            exit();
        }
    }

    /**
     * All three payment objects are created once in initView and reused for each payment.
     * genPayReq overwrites the fields of the single req on every WeChat attempt.
     */
    private IWXAPI api;
    private PayReq req;
    private Alipay al;

    private void initView() {
        al = new Alipay(mContext);
        // The same app id is used to create and to register the WeChat API object, and sendPayReq
        // later sends through this registered instance.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        req = new PayReq();

        course_img = (ImageView) findViewById(R.id.course_img);
        school_img = (ImageView) findViewById(R.id.school_img);
        school_title = (TextView) findViewById(R.id.school_title);
        applu_for_q = (TextView) findViewById(R.id.applu_for_q);
        applu_for_a = (TextView) findViewById(R.id.applu_for_a);
        course_title = (TextView) findViewById(R.id.course_title);
        course_info = (TextView) findViewById(R.id.course_info);
        result = (TextView) findViewById(R.id.result);
        payment = (TextView) findViewById(R.id.payment);
        exit = (TextView) findViewById(R.id.exit);
        go_pay = (TextView) findViewById(R.id.go_pay);
        type = (TextView) findViewById(R.id.type);
        price = (TextView) findViewById(R.id.price);
        coupon = (TextView) findViewById(R.id.coupon);
        pay = (TextView) findViewById(R.id.pay);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        course = (LinearLayout) findViewById(R.id.course);
    }

    private void initListener() {
        go_pay.setOnClickListener(this);
        exit.setOnClickListener(this);
        result.setOnClickListener(this);
        school_title.setOnClickListener(this);
        course.setOnClickListener(this);
    }

    /**
     * First fills the fields common to all states, then switches on pay status 1 to 6 to set
     * visibility and labels. Any other status leaves the layout defaults and the type text
     * unchanged.
     */
    private void initData() {
        Courses course = ob.getCourse();

        //此处ui注意：未支付/已支付/已取消/申请退款中/退款成功（审核通过）/申请被驳回（审核不通过）
        course_title.setText(course.getVideo_title());
        // The course intro is rendered with Html.fromHtml, so markup in it is shown as formatted
        // text.
        course_info.setText(Html.fromHtml(course.getVideo_intro()));
        // The payable line uses getOld_price. The pay dialog and the paid line use getPrice
        // instead, so the two amounts can differ.
        payment.setText("应付： " + ob.getOld_price() + "元");
        school_title.setText(course.getSchool_info().getTitle());
        ImageLoaderUtils.displayImage(school_img, course.getSchool_info().getLogo());
        ImageLoaderUtils.displayImage(course_img, course.getCover());

        switch (ob.getPay_status()) {
            case 1://未支付
                go_pay.setVisibility(View.VISIBLE);
                exit.setVisibility(View.VISIBLE);
                coupon.setVisibility(View.GONE);
                result.setVisibility(View.GONE);
                price.setVisibility(View.GONE);
                type.setText("未支付");
                coupon.setText("选择优惠券");
                pay.setText("未支付");
                break;
            case 2://已取消
                go_pay.setVisibility(View.GONE);
                exit.setVisibility(View.GONE);
                result.setVisibility(View.GONE);
                // Cancelled (2) and refunded (5) orders hide the whole bottom bar, not just its
                // buttons.
                bottom.setVisibility(View.GONE);
                type.setText("已取消");
                break;
            case 3://已支付
                go_pay.setVisibility(View.GONE);
                exit.setVisibility(View.GONE);
                coupon.setVisibility(View.GONE);
                result.setVisibility(View.VISIBLE);
                price.setVisibility(View.VISIBLE);
                pay.setVisibility(View.VISIBLE);
                type.setText("已支付");
                pay.setText("实付：" + ob.getPrice() + "元");
                // Discount type 0 means no discount, 1 means a discount card and 2 means a coupon
                // amount. For example, type 1 with getDiscount() of 8 shows "打折卡 ： 8折". Any other
                // type leaves the price text as it was.
                switch (ob.getDiscount_type()) {
                    case 0:
                        price.setText("未使用优惠券");
                        break;
                    case 1:
                        price.setText("打折卡 ： " + ob.getDiscount() + "折");
                        break;
                    case 2:
                        price.setText("优惠券 ： " + ob.getDiscount() + "元");
                        break;
                }
                break;
            case 4://申请退款中
                go_pay.setVisibility(View.GONE);
                exit.setVisibility(View.GONE);
                result.setVisibility(View.GONE);
                applu_for_q.setText("申请退款原因：" + ob.getRefund_reason());
                type.setText("退款审核中");
                break;
            case 5://退款成功（审核通过）
                go_pay.setVisibility(View.GONE);
                exit.setVisibility(View.GONE);
                result.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
                type.setText("退款成功");
                break;
            case 6://申请被驳回（审核不通过）
                go_pay.setVisibility(View.GONE);
                exit.setVisibility(View.GONE);
                result.setVisibility(View.GONE);
                applu_for_q.setText("申请退款原因：" + ob.getRefund_reason());
                applu_for_a.setText("被驳回原因：" + ob.getReject_info());
                type.setText("被驳回");
                // Rejection (6) is the only state that changes the colour of the type text.
                type.setTextColor(getResources().getColor(R.color.red));
                break;
        }

    }

    /**
     * If IsNet reports no network, the method returns with no toast and no request. In the reply,
     * txt starts as a parse-failure message and code starts at 0. A reply without "msg" therefore
     * still shows a toast, and one without "code" never reaches exit(). Only code 1 exits.
     */
    private void cancelOrder(String path) {
        Log.i("info", "post_handler");
        try {
            if (!IsNet.isNets(mContext)) return;
            NetComTools.getInstance(mContext).getNetJson(path, new JsonDataListener() {
                @Override
                public void OnReceive(JSONObject jsonObject) {
                    Log.i("info", "post_handler = " + jsonObject.toString());
                    String txt = "数据解析失败，请重试！";
                    int code = 0;
                    try {
                        txt = jsonObject.getString("msg");
                        code = jsonObject.getInt("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ToastUtils.show(mContext, txt);
                    if (code == 1) {
                        exit();
                    }
                }

                @Override
                public void OnError(String error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PayDialog payDialog;

    /**
     * The dialog is built once, with its price fixed from ob.getPrice(): a price of 99 shows
     * "¥99". Choosing a style calls buy and then shows the progress dialog, which buyHandler
     * dismisses when the reply arrives.
     */
    public void initPayDialog() {
        payDialog = new PayDialog(mContext, new PayDialog.BuyListener() {
            @Override
            public void buy_ls(String payStyle) {
                buy(ob, payStyle);
                showProgressDialog("数据加载中，请稍后！", false);
            }
        });
        payDialog.setPrice("¥" + ob.getPrice());
    }

    /**
     * Builds the payOrder URL from the token string, order type, order id and pay way. For
     * example, order_type 4, order_id 12 and "wxpay" end with
     * "&order_type=4&order_id=12&pay_for=wxpay". payStyle is stored before the request so that
     * buyHandler can tell which reply format to parse.
     */
    private void buy(OrdersBean order, String payWay) {
        String url = "https://api.example/index.php?app=api&mod=Order&act=payOrder" + Utils.getTokenString(mContext) + "&order_type=" + order.getOrder_type() + "&order_id=" + order.getOrder_id();
        url += "&pay_for=" + payWay;
        Log.i("info", "payOrder order_id = " + order.getOrder_id() + ", pay_for = " + payWay);
        payStyle = payWay;
        NetDataHelper.getJSONObject_C1(mContext, buyHandler, url);
    }

    /**
     * Holds the most recently chosen pay style. The handler reads it when the reply arrives, not
     * when the request is sent, so a second request sent before the first reply changes how the
     * first reply is parsed.
     */
    String payStyle;
    private Handler buyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message with what 274 carries the payment JSONObject, and 275 carries a String
            // error that is shown as a toast. The progress dialog is dismissed after every
            // message, including other what values.
            switch (msg.what) {
                case 274:
                    if ("alipay".equals(payStyle)) {
                        checkBuyData((JSONObject) msg.obj);
                    } else if ("wxpay".equals(payStyle)) {
                        JSONObject obj = (JSONObject) msg.obj;
                        try {
                            // A missing "wxpay" or "public" key makes getJSONObject throw a
                            // JSONException. The catch below handles it, and no PayReq is sent.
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
            }
            dimissProgressDialog();
        }
    };

    /**
     * is_free 1 means nothing has to be paid, so only a success toast is shown. 0 passes the
     * "public" string under "alipay" to Alipay.pay. Any other value does nothing.
     */
    private void checkBuyData(JSONObject data) {
        try {
            if (data.getInt("is_free") == 1) {
                Utils.showToast(mContext, "兑换成功");
            } else if (data.getInt("is_free") == 0) {
                String pub_ali = data.getJSONObject("alipay").getString("public");
                al.pay(pub_ali, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies seven signed fields from the server reply into req. Because each getString throws on
     * a missing key, sendPayReq runs only when all seven are present. On a missing key, req is
     * left partly overwritten.
     */
    private void genPayReq(JSONObject obj) {
        try {
            this.req.appId = obj.getString("appid");
            this.req.partnerId = obj.getString("partnerid");
            this.req.prepayId = obj.getString("prepayid");
            this.req.packageValue = obj.getString("package");
            this.req.nonceStr = obj.getString("noncestr");
            this.req.timeStamp = obj.getString("timestamp");
            this.req.sign = obj.getString("sign");
            sendPayReq();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendPayReq() {
        // The request is sent only when the installed WeChat reports an API level at or above this
        // threshold. Otherwise the user sees a toast and nothing is sent.
        if (api.getWXAppSupportAPI() >= 570425345) {
            api.sendReq(req);
        } else {
            Toast.makeText(mContext, "未检测到微信！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // intent starts as null. The course branch relies on that to skip navigation for order
        // types other than 3 and 4.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.exit:
                // Cancels the order; cancelOrder closes the screen if the server returns code 1.
                String url = "https://api.example/index.php?app=api&mod=Order&act=cancel" + Utils.getTokenString(mContext) + "&order_type=" + ob.getOrder_type() + "&order_id=" + ob.getOrder_id();
                cancelOrder(url);
                break;
            case R.id.go_pay:
                payDialog.show();
                break;
            case R.id.result:
                intent = new Intent(mContext, ReimburseActivity.class);
                intent.putExtra("order", ob);
                // Request code 100 here must match the check in onActivityResult.
                startActivityForResult(intent, 100);
                break;
            case R.id.school_title:
                intent = new Intent(mContext, OrganDetailsActivity.class);
                intent.putExtra("ORGAN", ob.getCourse().getSchool_info());
                mContext.startActivity(intent);
                break;
            case R.id.course://跳转到课程详情、直播详情
                // Order type 3 opens the live details screen, and the course's live id is set from
                // the order's source id before the course is passed on. Order type 4 opens the
                // course details screen.
                if (ob.getOrder_type() == 3) {
                    ob.getCourse().setLiveId(ob.getSource_id());
                    intent = new Intent(mContext, ZhiBoDetailsActivity.class);
                } else if (ob.getOrder_type() == 4) {
                    intent = new Intent(mContext, CoursesDetailsActivity.class);
                }
                if (intent == null) return;
                intent.putExtra("data", ob.getCourse());
                mContext.startActivity(intent);
                break;
        }
    }
}
