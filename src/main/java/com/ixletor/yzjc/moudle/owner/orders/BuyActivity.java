/*
 * Runs an order-payment screen for an online course or an offline course passed in the launching
 * intent. It works out the amount due after an optional coupon or card, then sends the purchase to
 * the server. After the views are set up, background requests report on separate Handlers: the
 * account balance, the enabled payment methods (which sets the default method), and the usable
 * coupons (the first one is applied). Pressing buy builds a URL from the course kind, the free or
 * paid state, the chosen method and the coupon id. buyHandler then starts the Alipay flow through
 * bHandler, builds a WeChat PayReq, or closes the screen.
 */
package com.ixletor.yzjc.moudle.owner.orders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletor.yzjc.Net;
import com.ixletor.yzjc.R;
import com.ixletor.yzjc.activity.WebActivity;
import com.ixletor.yzjc.alipay.Alipay;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.bean.OfflineCourse;
import com.ixletor.yzjc.listener.PayListener;
import com.ixletor.yzjc.moudle.owner.coupon.CouponBean;
import com.ixletor.yzjc.moudle.owner.money.MMoney;
import com.ixletor.yzjc.my.MyFragmentActivity;
import com.ixletor.yzjc.utils.ImageLoaderUtils;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.widget.YesDialog;
import com.ixletor.yzjc.widget.YesOrNoDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyActivity extends MyFragmentActivity implements View.OnClickListener {

    /**
     * When set through setListener, pay() calls this listener instead of building and sending the
     * purchase request.
     */
    private PayListener listener;

    /**
     * Online course from the "course" extra; whenever it is non-null it takes precedence over
     * offline in initData, showPrice, onClick and pay.
     */
    private Courses course;
    private OfflineCourse offline;
    private TextView price;
    private TextView number_card_bt, card;
    private TextView pay_price, course_name;
    private TextView discount, pay_money;
    private RadioButton alpay, wxpay, balance;
    private ImageView cover;
    private TextView agreement;
    private TextView buy;
    private CheckBox agree;
    private IWXAPI api;
    private PayReq req;
    private Alipay al;
    /**
     * Amount due: seeded from the course price in initData and recomputed by showCoupon; a value
     * of 0 makes pay use the free-order endpoints and skips the balance confirmation dialog.
     */
    private double payMoney = 0;
    private LinearLayout coupon_ll, number_card_ll;
    private MMoney meMoney;
    /**
     * Currently applied coupon or card, or null when none is applied.
     */
    private CouponBean couponBean;
    /**
     * Sentinel -1 means no coupon, so pay leaves out the coupon_id parameter.
     */
    private int coupon_id = -1;
    /**
     * Selected payment method: "alipay", "wxpay", "lcnpay" or empty; empty makes pay show a dialog
     * asking the user to choose one, and buyHandler branches on it when the reply arrives.
     */
    String payStyle = "";

    @SuppressLint("HandlerLeak")
    private Handler numberHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 274:
                    try {
                        JSONObject data = (JSONObject) msg.obj;

                        balance.setText("   (当前账户余额为¥" + data.optString("learn") + ")");

                    } catch (Exception e) {
                        e.printStackTrace();
                        balance.setText("   (当前账户余额为¥ 0)");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler initHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 274:
                    JSONArray array = ((JSONObject) msg.obj).optJSONArray("pay");
                    for (int i = 0; i < array.length(); i++) {
                        if (array.optString(i).equals("alipay")) {
                            alpay.setVisibility(View.VISIBLE);
                            // Example: ["wxpay","alipay"] shows both buttons, and wxpay is
                            // preselected because it is first.
                            if (i == 0) {
                                payStyle = "alipay";
                                // Calls onClick directly so the default goes through the same
                                // payStyle assignment as a user tap.
                                onClick(alpay);
                                alpay.setChecked(true);
                            }
                        }
                        if (array.optString(i).equals("wxpay")) {
                            if (i == 0) {
                                payStyle = "wxpay";
                                onClick(wxpay);
                                wxpay.setChecked(true);
                            }
                            wxpay.setVisibility(View.VISIBLE);
                        }
                        if (array.optString(i).equals("lcnpay")) {
                            balance.setVisibility(View.VISIBLE);
                            if (i == 0) {
                                payStyle = "lcnpay";
                                onClick(balance);
                                balance.setChecked(true);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * True only when the coupon came back from EntityCardUseActivity with result code 101 and a
     * non-null bean; it decides which label shows the coupon text and whether the coupon row can
     * be clicked.
     */
    private boolean isEntityCard = false;

    @SuppressLint("HandlerLeak")
    private Handler listHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 274:
                    System.out.println("返回结果 SUCCESS" + msg.obj.toString());
                    JSONArray array = (JSONArray) msg.obj;
                    if (array.length() != 0) {

                        Intent intent = new Intent();
                        intent.putExtra("couponBean", new CouponBean(array.optJSONObject(0)));
                        // Routes the auto-picked coupon through onActivityResult with RESULT_OK,
                        // so it is applied exactly like one chosen on the coupon screen;
                        // isEntityCard is left unchanged.
                        onActivityResult(0, Activity.RESULT_OK, intent);

                    } else {
                        card.setText("无可用优惠券  ");
                    }
                    break;
                case 276:
                    System.out.println("返回结果 EMPTY");
                    card.setText("无可用优惠券  ");
                    break;
                case 275:
                    System.out.println("返回结果 ERROR");
                    card.setText("无可用优惠券  ");
                    break;
            }
        }
    };

    private static final int BUY_SUCCESS = 2;

    private static final int BUY_ERROR = 3;

    @SuppressLint("HandlerLeak")
    private Handler buyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 274:
                    if ("alipay".equals(payStyle)) {
                        checkBuyData((JSONObject) msg.obj);
                    } else if ("wxpay".equals(payStyle)) {
                        JSONObject obj = (JSONObject) msg.obj;
                        try {
                            if (obj.getJSONObject("wxpay") != null) {
                                genPayReq(obj.getJSONObject("wxpay").getJSONObject("public"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any other method, including balance, just closes the screen.
                        exit();
                    }
                    break;
                case 275:
                    // Message 275 only shows the text, so the user stays on the screen and can try
                    // again; 276 shows the text and then closes the screen.
                    Utils.showToast(mContext, (String) msg.obj);
                    break;
                case 276:
                    Utils.showToast(mContext, (String) msg.obj);
                    exit();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        initCenterTitleToolbar(this, true, "订单支付");
        course = (Courses) getIntent().getSerializableExtra("course");
        offline = (OfflineCourse) getIntent().getSerializableExtra("offline");
        // At least one extra is needed to have anything to price; the screen closes before any
        // view is looked up.
        if (course == null && offline == null) {
            exit();
            return;
        }
        // initView must run first, because initListener and initData use the view fields it fills
        // in.
        initView();
        initListener();
        initData();
    }

    private void initListener() {

        agreement.setOnClickListener(this);
        number_card_ll.setOnClickListener(this);
        number_card_bt.setOnClickListener(this);
        balance.setOnClickListener(this);
        card.setOnClickListener(this);
        buy.setOnClickListener(this);

        alpay.setOnClickListener(this);
        wxpay.setOnClickListener(this);

    }


    private void entityPay() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agreement:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("url", "https://t.agreement.example/index.php?app=api&mod=Public&act=single&key=buy")
                        .putExtra("title", "示例教育购买协议"));
                break;
            case R.id.buy:
                // Nothing happens until the agreement box is checked.
                if (agree.isChecked()) {
                    if (payStyle == "lcnpay") {
                        YesOrNoDialog.Builder builder = new YesOrNoDialog.Builder(BuyActivity.this);

                        // For balance payment, a confirmation message with the amount is prepared
                        // only when the price is non-zero; a free purchase is submitted
                        // immediately.
                        if (course != null) {
                            if (payMoney == 0) {
                                pay(payStyle);
                            } else builder.setMessage("确定要花费" + payMoney + "元购买该课程？");
                        } else {
                            if (offline.getPrice() == 0) {
                                pay(payStyle);
                            } else {
                                builder.setMessage("确定要花费" + offline.getPrice() + "元购买该课程？");
                            }
                        }

                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                pay(payStyle);

                            }

                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        // The dialog is shown only when money is due. Offline purchases use the
                        // same test, because initData set payMoney to the offline price.
                        if (payMoney > 0) builder.create().show();

                    } else if (payStyle == "entity_card") {
                        entityPay();
                    } else {
                        pay(payStyle);
                    }
                }
                break;

            case R.id.alpay:
                payStyle = "alipay";
                break;
            case R.id.wxpay:
                payStyle = "wxpay";
                break;
            case R.id.balance:
                payStyle = "lcnpay";
                break;
            case R.id.card:
                // The coupon screen returns RESULT_OK with a "couponBean" extra, which
                // onActivityResult applies.
                startActivityForResult(new Intent(BuyActivity.this, BuyCouponAvtivity.class).putExtra("course", course), 0);
                break;
            case R.id.number_card_bt:
            case R.id.number_card_ll:
                // The current coupon is passed along only if it came from this card screen.
                // onActivityResult recognises the card result by result code 101, not by this
                // request code.
                Intent intent = new Intent(mContext, EntityCardUseActivity.class);
                intent.putExtra("course", course);
                if (isEntityCard) {
                    intent.putExtra("coupon", couponBean);
                }
                startActivityForResult(intent, 101);
                break;
        }
    }

    /**
     * Computes the discount from the coupon type: type 1 takes a fixed amount off, type 2 charges
     * discount/10 of t_price, and type 5 only sets a label with no discount. Example with t_price
     * 200: type 1 with price 30 gives payMoney 170; type 2 with discount 8 gives 200 − 8×200/10 =
     * 40 off, so payMoney is 160.
     */
    private void showCoupon() {
        if (couponBean != null) {
            double discountPrice = 0;
            String catdTxt = "";
            switch (couponBean.getType()) {
                case 1:
                    discountPrice = couponBean.getPrice();
                    catdTxt = "优惠券 " + discountPrice;
                    break;
                case 5:
                    catdTxt = "课程卡";
                    break;
                case 2:
                    discountPrice = course.getT_price() - couponBean.getDiscount() * course.getT_price() / 10.0;
                    catdTxt = "打折卡 " + couponBean.getDiscount() + "折";
                    break;
                default:
                    break;
            }
            coupon_id = couponBean.getCoupon_id();
            // The base here is getT_price, whereas initData seeds payMoney from getPrice.
            payMoney = course.getT_price() - discountPrice;
            // Only one of the two labels shows the coupon text, and the other is blanked, so the
            // coupon and card rows never both show a selection.
            if (isEntityCard) {
                number_card_bt.setText(catdTxt + "  ");
                card.setText("  ");
            } else {
                number_card_bt.setText("  ");
                card.setText(catdTxt + "  ");
            }
            discount.setText("-¥" + discountPrice);
            pay_price.setText("¥" + payMoney);
        } else {
            // With no coupon, the id returns to -1 and the full t_price is due again.
            coupon_id = -1;
            payMoney = course.getT_price();
            card.setText("");
            number_card_bt.setText("");
            discount.setText("-¥" + 0);
            pay_price.setText("¥" + payMoney);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            couponBean = (CouponBean) data.getSerializableExtra("couponBean");
            showCoupon();
        } else if (resultCode == 101) {
            couponBean = (CouponBean) data.getSerializableExtra("cb");
            isEntityCard = couponBean != null;
            showCoupon();
            // While a card is applied, the coupon row is disabled so a coupon cannot also be
            // chosen.
            card.setEnabled(!isEntityCard);
        }
    }

    /**
     * Fills in the name, cover and price, then requests the balance and the enabled payment
     * methods. A free online course hides the coupon row and skips the coupon lookup. An offline
     * course always hides the coupon row.
     */
    private void initData() {


        if (course != null) {
            course_name.setText(course.getVideo_title());
            payMoney = course.getPrice();
            ImageLoaderUtils.displayImage(cover, course.getCover());
            if (payMoney == 0) {
                coupon_ll.setVisibility(View.GONE);
                pay_money.setText("免费");
            } else {
                pay_money.setText("¥" + course.getPrice());
                loadListCouponData();
            }
        } else {
            course_name.setText(offline.getCourse_name());
            payMoney = offline.getPrice();
            ImageLoaderUtils.displayImage(cover, offline.getImageurl());
            if (payMoney == 0) {
                pay_money.setText("免费");
            } else
                pay_money.setText("¥" + offline.getPrice());
            coupon_ll.setVisibility(View.GONE);
        }
        // Runs after payMoney is set, and writes the original and due prices into their views.
        showPrice();

        String url = "https://edu.app.example/index.php?app=api&mod=User&act=accountInfo" + Utils.getTokenString(this);

        Log.i("info", "number url requested");
        NetDataHelper.getJSON_1(this, numberHandler, url, true);


        url = "https://edu.app.example/index.php?app=api&mod=Config&act=paySwitch" + Utils.getTokenString(this);
        // Unlike the balance request, the payment-switch request also gets Net.getHexTimeAndToken
        // appended.
        url += Net.getHexTimeAndToken();

        Log.i("info", "initHandler url requested");
        NetDataHelper.getJSON_1(this, initHandler, url, true);

    }

    /**
     * Chooses the coupon endpoint from the course type: "1" uses the video endpoint with id, and
     * "2" uses the live endpoint with live_id. live_id falls back to the course id when getLiveId
     * is 0. Any other type sends no request, so the coupon label keeps its layout text.
     */
    private void loadListCouponData() {

        String url = null;
        Log.i("info", "courses getType= " + course.getType());
        if (course.getType().equals("1")) {
            url = "https://edu.app.example/index.php?app=api&mod=Video&act=getCanUseCouponList" + Utils.getTokenString(mContext);
            url += "&id=" + course.getId();
        } else if (course.getType().equals("2")) {
            url = "https://edu.app.example/index.php?app=api&mod=Live&act=getCanUseCouponList" + Utils.getTokenString(mContext);
            url += "&live_id=" + (course.getLiveId() == 0 ? course.getId() : course.getLiveId());
        }

        if (url == null) return;
        NetDataHelper.getJSON_1(mContext, listHandler, url, false);
    }

    // 显示价格
    private void showPrice() {
        // For an online course, the struck-out price is t_price and the due price is price. For an
        // offline course, the coupon and discount rows are hidden and only the offline price is
        // shown.
        if (course != null) {
            price.setText("¥" + course.getT_price());
            pay_price.setText("¥" + course.getPrice());
            discount.setText("-¥" + 0);
        } else {
            findViewById(R.id.coupon_ll).setVisibility(View.GONE);
            findViewById(R.id.discount_ll).setVisibility(View.GONE);
            pay_price.setText("¥" + offline.getPrice());
        }
    }

    private void initView() {
        // The Alipay helper and the registered WeChat API are kept for later use by bHandler and
        // sendPayReq.
        al = new Alipay(mContext);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        req = new PayReq();
        number_card_ll = (LinearLayout) findViewById(R.id.number_card_ll);
        coupon_ll = (LinearLayout) findViewById(R.id.coupon_ll);
        pay_money = (TextView) findViewById(R.id.pay_money);
        number_card_bt = (TextView) findViewById(R.id.number_card_bt);
        cover = (ImageView) findViewById(R.id.cover);
        card = (TextView) findViewById(R.id.card);
        buy = (TextView) findViewById(R.id.buy);
        agreement = (TextView) findViewById(R.id.agreement);
        price = (TextView) findViewById(R.id.price);
        pay_price = (TextView) findViewById(R.id.pay_price);
        discount = (TextView) findViewById(R.id.discount);
        alpay = (RadioButton) findViewById(R.id.alpay);
        wxpay = (RadioButton) findViewById(R.id.wxpay);
        balance = (RadioButton) findViewById(R.id.balance);
        agree = (CheckBox) findViewById(R.id.agree);
        course_name = (TextView) findViewById(R.id.course_name);
    }

    /**
     * Copies the seven signed fields from the server object into the reused PayReq; a missing key
     * is logged and the request is not sent.
     */
    private void genPayReq(JSONObject obj) {
        try {
            req.appId = obj
                    .getString("appid");
            req.partnerId = obj
                    .getString("partnerid");
            req.prepayId = obj
                    .getString("prepayid");
            req.packageValue = obj
                    .getString("package");
            req.nonceStr = obj
                    .getString("noncestr");
            req.timeStamp = obj.getString("timestamp");
            req.sign = obj.getString("sign");

            sendPayReq();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendPayReq() {
        // minimum WeChat API level that supports payment
        if (api.getWXAppSupportAPI() >= 570425345) {
            api.sendReq(req);
        } else {
            Toast.makeText(BuyActivity.this, "未检测到微信！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the purchase URL from the course kind and payMoney. Online type "1" uses addFreeOrder
     * with vtype 1 or buyVideos. Type "2" uses addFreeOrder with the live id and vtype 2, or
     * buyOperating. Offline uses addFreeOrder with vtype 4 or buyLineClass. Any other online type
     * shows a toast and closes the screen.
     */
    private void pay(String payType) {

        if (payType.isEmpty()) {
            YesDialog.Builder builder = new YesDialog.Builder(mContext);
            builder.setMessage("请选择支付方式！");

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }

            });

            builder.create().show();
            return;
        }

        // A registered listener takes over payment completely, and the URL path is skipped.
        if (listener == null) {
            if (agree.isChecked()) {
                String url;
                if (course != null) {
                    if (course.getType().equals("1")) {
                        if (payMoney == 0) {
                            url = "https://edu.app.example/index.php?app=api&mod=Video&act=addFreeOrder" + Utils.getTokenString(mContext);
                            url += "&vid=" + course.getId() + "&vtype=1";
                        } else {
                            url = "https://edu.app.example/index.php?app=api&mod=Video&act=buyVideos" + Utils.getTokenString(mContext);
                            url += "&vids=" + course.getId();
                        }
                    } else if (course.getType().equals("2")) {
                        if (payMoney == 0) {
                            url = "https://edu.app.example/index.php?app=api&mod=Video&act=addFreeOrder" + Utils.getTokenString(mContext);
                            url += "&vid=" + course.getLiveId() + "&vtype=2";
                        } else {
                            url = "https://edu.app.example/index.php?app=api&mod=Live&act=buyOperating" + Utils.getTokenString(mContext);
                            url += "&live_id=" + course.getLiveId();
                        }
                    } else {
                        Utils.showToast(mContext, "无法购买");
                        exit();
                        return;
                    }
                } else {
                    if (payMoney == 0) {
                        url = "https://edu.app.example/index.php?app=api&mod=Video&act=addFreeOrder" + Utils.getTokenString(mContext);
                        url += "&vid=" + offline.getCourse_id() + "&vtype=4";
                    } else {
                        url = "https://edu.app.example/index.php?app=api&mod=Video&act=buyLineClass" + Utils.getTokenString(mContext);
                        url += "&vids=" + offline.getCourse_id();
                    }
                }

                // Every URL gets the payment method, including free orders.
                url += "&pay_for=" + payType;

                if (coupon_id != -1) {
                    url += "&coupon_id=" + coupon_id;
                }
                Log.i("购买url", "pay_for=" + payType);
                NetDataHelper.getJSON_1(mContext, buyHandler, url, false);
            } else {
                Utils.showToast(mContext, "无法购买");
            }
        } else {
            listener.pay();
        }
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    /**
     * If is_free is 1, shows a success dialog that closes the screen when confirmed. If it is 0,
     * forwards the "alipay" → "public" order string to bHandler as message 274. Any other value
     * does nothing. A parse failure shows a retry toast.
     */
    private void checkBuyData(JSONObject data) {

        try {
            if (data.getInt("is_free") == 1) {
                YesDialog.Builder builder = new YesDialog.Builder(mContext);
                builder.setMessage("课程购买成功");

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        exit();
                    }

                });

                builder.create().show();

            } else if (data.getInt("is_free") == 0) {
                String pub_ali = data.getJSONObject("alipay").getString("public");
                Message msg = new Message();
                msg.obj = pub_ali;
                msg.what = 274;
                bHandler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.showToast(mContext, "数据解析失败，请稍后重试！");
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler bHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BUY_SUCCESS:
                    boolean flag = (Boolean) msg.obj;
                    if (flag) {
                        Utils.showToast(mContext, "购买成功");
                    } else {
                        Utils.showToast(mContext, "购买失败");
                    }

                    break;

                case BUY_ERROR:
                    Utils.showToast(mContext, msg.obj + "");
                    break;
                case 274:
                    if (msg.obj != null) {
                        final String orderInfo = msg.obj.toString();
                        Log.i("info", "msg.obj = " + msg.obj);
                        al.pay(orderInfo, null);


                    } else {
                        Log.i("info", "msg.obj 是 空的");
                    }

                    break;
                default:
                    break;
            }
        }
    };


}
