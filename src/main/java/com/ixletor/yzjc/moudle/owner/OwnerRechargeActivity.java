/*
 * Lets the user pick a payment channel and an amount, asks the server for a signed order, and
 * hands that order to the Alipay or WeChat Pay SDK. setPayTab, setMoneyTab and the amount text
 * watcher keep payMode and rechargeMoney in step with what is highlighted on screen. The recharge
 * button stays disabled until the agreement box is ticked. For Alipay and WeChat, pay() sets
 * payStyle and calls Pay(), which requests the order URL; buyHandler then reads payStyle to choose
 * a branch. The Alipay branch runs checkBuyData, then bHandler, then Alipay.pay; the WeChat branch
 * fills the shared PayReq in genPayReq and sends it in sendPayReq.
 */
package com.ixletor.yzjc.moudle.owner;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.alipay.Alipay;
import com.ixletor.yzjc.alipay.PayResult;
import com.ixletor.yzjc.bean.User;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.my.MyActivity;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值页面
 */
@SuppressLint("ResourceAsColor")
public class OwnerRechargeActivity extends MyActivity implements View.OnClickListener {

	public static final String TAG = OwnerRechargeActivity.class.getName();
	// 银联测试模式
	private String mMode = "01";// 00 生产模式 01 测试模式
	private static final String TN_URL_01 = "http://222.66.233.198:8080/sim/gettn";
	/**
	 * Message codes that mHandler switches on.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	private TextView alipay;
	private TextView weixin;
	private TextView online_pay;
	private TextView ten;
	private TextView twenty;
	private TextView fifty;
	private TextView hundred;
	private TextView money;
	private EditText learn_edit;
	private CheckBox agree;
	private Button recharge;// 立即充值

	/**
	 * Opaque ARGB text colours: unselected is used for tabs on a white background, and selected
	 * (white) for the highlighted tab on blue.
	 */
	private static int unselected = 0xff2069cf;
	private static int selected = 0xffffffff;
	private int uid;
	/**
	 * Stays 0 until setPayTab runs; pay() does nothing for a value it has no case for.
	 */
	private int payMode;// 支付记录,支付宝为1,银联为2,微信为3
	/**
	 * Amount as plain digits with no unit; it is "" when the custom field is cleared, and Pay()
	 * rejects that.
	 */
	private String rechargeMoney;
	/**
	 * Set by pay() before the request goes out, so buyHandler knows whether to read the "alipay"
	 * or the "wxpay" block of the reply.
	 */
	String payStyle;
	private ProgressDialog progressDialog;
	private Alipay al;
	private IWXAPI api;
	/**
	 * One request object is reused for every payment; genPayReq overwrites all seven fields before
	 * each send.
	 */
	private PayReq req;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_recharge);
		initCenterTitleToolbar(this, true, "充值");
		
		// Shown in Pay() and dismissed by buyHandler once either result code arrives.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("充值信息获取中...");
		initView();
		
		al = new Alipay(this);
		
		// The app has to be registered before sendPayReq can use this api.
		api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		req = new PayReq();
		
		
		// Selects Alipay and 10 at startup, so payMode and rechargeMoney are set before any click.
		setPayTab(0);
		setMoneyTab(0);
	}


	private void initView() {
		alipay = (TextView) findViewById(R.id.alipay);
		weixin = (TextView) findViewById(R.id.weixin);
		online_pay = (TextView) findViewById(R.id.online_pay);
		ten = (TextView) findViewById(R.id.ten);
		twenty = (TextView) findViewById(R.id.twenty);
		fifty = (TextView) findViewById(R.id.fifty);
		hundred = (TextView) findViewById(R.id.hundred);
		money = (TextView) findViewById(R.id.money);
		learn_edit = (EditText) findViewById(R.id.learn_edit);
		agree = (CheckBox) findViewById(R.id.agree);
		recharge = (Button) findViewById(R.id.recharge);
		// Enabled only by ticking the agree box (see onClick).
		recharge.setEnabled(false);

		alipay.setOnClickListener(this);
		weixin.setOnClickListener(this);
		online_pay.setOnClickListener(this);
		ten.setOnClickListener(this);
		twenty.setOnClickListener(this);
		fifty.setOnClickListener(this);
		hundred.setOnClickListener(this);
		agree.setOnClickListener(this);
		recharge.setOnClickListener(this);
		
		// A typed amount overrides the preset, but the preset tab stays highlighted; whichever
		// changed last decides rechargeMoney. Typing "35" shows "35元" and sets rechargeMoney to
		// "35".
		learn_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(learn_edit.getText().toString().equals("")){
					// Clearing the field resets the amount to "", so Pay() shows the empty-amount
					// toast instead of sending a request.
					money.setText("0元");
					rechargeMoney = "";
				} else {
					money.setText(learn_edit.getText().toString() + "元");
					rechargeMoney = learn_edit.getText().toString();
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge:
			pay();
			break;
		case R.id.alipay:
			setPayTab(0);
			break;
		case R.id.weixin:
			// Tab index 2 maps to payMode 3 inside setPayTab.
			setPayTab(2);
			break;
		case R.id.online_pay:
			setPayTab(1);
			break;
		case R.id.ten:
			setMoneyTab(0);
			break;
		case R.id.twenty:
			setMoneyTab(1);
			break;
		case R.id.fifty:
			setMoneyTab(2);
			break;
		case R.id.hundred:
			setMoneyTab(3);
			break;
		case R.id.agree:
			Log.i("agree state", agree.isChecked()+"");
			// Switches the button between the blue enabled drawable and the grey disabled one, in
			// step with the checkbox.
			if(agree.isChecked()){
				recharge.setBackgroundResource(R.drawable.lijichongzhi_lan);
				recharge.setEnabled(true);
				
			} else {
				recharge.setBackgroundResource(R.drawable.lijichongzhi_hui);
				recharge.setEnabled(false);
			}
			break;
		}
	}

	@SuppressLint("NewApi")
	private void setPayTab(int mode) {
		switch (mode) {
		case 0:
			weixin.setTextColor(unselected);
			alipay.setTextColor(selected);
			alipay.setBackground(getResources().getDrawable(
					R.drawable.half_rectangle_left_blue));
			weixin.setBackground(getResources().getDrawable(
					R.drawable.half_rectangle_right_white));
			payMode = 1;
			break;
		case 2:
			alipay.setTextColor(unselected);
			weixin.setTextColor(selected);
			alipay.setBackground(getResources().getDrawable(
					R.drawable.half_rectangle_left_white));
			weixin.setBackground(getResources().getDrawable(
					R.drawable.half_rectangle_right_blue));
			payMode = 3;
			break;
		}
	}

	@SuppressLint("NewApi")
	private void setMoneyTab(int mode) {
		switch (mode) {
		case 0:
			ten.setTextColor(selected);
			ten.setBackground(getResources().getDrawable(R.mipmap.bg_lan));
			twenty.setTextColor(unselected);
			twenty.setBackground(getResources().getDrawable(R.mipmap.bg_bai));
			fifty.setTextColor(unselected);
			fifty.setBackground(getResources().getDrawable(R.mipmap.bg_bai));
			hundred.setTextColor(unselected);
			hundred.setBackground(getResources().getDrawable(R.mipmap.bg_bai));
			money.setText("10元");
			rechargeMoney = "10";
			break;
		case 1:
			ten.setTextColor(unselected);
			ten.setBackground(getResources().getDrawable(R.mipmap.bg_bai));
			twenty.setTextColor(selected);
			twenty.setBackground(getResources().getDrawable(R.mipmap.bg_lan));
			fifty.setTextColor(unselected);
			fifty.setBackground(getResources().getDrawable(R.mipmap.bg_bai));
			hundred.setTextColor(unselected);
			hundred.setBackground(getResources().getDrawable(R.mipmap.bg_bai));
			money.setText("20元");
			rechargeMoney = "20";
			break;
		case 2:
			ten.setTextColor(unselected);
			ten.setBackground(getResources().getDrawable(R.mipmap.bg_bai));
			twenty.setTextColor(unselected);
			twenty.setBackground(getResources().getDrawable(R.mipmap.bg_bai));
			fifty.setTextColor(selected);
			fifty.setBackground(getResources().getDrawable(R.mipmap.bg_lan));
			hundred.setTextColor(unselected);
			hundred.setBackground(getResources().getDrawable(R.mipmap.bg_bai));
			money.setText("50元");
			rechargeMoney = "50";
			break;
		case 3:
			ten.setTextColor(unselected);
			ten.setBackground(getResources().getDrawable(R.mipmap.bg_bai));
			twenty.setTextColor(unselected);
			twenty.setBackground(getResources().getDrawable(R.mipmap.bg_bai));
			fifty.setTextColor(unselected);
			fifty.setBackground(getResources().getDrawable(R.mipmap.bg_bai));
			hundred.setTextColor(selected);
			hundred.setBackground(getResources().getDrawable(R.mipmap.bg_lan));
			money.setText("100元");
			rechargeMoney = "100";
			break;
		}
	}

	/**
	 * Casts the application context to ChuYouApp and reads the uid of its current user.
	 */
	private int getUserId_2() {
		ChuYouApp aspinaApp = ((ChuYouApp) getApplicationContext());
		User localuser = aspinaApp.getMy();
		return localuser.getUid();
	}

	/**
	 * Builds a 10-character MMddHHmmss timestamp, appends Random.nextInt() (which may be negative,
	 * so may add a '-'), and keeps the first 15 characters. For example, "0412153045" +
	 * "-123456789" gives "0412153045-1234".
	 */
	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * Routes on payMode: 1 goes to Alipay and 3 to WeChat, both through Pay(); 2 goes to
	 * unionPay().
	 */
	private void pay() {
		switch (payMode) {
		case 1:
			payStyle = "alipay";
			Pay(payStyle);
			break;
		case 2:
			unionPay();
			break;
		case 3:
			payStyle = "wxpay";
			Pay(payStyle);
			break;
		}
	}

	/**
	 * Starts the UnionPay plugin activity with every order argument null, then shows a "not yet
	 * developed" toast.
	 */
	private void unionPay() {
		UPPayAssistEx.startPayByJAR(OwnerRechargeActivity.this, PayActivity.class, null,
				null, null, null);
		Toast.makeText(OwnerRechargeActivity.this, "暂时没开发", 0).show();
	}

	/**
	 * Checks the agreement again and rejects an empty amount. It then builds the order URL from
	 * the base address, the user token string, the money and pay_for, and fetches it; the reply
	 * arrives on buyHandler.
	 */
	private void Pay(String payway) {

		if (agree.isChecked()) {
			// rechargeMoney is never null here, because onCreate's setMoneyTab(0) sets it to "10".
			if (rechargeMoney.equals("")) {
				Toast.makeText(OwnerRechargeActivity.this, "充值金额不能为空", 0).show();
			} else {
				
				progressDialog.show();
				String baseurl = "https://school.example/index.php?app=api&mod=User&act=pay"
						+ Utils.getTokenString(OwnerRechargeActivity.this);
				String DETAIL_URL =  baseurl
						+ "&money=" + rechargeMoney + "&pay_for=" + payway;

				Log.i(payway + "充值", "money = " + rechargeMoney);
				NetDataHelper.getJSONObject_C1(OwnerRechargeActivity.this, buyHandler, DETAIL_URL);
			}
		} else {
			Toast.makeText(OwnerRechargeActivity.this, "请同意《大风车虚拟货币服务协议》", 0).show();
		}
	}

	/**
	 * 处理充值下单结果
	 */
	private Handler buyHandler = new Handler() {
		// Code 274 carries the order JSON and 275 carries an error string to show. The dialog is
		// dismissed after every message.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 274:
				if ("alipay".equals(payStyle)) {
					checkBuyData((JSONObject) msg.obj);
				} else if ("wxpay".equals(payStyle)) {
					JSONObject obj = (JSONObject) msg.obj;
					try {
						// org.json throws JSONException when "wxpay" or "public" is missing or is
						// not an object, so a missing block ends in the parse-failure toast.
						if(obj.getJSONObject("wxpay") != null){
							genPayReq(obj.getJSONObject("wxpay").getJSONObject("public"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Utils.showToast(mContext ,"数据解析失败，请稍后重试！");
					}
				}
				break;
			case 275:
				Utils.showToast(mContext, (String)msg.obj);
				break;
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	};

	/**
	 * 用订单字符串调起支付宝支付
	 */
	private Handler bHandler = new Handler() {
		// Receives the Alipay order string from checkBuyData and passes it to Alipay.pay; a null
		// object is only logged.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 274) {
				if (msg.obj != null) {
					String orderInfo = msg.obj.toString();
					Log.i("info", "msg.obj = " + msg.obj);
					al.pay(orderInfo,null);
				} else {
					Log.i("info", "msg.obj 是 空的");
				}
			}
		};

	};

	/**
	 * Expects a reply shaped like {"alipay":{"public":"<order string>"}}. A missing key goes to
	 * the parse-failure toast, and the payment never starts.
	 */
	private void checkBuyData(JSONObject json) {
		try {
			String pub_ali = json.getJSONObject("alipay").getString("public");
			Message msg = new Message();
			msg.obj = pub_ali;
			msg.what = 274;
			bHandler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
			Utils.showToast(mContext ,"数据解析失败，请稍后重试！");
		}
		
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Prints "null" explicitly so the log line works when no object is attached.
			Log.i("info", "msg.what = " + msg.what + "     ,msg.obj = " + ((msg.obj == null)?"null":msg.obj));
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				
				// Status 9000 reports success and 8000 reports a pending confirmation; any other
				// status reports failure.
				PayResult payResult = new PayResult((String) msg.obj);

				String resultInfo = payResult.getResult();// 同步返回需要验证的信息

				String resultStatus = payResult.getResultStatus();
				
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(OwnerRechargeActivity.this, "支付成功", 0).show();
				} else if(TextUtils.equals(resultStatus, "8000")){
					Toast.makeText(OwnerRechargeActivity.this, "支付结果确认中", 0).show();
				} else {
					Toast.makeText(OwnerRechargeActivity.this, "支付失败", 0).show();
				}
			}
				break;
			case SDK_CHECK_FLAG: {
				Toast.makeText(OwnerRechargeActivity.this, "检查结果为：" + msg.obj, 0)
						.show();
			}
				break;
			}
		}
	};
	
	/**
	 * For 274 or 275, shows the attached object's text as a toast.
	 */
	private Handler alipyHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 274:
				Toast.makeText(OwnerRechargeActivity.this, msg.obj.toString(), 0).show();
				break;
			case 275:
				Toast.makeText(OwnerRechargeActivity.this, msg.obj.toString(), 0).show();
				break;
			}
		};
	};
	
	/**
	 * 生成微信支付请求
	 */
	private void genPayReq(JSONObject json) {
		try {
			// Every key below must be in wxpay.public. A missing key throws, skips sendPayReq, and
			// is only printed to the log.
			req.appId = json.getString("appid");
			req.partnerId = json.getString("partnerid");
			req.prepayId = json.getString("prepayid");
			req.packageValue = json.getString("package");
			req.nonceStr = json.getString("noncestr");
			req.timeStamp = json.getString("timestamp");
			req.sign = json.getString("sign");
			sendPayReq();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 发送微信支付请求
	 */
	private void sendPayReq() {
		// Sends only when the installed WeChat reports a supported API level at or above this
		// threshold; otherwise it shows a toast saying WeChat was not detected.
		if ((api.getWXAppSupportAPI() >= 570425345)) {
			api.sendReq(req);
		} else {
			Toast.makeText(mContext, "未检测到微信！", Toast.LENGTH_SHORT).show();
		}
	}


}
