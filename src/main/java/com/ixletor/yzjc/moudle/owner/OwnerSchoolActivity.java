/*
 * Shows the organization home screen. It asks the server for the user's organization application
 * status and school id, and uses the status to choose between the menu, a waiting note and a
 * clickable message. The three menu entries open the detail, class-arrangement and order screens,
 * each passing school_id. The order screen also needs a stored oauth_token, or the login screen
 * opens instead. Tapping the message opens the application form, and a RESULT_OK return from it
 * fetches the status again.
 */
package com.ixletor.yzjc.moudle.owner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.activity.ApplyForOrganActivity;
import com.ixletor.yzjc.activity.LoginActivity;
import com.ixletor.yzjc.http.JsonDataListener;
import com.ixletor.yzjc.http.NetComTools;
import com.ixletor.yzjc.moudle.organ.ArrangeClassActivity;
import com.ixletor.yzjc.moudle.organ.OrganDetailsActivity;
import com.ixletor.yzjc.my.MyFragmentActivity;
import com.ixletor.yzjc.utils.IsNet;
import com.ixletor.yzjc.utils.PreferenceUtil;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构端首页
 *
 */
public class OwnerSchoolActivity extends MyFragmentActivity implements View.OnClickListener{
	private LinearLayout ll_school;// 正常状态下展示的布局
	private LinearLayout probar;// 加载进度
	private TextView message;// 提示信息,点击重新提交

	private RelativeLayout rl_school_home;// 机构主页
	private RelativeLayout rl_paike;// 班级排课
	private RelativeLayout rl_school_order;// 订单管理

	/**
	 * Starts at -2, which showView has no case for. school_id stays 0 until the status reply
	 * arrives, so a menu tap before then passes 0.
	 */
	private int status = -2;// :申请状态(-1:等待提交,0:等待审核,1:审核通过,
								// 2:面业关闭,3:审核失败)
	private int school_id = 0;

	/**
	 * Static, so shared by all instances; getToken refreshes both in every onCreate.
	 */
	private static String oauth_token;
	private static String oauth_token_secret;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_school);
		initCenterTitleToolbar(this , true,
				"我的机构");
		
		getToken();
		// Views must be bound before initData, because the status reply calls showView, which uses
		// them.
		initView();
		initListener();
		initData();
	}

	/**
	 * 获取机构申请状态(status)
	 */
	private void initData() {
		String GET_STATUS = "https://school.example/index.php?app=api&mod=School&act=getStatus"
				+ Utils.getTokenString(this);
		Log.i("info", "GET_STATUS requested");
		try {
			// With no network it returns quietly and the progress bar stays visible.
			if (!IsNet.isNets(this)) {
				return;
			}
			NetComTools.getInstance(this).getNetJson(GET_STATUS,
					new JsonDataListener() {

						@Override
						public void OnReceive(JSONObject json) {
							try {
								int code = json.getInt("code");
								// If code is not 1 or data is JSON null, the screen stays on the
								// loading view.
								if (code == 1 && json.get("data") != JSONObject.NULL) {
									JSONObject data = json.getJSONObject("data");
									status = data.getInt("status");
									school_id = data.getInt("school_id");
									showView();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void OnError(String errorMsg) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only status 1 shows the menu. For example, status 3 sets the resubmit text and makes the
	 * message clickable. probar is hidden after every status, including ones with no case.
	 */
	private void showView() {
		Log.i("info", "showView.........................status = " + status);
		switch (status) {
		case -1:
			// 未提交申请
			message.setOnClickListener(this);
			break;
		case 0:
			message.setText("正在审核\n请稍候...");
			message.setTextColor(getResources().getColor(R.color.gray));
			break;
		case 1:
			ll_school.setVisibility(View.VISIBLE);
			break;
		case 2:
			message.setText("对不起\n您已被禁用机构功能\n如需帮助请联系客服");
			break;
		case 3:
			message.setText("审核失败\n请点击重新提交资料");
			message.setOnClickListener(this);
			break;
		}
		probar.setVisibility(View.GONE);
	}

	private void initListener() {
		rl_paike.setOnClickListener(this);
		rl_school_home.setOnClickListener(this);
		rl_school_order.setOnClickListener(this);

	}

	private void initView() {
		rl_paike = (RelativeLayout) findViewById(R.id.rl_paike);
		rl_school_home = (RelativeLayout) findViewById(R.id.rl_school_home);
		rl_school_order = (RelativeLayout) findViewById(R.id.rl_school_order);
        ll_school = (LinearLayout) findViewById(R.id.ll_school);
        probar = (LinearLayout) findViewById(R.id.probar);
        message = (TextView) findViewById(R.id.message);
	}

 

	@Override
	public void onClick(View v) {

		Intent it;
		switch (v.getId()) {
		case R.id.rl_school_home:
			Intent intents = new Intent(this, OrganDetailsActivity.class);
			Bundle bundle = new Bundle();
			// Sends SCHOOLID as a String here and as an int to ArrangeClassActivity, so each
			// receiver must read the matching type.
			bundle.putSerializable("ORGAN", null);
			bundle.putString("SCHOOLID", school_id + "");
			intents.putExtras(bundle);
			startActivity(intents);
			break;
		case R.id.rl_paike:
			Intent paike = new Intent(this,ArrangeClassActivity.class);
			paike.putExtra("SCHOOLID", school_id);
			startActivity(paike);
			break;
		case R.id.rl_school_order:
			it = new Intent();
			// An empty or missing token sends the user to login instead of the order screen.
			if (TextUtils.isEmpty(oauth_token)) {
				it.setClass(mContext, LoginActivity.class);
				startActivity(it);
			} else {
				it.setClass(mContext, OwnerSchoolOrderActivity.class);
						
				Bundle extras = new Bundle();
				extras.putString("SCHOOLID", school_id + "");
				it.putExtras(extras);
				startActivity(it);
			}
			
			break; 
		case R.id.message:
			// Request code 0 is what onActivityResult checks before reloading the status.
			startActivityForResult(new Intent(this, ApplyForOrganActivity.class),
					0);
			break;

		}
	}

	/**
	 * 获取TOKEN
	 */
	private void getToken() {
		oauth_token_secret = PreferenceUtil.getInstance(mContext).getString(
				"oauth_token_secret", null);
		oauth_token = PreferenceUtil.getInstance(mContext).getString(
				"oauth_token", null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			initData(); // 重新请求服务器
		}
	}
}
