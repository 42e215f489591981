/*
 * Logs a user in by password, by QQ, Sina or WeChat authorization, or as a guest, with an optional
 * face check before the session is saved. For a password login, login() posts LOGIN_WEB to
 * ActivityHandler, which runs on the Worker thread's looper; that handler calls the blocking
 * authorize call and sends the outcome to DialogHandler on the main thread. For a third-party
 * login, umAuthListener gets a token, turns it into a unionid (getUnionid does this for QQ and
 * Sina), and ActivityHandler asks the server's login_sync endpoint for the user. A user from
 * either path goes to checkFace, which may pass through faceHandler, getPersonStatueHandler and
 * FaceCheckingActivity before writeUser saves the user. writeUser then sends an empty
 * AUTH_SUCCESS, and DialogHandler opens the home screen and finishes. The handlers, the worker
 * thread and the progress dialog are static fields shared by all of these paths.
 */
package com.ixletor.yzjc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletor.yzjc.Net;
import com.ixletor.yzjc.R;
import com.ixletor.yzjc.api.Api;
import com.ixletor.yzjc.api.ApiException;
import com.ixletor.yzjc.bean.User;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.db.UserSqlHelper;
import com.ixletor.yzjc.exception.DataInvalidException;
import com.ixletor.yzjc.face.FaceCheckingActivity;
import com.ixletor.yzjc.face.FaceUtils;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.http.JsonDataListener;
import com.ixletor.yzjc.http.NetComTools;
import com.ixletor.yzjc.http.StringDataListener;
import com.ixletor.yzjc.http.VerifyErrorException;
import com.ixletor.yzjc.my.MyBaseActivity;
import com.ixletor.yzjc.thread.Worker;
import com.ixletor.yzjc.utils.IsNet;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.PreferenceUtil;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.widget.SmallDialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends MyBaseActivity implements View.OnClickListener{
	/**
	 * Bound to the worker looper, so anything posted here runs off the main thread; it is replaced
	 * on every onCreate.
	 */
	private static ActivityHandler handler;
	/**
	 * Built in onCreate on the main thread with no looper argument, so it attaches to the main
	 * looper; worker and network callbacks reach the views only through it.
	 */
	private static DialogHandler dialogHandler = null;
	/**
	 * Supplies the looper for ActivityHandler; it is quit once the login has finished.
	 */
	private static Worker thread = null;

	private EditText user_name;
	private EditText user_pwd;
	private Button login_btn;
	//游客登录
	private TextView guest_login;

	//人脸识别快捷登录
	private TextView face_login;
	
	//忘记密码
	private TextView forget_pwd;
	
	/**
	 * One progress dialog is shared by every login path; each start replaces it, and the error,
	 * success and cancel branches close it.
	 */
	private static SmallDialog dialog;
	
	private ImageView sina_weibo_login;
	private ImageView qq_login;
	private ImageView renren_login;
	private Toolbar mToolbar;
	//从Intent传入的跳转参数
	private int flag,current;
	/**
	 * Defaults to true; when false, a successful login only finishes this screen without opening
	 * home.
	 */
	private boolean skipToHome;

	private UMShareAPI mShareAPI = null;
	 //人脸识别相关
	 User authResult;
	 /**
	  * Set from the face-scene replies; checkFace reads it to decide whether to query the face
	  * status.
	  */
	 boolean isOpenFace;
	@SuppressLint("HandlerLeak")
	private android.os.Handler faceHandler = new android.os.Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MyConfig.SUCCESS:
				face_login.setVisibility(View.VISIBLE);
				isOpenFace = true;
				if(authResult != null)
					checkFace(authResult,true);
				break;
			case MyConfig.ERROR:
				if(msg.obj!=null)
					ToastUtils.show(mContext,msg.obj.toString());
				break;
			case MyConfig.EMPTY:
				// An EMPTY reply turns the face check on only when arg1 is 1; any other value
				// turns it off.
				if (msg.arg1==1) {
					isOpenFace = true;
				}else{
					isOpenFace = false;
				}
				if(authResult != null)
					checkFace(authResult,true);
				if(msg.obj!=null)
					ToastUtils.show(mContext,msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};
	//Toolbar菜单点击事件
	private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        public boolean onMenuItemClick(MenuItem item) {
            int menuItemId = item.getItemId();
            if(menuItemId == R.id.register){
            	Intent intent = new Intent(LoginActivity.this, PhoneRegisterActivity.class);
				startActivity(intent);
            }
            return true;
        }
    };
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			Log.d("user info","user info:"+data.keySet());
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			Log.i("info", "data = "+data.keySet());
			Message msg = new Message();

			// Maps the platform to an ActivityHandler code; a platform not listed gives 0, which
			// falls into ActivityHandler's default branch.
			msg.what = platform.equals(SHARE_MEDIA.QQ) ? ActivityHandler.AUTH_QQ:platform.equals(SHARE_MEDIA.WEIXIN)? ActivityHandler.AUTH_WEIXIN:platform.equals(SHARE_MEDIA.SINA)? ActivityHandler.AUTH_SINA:0;
            // WeChat authorization data already carries the unionid, so it is sent as is; the
            // other platforms pass the access_token to getUnionid, which swaps in the unionid and
            // then sends this same message.
            if(msg.what == ActivityHandler.AUTH_WEIXIN){
				Log.i("info", data.keySet().toString());
				msg.obj = data.get("unionid");
				handler.sendMessage(msg);
			}else{
				msg.obj = data.get("access_token");
				getUnionid(msg);
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText( mContext, "授权失败！" + t.getMessage(), Toast.LENGTH_SHORT).show();
			Log.i("info", "msg = "+t.getMessage());
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(mContext, "退出授权！",Toast.LENGTH_SHORT).show();
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
		}
	};
	@Override
	public int getContentViewId() {
		return R.layout.login_layout_new;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isPointHeadColor = false;
		super.onCreate(savedInstanceState);
		setStyle(false);
		UMShareConfig config = new UMShareConfig();
		config.isOpenShareEditActivity(true);
		config.setSinaAuthType(2);
		mShareAPI = UMShareAPI.get(this);
		mShareAPI.setShareConfig(config);
		initToolBar();
		dialogHandler = new DialogHandler();
	
		initView();
		// The worker must exist before the handler because the handler takes its looper, and both
		// must exist before the automatic login() below posts to the handler.
		thread = new Worker((ChuYouApp)getApplicationContext(), "auth user");
		handler = new ActivityHandler(thread.getLooper(),LoginActivity.this);
		
		flag = getIntent().getIntExtra("flag", -1);
		skipToHome = getIntent().getBooleanExtra("SkipToHome", true);
		if(flag==0){
			current = getIntent().getIntExtra("current", 0);
			user_name.setText(getIntent().getStringExtra("name"));
			user_pwd.setText(getIntent().getStringExtra("pwd"));
			login();
		}
		
	}

	private void setStyle(boolean isdefault) {
		// isWhiteStyle is fixed to false, so only the transparent, full-screen-layout branches
		// run.
		boolean isWhiteStyle = false;
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if (isWhiteStyle) {
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		} else {
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}

		// From Lollipop the status bar colour is set directly; on KitKat a SystemBarTintManager
		// draws a tint view instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			if (isWhiteStyle) { // 设置状态栏的颜色
				window.setStatusBarColor(mContext.getResources().getColor(R.color.blue));
			} else {
				window.setStatusBarColor(Color.TRANSPARENT);
			}
		} else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 设置透明状态栏
			if (contentLayout != null)
				contentLayout.getChildAt(0).setFitsSystemWindows(isWhiteStyle);
			transparencyBar(this);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			if (isWhiteStyle) {
				tintManager.setStatusBarTintResource(R.color.blue);
			} else {
				tintManager.setStatusBarTintResource(Color.TRANSPARENT);
			}
		}
	}

	private void initToolBar(){
		//获得Toolbar布局对象
		mToolbar = (Toolbar)findViewById(R.id.toolbar);
		//设置toolbar标题为空
		mToolbar.setTitle("");
		openOptionsMenu();
		//将toolbar设置为ActionBar
		setSupportActionBar(mToolbar);
		ActionBar mActionBar = getSupportActionBar();
		if (mActionBar != null){
			mActionBar.setDisplayHomeAsUpEnabled(false);
		}
		TextView titlebar = (TextView) mToolbar.findViewById(R.id.title);
		titlebar.setText("登录");
		initToolbarNav(mToolbar,R.mipmap.arrow_blue);
		//点击事件
		mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//加载menu布局
		getMenuInflater().inflate(R.menu.login_menu,menu);
		return true;
	}
	private void initView() {
		user_name = (EditText)findViewById(R.id.user_name);
		user_pwd = (EditText)findViewById(R.id.password);
		guest_login = (TextView)findViewById(R.id.guest_login);
		face_login = (TextView)findViewById(R.id.face_login);
		// The reply to the "login" scene decides, in faceHandler, whether the face-login link
		// appears.
		if (ChuYouApp.isOpenFaceMoudle) {
			Net.checkFaceScene(mContext,"login",faceHandler,false);
		}
		forget_pwd = (TextView)findViewById(R.id.forget_pwd);
		login_btn = (Button)findViewById(R.id.login_btn);
		login_btn.setOnClickListener(this);

		sina_weibo_login = (ImageView)findViewById(R.id.sina_weibo_login);
		sina_weibo_login.setOnClickListener(this);
		
		qq_login = (ImageView)findViewById(R.id.qq_login);
		qq_login.setOnClickListener(this);
		
		renren_login = (ImageView)findViewById(R.id.renren_login);
		renren_login.setOnClickListener(this);
	
		guest_login.setOnClickListener(this);
		face_login.setOnClickListener(this);
		forget_pwd.setOnClickListener(this);
		ChuYouApp.getAllActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_btn:
				// 获取登录信息
				login();
				break;
			// A guest skips authorization entirely; finishing removes the login screen from the
			// back stack.
			case R.id.guest_login://游客登录，直接进入首页
				startActivity(new Intent(this, HomeActivity.class));
				finish();
				break;
			case R.id.face_login:
				// The face-login link starts FaceCheckingActivity directly with operation type 1
				// and does not go through checkFace.
				startActivity(new Intent(mContext,FaceCheckingActivity.class).putExtra("OperationType",1));
				break;
			case R.id.forget_pwd:
				Intent intent = new Intent(this, GetPwdByPhoneActivity.class);
				startActivity(intent);
				break;
			case R.id.qq_login:
				// With no network each third-party path returns silently, before any dialog is
				// shown.
				if (!IsNet.isNets(this)) {
					return;
				}
				dialog = new SmallDialog(this, "正在获取授权信息...", 0.0f);
				dialog.show();
				mShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
				break;
			case R.id.sina_weibo_login:
				if (!IsNet.isNets(this)) {
					return;
				}
				dialog = new SmallDialog(this, "正在获取授权信息...", 0.0f);
				dialog.show();
				mShareAPI.doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener);
				break;
			// The renren_login button starts WeChat authorization.
			case R.id.renren_login:
				if (!IsNet.isNets(this)) {
					return;
				}
				dialog = new SmallDialog(this, "正在获取授权信息...", 0.0f);
				dialog.show();
				mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
				break;
			default:
				break;
		}
	}

	/**
	 * Reads trimmed fields; if either is empty it shows a toast, focuses that field and stops.
	 * Otherwise it shows a dialog that an outside touch cannot close and posts LOGIN_WEB with both
	 * values in a Bundle, so the network call runs on the worker thread.
	 */
	private void login() {
		String login_name = user_name.getText().toString().trim();
		String login_pwd = user_pwd.getText().toString().trim();
		if(TextUtils.isEmpty(login_name)) {
			Utils.showToast(this, "用户名不能为空");
			user_name.requestFocus();
			return;
		}
		if(TextUtils.isEmpty(login_pwd)) {
			Utils.showToast(this, "密码不能为空");
			user_pwd.requestFocus();
			return;
		}
		dialog = new SmallDialog(this, "验证中,请稍后", 0.0f);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		Bundle data = new Bundle();
		data.putString("username", login_name);
		data.putString("password", login_pwd);
		
		Message msg = handler.obtainMessage(ActivityHandler.LOGIN_WEB); 
		msg.setData(data);
		handler.sendMessage(msg);
	}
	
	/**
	 * Runs on the worker looper and carries out the network step of each login path.
	 */
	private class ActivityHandler extends Handler {
		
		private static final long SLEEP_TIME = 2000;
		private static final int LOGIN_WEB = 16;
		private static final int AUTH_QQ = 272;
		private static final int AUTH_WEIXIN = 257;
		private static final int AUTH_SINA = 17;
		public ActivityHandler(Looper looper,Context c) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOGIN_WEB:
				Bundle data = msg.getData();
				String username = data.getString("username");
				String password = data.getString("password");
				loginWeb(username, password);
				break;
			case AUTH_QQ:
				// A null or blank token stops with a toast, so no login_sync request is made.
				if(msg.obj==null||msg.obj.toString().trim().isEmpty()){
					ToastUtils.show(mContext,"授权失败");
					return;
				}
				String qq_path = "https://api.learning.example/index.php?app=api&mod=Login&act=login_sync&app_token="+msg.obj+"&app_login_type=qzone";
				authThirdLogin(qq_path,"qzone",msg.obj.toString());
				break;
			case AUTH_WEIXIN:
				if(msg.obj==null||msg.obj.toString().trim().isEmpty()){
					ToastUtils.show(mContext,"授权失败");
					return;
				}
				String weixin_path = "https://api.learning.example/index.php?app=api&mod=Login&act=login_sync&app_token="+msg.obj+"&app_login_type=weixin";
				authThirdLogin(weixin_path,"weixin",msg.obj.toString());
				break;
			case AUTH_SINA:
				// The path is built and logged before the check, so a null token appears in the
				// log as "null" but is still rejected below.
				String sina_path = "https://api.learning.example/index.php?app=api&mod=Login&act=login_sync&app_token="+msg.obj+"&app_login_type=sina";
				Log.i("info", sina_path);
				if(msg.obj==null||msg.obj.toString().trim().isEmpty()){
					ToastUtils.show(mContext,"授权失败");
					return;
				}
				authThirdLogin(sina_path,"sina",msg.obj.toString());
				break;
			default:
				break;
			}
		}
		
		/**
		 * Calls authorize synchronously on the worker thread and turns each outcome into one
		 * message. The finally block makes sure DialogHandler always gets a message. If an
		 * exception of another type is thrown, the message still has what 0, which is AUTH_ERROR,
		 * and a null obj, so the dialog closes without a toast while the exception propagates.
		 */
		private void loginWeb(String username , String password) {
			ChuYouApp app = thread.getApp();
			Api.Oauth oauth = app.getOauth();
			Message message = new Message();
			try {
				// This local authResult shadows the field; the field is only set later, by
				// DialogHandler and checkFace.
				User authResult = oauth.authorize(username, password, 0, mContext);
				message.what = DialogHandler.AUTH_SUCCESS;
				message.obj = authResult;
			} catch (DataInvalidException e) {
				message.obj = e.getMessage();
				message.what = DialogHandler.AUTH_ERROR;
			} catch (VerifyErrorException e) {
				message.obj = e.getMessage();
				message.what = DialogHandler.AUTH_ERROR;
			} catch (ApiException e) {
				message.obj = e.getMessage();
				message.what = DialogHandler.AUTH_ERROR;
			} finally {
				dialogHandler.sendMessage(message);
			}
		}
	}
	
	/**
	 * Runs on the main thread and is the only place that closes the login dialog on these paths.
	 * AUTH_SUCCESS is used in two ways: with a User it starts the face stage, and with no object
	 * it is the final signal sent by writeUser.
	 */
	private final class DialogHandler extends Handler {
		public static final int AUTH_ERROR = 0;
		public static final int AUTH_SUCCESS = 2;
		public static final int SINA_LOGIN = 3;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AUTH_ERROR:
				dialog.setContent((String)msg.obj);
				if(msg.obj!=null) {
					Toast.makeText(LoginActivity.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
				user_name.requestFocus();
				break;
			case AUTH_SUCCESS:

				// A User here comes from loginWeb or authThirdLogin; the empty case comes only
				// from writeUser, after the user has been saved.
				if(msg.obj!=null) {
					authResult = (User) msg.obj;
					checkFace(authResult,false);
				}else {
					System.out.println("skipToHome = " +skipToHome);
					if (skipToHome) {
						Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
						// Passes the auto-login arguments on so the home screen can open the tab
						// in current.
						if (flag==0) {
							intent.putExtra("flag", 0);
							intent.putExtra("current", current);
						}
						startActivity(intent);
					}
					thread.quit();
					finish();
				}
				// Runs in both branches, so the dialog closes as soon as the face stage begins,
				// before that stage has finished.
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Asks login_sync for the account linked to the token. A code of 0 with non-null data builds a
	 * User and joins the password path through AUTH_SUCCESS. Any other reply is treated as an
	 * unbound account and opens registration with the token and the login type so they can be
	 * linked. JSON or network errors become AUTH_ERROR with a network message. Because replies go
	 * through dialogHandler, UI work happens on the main thread whichever thread runs the
	 * callback.
	 */
	private void authThirdLogin(String authpath,final String type,final String token) {
		try {
			if (!IsNet.isNets(mContext)) {
				return;
			}
			Log.i("info","path = "+authpath);
			NetComTools.getInstance(mContext).getNetJson(authpath, new JsonDataListener() {
                @Override
                public void OnReceive(JSONObject object) {
					
					try {
						if (object.getInt("code") == 0  && object.get("data") != JSONObject.NULL) {
							User	 user = new User(object.optJSONObject("data"));	
							Message msg = dialogHandler.obtainMessage(DialogHandler.AUTH_SUCCESS);
							msg.obj=user;
							dialogHandler.sendMessage(msg);

						}else {
							// 账号未绑定时跳转到注册页面
						Intent intent = new Intent(mContext,PhoneRegisterActivity.class);
						intent.putExtra("token",token);
						intent.putExtra("logintype",type);
						Log.e("info","token = "+token+"   type =  "+type );
						mContext.startActivity(intent);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						Message msg = dialogHandler.obtainMessage(DialogHandler.AUTH_ERROR);
						msg.obj = "访问网络错误，请检测网络设置！";
						dialogHandler.sendMessage(msg);
					}
                }
                @Override
                public void OnError(String error) {
                	Message msg = dialogHandler.obtainMessage(DialogHandler.AUTH_ERROR);
					msg.obj="访问网络错误，请检测网络设置！";
					dialogHandler.sendMessage(msg);
                }
            });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queries the QQ graph "me" endpoint with unionid=1. The response text wraps the JSON, so the
	 * code keeps everything from the first "{" to the last "}"; for example "callback(
	 * {\"unionid\":\"u1\"} );" becomes {"unionid":"u1"}. The message keeps the code umAuthListener
	 * set, and obj is replaced with the unionid before it goes to ActivityHandler. On a parse or
	 * network error only the dialog is closed.
	 */
	private void getUnionid(final Message msg) {
		String qqurl = "https://graph.qq.com/oauth2.0/me?unionid=1&access_token=" + msg.obj;
		try {
			IsNet.isNets(this);
			NetComTools.getInstance(this).getNetString(qqurl, new StringDataListener() {
				@Override
				public void OnReceive(String response) {
					//解析返回内容中的JSON
					JSONObject json = null;
					try {
						json = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
						msg.obj = json.getString("unionid");
						Log.i("info", "union id = "+msg.obj);
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						if (dialog != null && dialog.isShowing()) {
							dialog.cancel();
						}
					}
				}

				@Override
				public void OnError(String error) {
					if (dialog != null && dialog.isShowing()) {
						dialog.cancel();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Operation type 2 asks the user to scan their face; any other value asks them to complete
	 * their face data. On confirmation it starts FaceCheckingActivity for request 100 with the
	 * saved tokens, and onActivityResult writes the user when that returns RESULT_OK.
	 */
	private void startFaceCheck(){
		FaceUtils.showYesOrNoDialog(mContext, operationType==2 ? "登录需要扫脸验证，是否开始扫脸验证？" : "登录需要完善个人人脸信息，是否立即去完善？", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivityForResult(new Intent(mContext,FaceCheckingActivity.class).putExtra("OperationType",operationType).putExtra("oauth_token",authResult.getOauthToken()).putExtra("oauth_token_secret",authResult.getOauthTokenSecret()), 100);
				dialog.dismiss();
			}
		});
	}
	/**
	 * Stays -1 until a face-status reply sets it.
	 */
	int operationType = -1;
	@SuppressLint("HandlerLeak")
	private Handler getPersonStatueHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case MyConfig.SUCCESS:
					try {
						// Status 0 gives 3, 1 gives 2, and 2 gives 4; for example status 1 sets 2,
						// which shows the scan prompt. Any other status keeps the earlier value
						// but still shows the dialog.
						int status = ((JSONObject)msg.obj).getInt("status");
						if(status == 0){
							operationType = 3;
						}else if(status == 1){
							operationType = 2;
						}else if(status == 2){
							operationType = 4;
						}
						startFaceCheck();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case MyConfig.ERROR:
				case MyConfig.EMPTY:
					if (msg.obj!=null && !msg.obj.toString().trim().isEmpty()) {
						ToastUtils.show(mContext,msg.obj.toString());
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Sends the authorized tokens to the face-status endpoint; the reply arrives in
	 * getPersonStatueHandler, which opens startFaceCheck.
	 */
	private void getPersonStatue() {
		String	getStatueUrl = "https://api.learning.example/index.php?app=api&mod=Youtu&act=getFaceStatus&oauth_token=" + authResult.getOauthToken()
				+ "&oauth_token_secret=" + authResult.getOauthTokenSecret();
		System.out.println("获取人物人脸储存状态");
		NetDataHelper.getJSON_1(mContext, getPersonStatueHandler, getStatueUrl, true);
	}
	/**
	 * With onlyCheckFace false it only queries the "login_force_verify" scene; faceHandler's reply
	 * calls back here with true. With true, the face status is queried only when face login is
	 * enabled and the app forces a face check at login; otherwise the user is written at once. If
	 * the face module is off, the user is always written straight away.
	 */
	private void	checkFace(User authResult, boolean onlyCheckFace){
		this.authResult = authResult;
		if (ChuYouApp.isOpenFaceMoudle) {
			if (onlyCheckFace) {
				if (isOpenFace && ChuYouApp.isOpenFaceMoudleLoginCompulsiveFaceCheck) {
					getPersonStatue();
				}else{
					writeUser();
				}
			}else{
				Net.checkFaceScene(mContext,"login_force_verify",faceHandler,false);
			}
		}else{
			writeUser();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled. Request 100 is the face check; any other request
		// code goes to UMShareAPI so the SDK can finish its authorization.
		if(resultCode==RESULT_OK){
			if (requestCode==100) {
				writeUser();
			}else
				mShareAPI.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Stores authResult as the current user, saves it in the database, and saves its tokens and
	 * uid in preferences. It then sends an AUTH_SUCCESS with no object, which DialogHandler treats
	 * as the signal to navigate and finish.
	 */
	private void writeUser() {


		ChuYouApp.setMy(authResult);
		UserSqlHelper db = UserSqlHelper.getInstance(mContext);
		db.addUser(authResult, true);
		// 将用户的认证信息保存到preference中
		PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(mContext);
		preferenceUtil.saveString("oauth_token_secret", authResult.getOauthTokenSecret());
		preferenceUtil.saveString("oauth_token", authResult.getOauthToken());
		preferenceUtil.saveInt("uid", authResult.getUid());

		Message msg = new Message();
		msg.what = DialogHandler.AUTH_SUCCESS;
		// The worker is quit before the final message; that message goes to the main-looper
		// handler, so it is still delivered.
		if (thread!=null) {
			thread.quit();
		}
		dialogHandler.sendMessage(msg);
	}
	
}
