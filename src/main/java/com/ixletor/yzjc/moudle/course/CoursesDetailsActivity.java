/*
 * Shows one course: a video player fragment at the top, a tab strip over a pager with details,
 * sections and comments pages, and a bottom bar for download, favorite, share and purchase.
 * onCreate reads the Courses object and parent id from the intent, attaches the player, requests
 * the free play time, binds the views, builds the "more" popup and fills the pager. Lessons reach
 * the player through play(DBVideoBean), which sets the download button from whether a local file
 * exists and then plays at once on WiFi or asks first on a mobile network. loadDataSuccessData
 * counts finished loads and stops the refresh spinner on the fourth; is_collect is shared by the
 * favorite toggle, its request callback and setCollectState.
 */
package com.ixletor.yzjc.moudle.course;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.activity.LoginActivity;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.db.DBVideoDownload;
import com.ixletor.yzjc.fragment.CommentFragment;
import com.ixletor.yzjc.fragment.DetailsFragment;
import com.ixletor.yzjc.http.JsonDataListener;
import com.ixletor.yzjc.http.NetComTools;
import com.ixletor.yzjc.moudle.more.group.FragmentBean;
import com.ixletor.yzjc.moudle.more.group.VPFragmentAdapter;
import com.ixletor.yzjc.moudle.owner.OwnerExitOrCacheCleanDialog;
import com.ixletor.yzjc.moudle.owner.orders.BuyActivity;
import com.ixletor.yzjc.my.MyFragmentActivity;
import com.ixletor.yzjc.utils.ImageLoaderUtils;
import com.ixletor.yzjc.utils.IsNet;
import com.ixletor.yzjc.utils.PreferenceUtil;
import com.ixletor.yzjc.utils.ShareUtils;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.utils.WiFiUtils;
import com.ixletor.yzjc.widget.PagerSlidingTabStrip;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.vov.vitamio.DBVideoBean;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.fragment.VideoViewFragment;
import io.vov.vitamio.listener.MyVideoViewListener;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情页
 */
public class CoursesDetailsActivity extends MyFragmentActivity implements
		View.OnClickListener {
	// 上下文
	private Context mContext;

	/** 视频播放 */
	private RelativeLayout video;
	/**
	 * Player fragment, created once in setVideoViewFragment; play time, play-all flag, purchase
	 * state and the lesson to play are pushed into it.
	 */
	private VideoViewFragment vvf;
	/** 标题 */
	private AppBarLayout rl_title;
	/** 下载 */
	private Button download;
	/** 收藏 */
	private Button like_btn;
	/** 分享 */
	private Button share;
	/** 购买 */
	private Button shopping_button;
	/**
	 * Hidden together with the title bar and ll_tab while the player is full screen, and shown
	 * again when it leaves full screen.
	 */
	private LinearLayout ll_bottom;
	private LinearLayout ll_tab;
	// fragment管理器
	private FragmentManager fm;
	/** 视频封面图片 */
	private ImageView video_cover;
	/**
	 * Read from the "sid" intent extra and sent with each share-code request.
	 */
	private String sid;//父ID

	/**
	 * Set by play(DBVideoBean) and replaced by the bean returned from the download lookup; while
	 * it is null the download button only shows a toast.
	 */
	private DBVideoBean dvb;// 当前视频播放实体
	/**
	 * Mirrors the favorite icon: collect flips it before its request, and setCollectState settles
	 * it from the reply.
	 */
	private boolean is_collect = false;// 是否收藏
	/**
	 * Starts as the "data" intent extra and is replaced when setCoursesDetails receives a fuller
	 * course.
	 */
	public Courses courses;// 课程或者专辑实体类

	private DownLoadHandler downLoadHandler;

	/**
	 * Scratch icon for the download button, reused by play, onClick and DownLoadHandler, each of
	 * which sets bounds before drawing it.
	 */
	Drawable topDrawable = null;

	private ViewPager viewPager;

	private CoursesSectionFragment specialSectionFragment;
	private DetailsFragment detailsFragment;
	private CommentFragment commentFragment;
	private PagerSlidingTabStrip tabs;

	private PopupWindow popupWindow;
	private TextView tv_pop_biji;
	private TextView tv_pop_fenxiang;

	/**
	 * Reset to zero by onRefresh and onResume and raised by loadDataSuccessData.
	 */
	public int loadDataSuccessCount;// 加载完成计数，达到4次后停止刷新

	/**
	 * 分享回调
	 */
	@SuppressLint("HandlerLeak")
	private Handler shareHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// msg.obj carries the share code; a null obj means no code came back, so sharing is
			// reported as failed.
			case 801:// 获取分享码成功
				if (msg.obj == null) {
					ToastUtils.show(mContext, "分享失败！");
				} else {
					ShareUtils.showShare(CoursesDetailsActivity.this, msg.obj.toString(), courses.getVideo_title(), getShareInfo(), courses.getBig_ids());
				}
				break;
			// The error text is expected in msg.obj and shown as-is.
			case 793:// 请求出错
				ToastUtils.show(mContext, msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 得到简介
	 * 
	 * @return
	 */
	private String getShareInfo() {
		// Html.fromHtml strips markup so plain text is shared; a 45-character intro is cut to its
		// first 30 characters, while a 20-character one passes unchanged.
		String intro = Html.fromHtml(courses.getVideo_intro()).toString().trim();
		if (intro.length() > 30) {
			intro = intro.substring(0, 30);
		}
		return intro;
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Vitamio.isInitialized(getApplicationContext());
		setContentView(R.layout.course_details_layout);
		
		// Prepares the inherited swipe layout, mSwipeLayout, which setFragmenList later hands to
		// each page.
		setSwipeRefreshLayout();
		mContext = this;
		// 得到fragment管理器
		fm = getSupportFragmentManager();
		// 视频加载
		setVideoViewFragment();

		// The course must be in the intent: its title is read on the next lines, so a missing
		// "data" extra fails here.
		courses = (Courses) getIntent().getSerializableExtra("data");
		sid = getIntent().getStringExtra("sid");
		initCenterTitleToolbar(this, true, courses.getVideo_title());
		// The spinner stays until loadDataSuccessData has counted four finished loads.
		setRefresh(true);
		
		// 获取免费播放时长
		getPlayTime();
		// 初始化控件
		initView();
		// 初始化popupWindow
		initPopUpWindow();

		// 非wifi状态时弹出提示
		if (IsNet.isNets(this)) {
			// Only a warning; whether playback asks first is decided later in play(DBVideoBean)
			// through checkWifi.
			if (!WiFiUtils.isWifi(this)) {
				ToastUtils.show(this, "请注意,当前网络不是WiFi!");

			}
		} else {
			ToastUtils.show(this, "没有连接到网络！");
		}

		// The intent course's image is shown first; setCoursesDetails later replaces it with
		// getCover.
		setVideoCoverUrl(courses.getImg_url());

		// Must run after initView, because it uses tabs and viewPager.
		setFragmenList();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// A refresh restarts the count so the spinner stays until four new loads report back.
		loadDataSuccessCount = 0;
	}

	/**
	 * The spinner stops only when the count equals exactly 4: a fifth call changes nothing, and a
	 * count stuck at 3 leaves it spinning. getPlayTime reports here on both success and failure.
	 */
	public void loadDataSuccessData() {
		loadDataSuccessCount++;
		if (loadDataSuccessCount == 4) {// 四个加载完刷新成功去掉
			setRefresh(false);
		}
	}

	public void setFragmenList() {

		// Tab order is details, sections, comments; each fragment is also kept in a field so
		// setCoursesDetails and onResume can reach it.
		ArrayList<FragmentBean> fragmenList = new ArrayList<FragmentBean>();
		fragmenList.add(new FragmentBean("详情", 
				detailsFragment = new DetailsFragment(mContext, courses, 2, mSwipeLayout)));
	
		 fragmenList.add(new FragmentBean("章节",  specialSectionFragment=new CoursesSectionFragment(mContext,mSwipeLayout)));
			fragmenList.add(new FragmentBean("点评", commentFragment = new CommentFragment(mContext, null, courses, 2, mSwipeLayout)));
			tabs.setShouldExpand(true);
			VPFragmentAdapter adapter = new VPFragmentAdapter(
					getSupportFragmentManager(), fragmenList);
			viewPager.setAdapter(adapter);
			// With three pages the limit is 2, so every page stays alive and none reload when
			// swiping between them.
			viewPager.setOffscreenPageLimit(fragmenList.size() - 1);
			tabs.setViewPager(viewPager);
	}

	/**
	 * 获取免费播放时长
	 */
	public void getPlayTime() {
		HttpUtils utils = new HttpUtils();
		String url = "http://edu.example/index.php?app=api&mod=Video&act=getFreeTime";
		Log.i("info", "免费播放时长  url = " + url);
		// A GET with no parameters; the reply's integer "data" becomes the player's free play
		// time.
		utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// A failure still counts toward the four loads, so the spinner can stop.
				loadDataSuccessData();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// Counted before parsing, so a malformed body still counts as finished.
					loadDataSuccessData();
					JSONObject json = new JSONObject(responseInfo.result);
					// If "data" is missing or not an integer, the JSONException is printed and the
					// player's play time is left as it was.
					vvf.setPlayTime(json.getInt("data"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 设置课程详情
	 * 
	 * @param courses
	 */
	public void setCoursesDetails(Courses courses){
		// Kept as text, e.g. 1 becomes "1", the form the player setter takes.
		is_play_all = courses.getIs_play_all() + "";
		vvf.setIsPlayAllPlayTime(is_play_all);
		// Later clicks such as buy, share and download read this fuller course instead of the
		// intent's copy.
		this.courses=courses;
		// Any nonzero getIscollect means the course is already a favorite.
		setCollectState(courses.getIscollect() != 0);
		setVideoCoverUrl(this.courses.getCover());
		// Must follow the assignment above, because showIsBuy reads the courses field.
		showIsBuy();
		if(commentFragment!=null){
			commentFragment.setData(courses);
		}
	}
	
	
	private void showIsBuy() {
		String oauth_token = PreferenceUtil.getInstance(this)
				.getString("oauth_token", "");
		// A user with no token always sees an active buy button; the login check happens on click.
		if (TextUtils.isEmpty(oauth_token)) {
			shopping_button.setText("购买");
			shopping_button.setClickable(true);
		} else {
			if (courses.isBuy()) {
				shopping_button.setText("已购买");
				shopping_button.setClickable(false);
			}else{
				shopping_button.setText("购买");
				shopping_button.setClickable(true);
			}
		}
	}
	private String is_play_all;
	/**
	 * popUpWindow初始化
	 */
	private void initPopUpWindow() {
		// 点击popupwindow
				View view = LayoutInflater.from(this).inflate(R.layout.pop_more_layout,
						null);
				// The background drawable together with outside touch lets a tap outside close the
				// popup; focusable lets it take key events such as back.
				popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setOutsideTouchable(true);
				popupWindow.setTouchable(true);
				popupWindow.setFocusable(true);
				tv_pop_biji = (TextView) view.findViewById(R.id.tv_pop_biji);
				tv_pop_fenxiang = (TextView) view.findViewById(R.id.tv_pop_fenxiang);
				tv_pop_biji.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						Intent intent = new Intent(CoursesDetailsActivity.this,NoteActivity.class);
						Bundle bundle = new Bundle();
						// Forwards the original intent's course, not the courses field updated by
						// setCoursesDetails.
						bundle.putSerializable("data", getIntent().getSerializableExtra("data"));//传递参数
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});

				tv_pop_fenxiang.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This item only closes the menu; the bottom share button does the
						// sharing.
						popupWindow.dismiss();
					}
				});
	}

	/**
	 * 点击视频播放
	 * 
	 * @param dvb
	 */
	public void play(DBVideoBean dvb) {
		// A null lesson leaves the current lesson and the buttons unchanged.
		if (dvb == null) {
			return;
		}
		this.dvb = dvb;
	
		// The extension is lowercased and appended straight to the path with no separator added,
		// so any dot must already be part of one of them.
		String fileAddress = dvb.getPath()+dvb.getExtensions().toLowerCase();
		System.out.println("bbbbbb："+fileAddress);
		File f = new File(fileAddress);
		// An existing file means the lesson is already downloaded: the button is disabled and
		// shows the done icon; otherwise it is enabled with the downloadable icon.
		if (f.exists()) { // 判断文件是否存在
			download.setClickable(false);
			topDrawable = getResources().getDrawable(R.mipmap.download);
		} else {
			download.setClickable(true);
			topDrawable = getResources()
					.getDrawable(R.mipmap.downloadable);
		}
		// setCompoundDrawables draws nothing without bounds, so the intrinsic minimum size is set
		// first.
		topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
				topDrawable.getMinimumHeight());
		download.setCompoundDrawables(null, topDrawable, null, null);

		// On WiFi the lesson plays at once; otherwise checkNet asks for confirmation, or only
		// shows a toast when there is no network.
		if (checkWifi()) {
			play();
		} else {
			checkNet();
		}
	}

	/**
	 * 设置播放
	 */
	public void play() {
		// Purchase state is passed on every play, so it reflects the latest courses object.
		vvf.setIsBuy(courses.isBuy());
		
		vvf.setData(dvb);

	}

	/**
	 * 网络判断
	 */
	private void checkNet() {
		// 判断是否联网
		if (IsNet.isNets(this)) {
			// 是否是运营商
			startDialog();

		} else {
			ToastUtils.show(this, "没有连接到网络！");
		}
	}

	/**
	 * 是否wifi
	 */
	private boolean checkWifi() {
		// Only WiFi counts as free to play; any other connection goes through checkNet.
		if (WiFiUtils.isWifi(this)) {
			return true;
		}
		return false;
	}

	/**
	 * 提示是否播放
	 */
	private void startDialog() {
		// 实例化一个来自OwnerExitOrCacheCleanDialog的类。
		OwnerExitOrCacheCleanDialog playDialog = new OwnerExitOrCacheCleanDialog(this);
		// 调用setCancelMessage方法，用于设置取消（cancel）的信息。
		playDialog.setCancelMessage("取消");
		// 用setMessage方法设置提示的信息。
		playDialog.setMessage("你现在使用的是运营商网络，继续观看可能产生超额流量费");
		playDialog.setOkMessage("继续观看");
		// 设置title文本
		playDialog.setTitle("取消观看");
		// Dialog回调
		playDialog.setDialogCallback(new OwnerExitOrCacheCleanDialog.Dialogcallback() {
			@Override
			public void dialogdo(Dialog dialog) {
				// 开启在wifi以外播放功能
				PreferenceUtil.getInstance(CoursesDetailsActivity.this).setOpenNotWifiPlayVideo();
				play();
				dialog.dismiss();
			}
		});
		playDialog.show();
	}

	
	/**
	 * 视频播放添加fragment
	 */
	private void setVideoViewFragment() {
		FragmentTransaction transaction = fm.beginTransaction();
		// The fragment is created only once; later calls reuse the existing instance.
		if(vvf==null){
			vvf = VideoViewFragment.getInstance(mContext);
		}
		transaction.add(R.id.video, vvf);
		transaction.show(vvf);
		transaction.commit();
		vvf.setOnFullScreenListener(new MyVideoViewListener.OnFullScreenListener() {
			@Override
			public void onFullScreenListener(boolean fullScreen) {
				if(fullScreen){
					// Pull-to-refresh is turned off in full screen and back on when it ends.
					setSlide(false);
					rl_title.setVisibility(View.GONE);
					ll_tab.setVisibility(View.GONE);
					ll_bottom.setVisibility(View.GONE);
					// The video container's layout params are handed to the player so it can
					// resize the container.
					vvf.mFullScreen((RelativeLayout.LayoutParams) video.getLayoutParams());
				} else {
					setSlide(true);
					rl_title.setVisibility(View.VISIBLE);
					ll_tab.setVisibility(View.VISIBLE);
					ll_bottom.setVisibility(View.VISIBLE);
					vvf.mNotFullScreen((RelativeLayout.LayoutParams) video.getLayoutParams());
				}
			}

			@Override
			public void addRecode(String tid, long time) {
				// The player reports a lesson id and watched time, which are forwarded to the
				// server as a learning record.
				addRecord(tid, time);
			}
		});
	}

	/**
	 * 播放记录的添加
	 * 
	 * @param tid
	 * @param time
	 */
	private void addRecord(String tid, long time) {
		HttpUtils utils = new HttpUtils();
		// The query carries the token string, the course id as vid, the lesson id as sid and the
		// time.
		String url = "https://edu.example/index.php?app=api&mod=User&act=addRecord" + Utils.getTokenString(mContext)
				+ "&vid=" +  courses.getId() + "&sid=" + tid + "&time="
				+ time;
		Log.i("info", "添加学习记录   vid =  " + courses.getId() + " sid = " + tid);
		// The reply is not used on success or failure.
		utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			}
		});
	}

	public void setVideoCoverUrl(String url) {
		// The cover is made visible again whenever a new URL is set; setVideCoverGone hides it.
		setVideCoverVisible();
		ImageLoaderUtils.displayImage(video_cover, url);
	}
	public void setVideCoverVisible() {
		video_cover.setVisibility(View.VISIBLE);
	}
	public void setVideCoverGone() {
		video_cover.setVisibility(View.GONE);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 下载处理
		downLoadHandler = new DownLoadHandler();
		viewPager=(ViewPager) findViewById(R.id.projectPager);
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:// 移动
					
					// While a finger moves across the pager, pull-to-refresh is disabled so a
					// sideways drag is not taken as a refresh; lifting or cancelling turns it back
					// on.
					setSlide(false);
					break;
				case MotionEvent.ACTION_CANCEL:// 取消
				case MotionEvent.ACTION_UP:// 抬起
					setSlide(true);//设置上拉下拉刷新
					break;
				}
				
				// Returning false leaves the event to the pager, so paging still works.
				return false;
			
			}
		});
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		
		video = (RelativeLayout) findViewById(R.id.video);
		video_cover = (ImageView) findViewById(R.id.video_cover);
		rl_title = (AppBarLayout) findViewById(R.id.rl_title);
		share = (Button) findViewById(R.id.share);
		download = (Button) findViewById(R.id.download);
		like_btn = (Button) findViewById(R.id.like_btn);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		shopping_button = (Button) findViewById(R.id.shopping_button);
		
		like_btn.setOnClickListener(this);
		shopping_button.setOnClickListener(this);
		download.setOnClickListener(this);
		share.setOnClickListener(this);
		// Opens or closes the popup built in initPopUpWindow.
		findViewById(R.id.more).setOnClickListener(this);
		ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.more:
			more();
			break;
		case R.id.download:
			// Downloading needs a purchased course and a chosen lesson, checked in that order.
			if(courses.isBuy() ){
				if(dvb != null){
					// The lookup returns the bean for the new download, and its progress is
					// reported to downLoadHandler.
					dvb = DBVideoDownload.getInstance(this).getPath(dvb.getName(), dvb.getUri(), this, dvb.getTid(),
							null, downLoadHandler,courses.getCover(),dvb.getType());
					download.setClickable(false);
					topDrawable = getResources().getDrawable(R.mipmap.download);
					topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
							topDrawable.getMinimumHeight());
					download.setCompoundDrawables(null, topDrawable, null, null);
					System.out.println("开始下载："+dvb.getName()+"\n保存地址为："+dvb.getPath()+"封面"+courses.getCover());
					ToastUtils.show(this, "开始下载："+dvb.getName()+"\n保存地址为："+dvb.getPath());
				}else{
					ToastUtils.show(this, "您还没有选择课程，无法下载！");
				}
			}else{
				ToastUtils.show(this, "您需要先购买课程，才能下载！");
			}
			break;
			
		case R.id.share://分享
			// The result comes back to shareHandler as message 801 with the code, or 793 with an
			// error text.
			ShareCodeNet.getCode(mContext, "3", courses.getId()+"", sid, shareHandler);
			break;
		case R.id.like_btn://收藏
			// Without a token the user is sent to login and the favorite state is not touched.
			String oauth_token = PreferenceUtil.getInstance(this).getString("oauth_token", null);
			if (TextUtils.isEmpty(oauth_token)) {
				startActivity(new Intent(this, LoginActivity.class).putExtra("SkipToHome", false));
				break;
			}
			collect();
			break;
		case R.id.shopping_button:
			String oauth_token1 = PreferenceUtil.getInstance(this).getString("oauth_token", null);
			if (TextUtils.isEmpty(oauth_token1)) {
				startActivity(new Intent(this, LoginActivity.class).putExtra("SkipToHome", false));
				break;
			}
			Intent intent = new Intent(mContext, BuyActivity.class);
			// The whole course is passed to the purchase screen.
			intent.putExtra("course", courses);
			mContext.startActivity(intent);
			break;
		
			
		default:
			break;
		}
	}
	private void more() {
		// A second tap on "more" closes the popup instead of reopening it.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(findViewById(R.id.more));
		}
	}

	/**
	 * 收藏和取消收藏
	 */
	private void collect() {
		// The state and icon flip before the request is sent; the http callback then confirms or
		// reverts them.
		is_collect = !is_collect;
		Drawable topDrawable;
		if (is_collect) {
			topDrawable = getResources().getDrawable(R.mipmap.like_pressed);
			is_collect = true;
		} else {
			topDrawable = getResources().getDrawable(R.mipmap.like);
			is_collect = false;
		}
		topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
				topDrawable.getMinimumHeight());
		like_btn.setCompoundDrawables(null, topDrawable, null, null);
		// type=1 adds and type=0 removes the favorite; for course id 15 being added, the query
		// ends "&type=1&sctype=2&source_id=15".
		String url = "https://edu.example/index.php?app=api&mod=Video&act=collect" + Utils.getTokenString(this);
		if (is_collect) {
			url = url + "&type=1";
		} else {
			url = url + "&type=0";
		}
		url = url + "&sctype="+2+"&source_id=" + courses.getId();
		http(url);
	}

	/**
	 * 收藏的网络链接
	 * 
	 * @param url
	 */
	public void http(String url) {
		Log.i("info", "COLLECT_COURSES_URL request");

		try {
			IsNet.isNets(this);
			NetComTools.getInstance(this).getNetJson(url,
					new JsonDataListener() {
						@Override
						public void OnReceive(JSONObject jsonObject) {
							try {
								// Code 0 keeps the new state; any other code reverts it and shows
								// the server's message.
								if (jsonObject.getInt("code") == 0) {
									setCollectState(is_collect);
								
								} else {
									setCollectState(!is_collect);
									String msg = jsonObject.getString("message");
									ToastUtils.show(mContext, msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} 
						}

						@Override
						public void OnError(String error) {
							// A network error also reverts the toggle made in collect.
							setCollectState(!is_collect);
							ToastUtils.show(mContext, error);
						}
					});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the icon and is_collect in step; true shows the pressed icon, false the plain one.
	 */
	public void setCollectState(boolean collected){
		Drawable topDrawable;
		if (collected) {
			topDrawable = getResources().getDrawable(R.mipmap.like_pressed);
			is_collect = true;
		} else {
			topDrawable = getResources().getDrawable(R.mipmap.like);
			is_collect = false;
		}
		topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
				topDrawable.getMinimumHeight());
		like_btn.setCompoundDrawables(null, topDrawable, null, null);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen restarts the load count.
		loadDataSuccessCount=0;
		
		if( detailsFragment!=null){
			// Lets the details page reload its favorite state after returning from other screens.
			detailsFragment.initCollect();
		}
	}

	/**
	 * 下载状态处理，更新UI
	 */
	public class DownLoadHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Created in initView on the main thread, so these messages update the button on that
			// thread.
			case DBVideoDownload.DOWNLOADING:// 开始下载
				System.out
						.println("CoursesDetailsActivity-DownLoadHandler.DOWNLOADING");
				download.setText("正在下载");
				// While downloading, the button already shows the done icon and cannot be tapped
				// again, having been disabled in onClick.
				topDrawable = getResources().getDrawable(R.mipmap.download);

				break;
			case DBVideoDownload.DOWNLOAD_SUCCESS:// 下载成功
				System.out
						.println("CoursesDetailsActivity-DownLoadHandler.DOWNLOADSUSSESS");
				download.setText("下载完成");
				download.setClickable(false);
				topDrawable = getResources().getDrawable(R.mipmap.download);
				break;
			case DBVideoDownload.DOWNLOAD_FAIL:// 下载失败
				System.out
						.println("CoursesDetailsActivity-DownLoadHandler.DOWNLOADFAIL");
				download.setText("下载失败");
				download.setClickable(true);
				// A failed download makes the button tappable again with the downloadable icon.
				topDrawable = getResources()
						.getDrawable(R.mipmap.downloadable);
				download.setCompoundDrawables(null,
						getResources().getDrawable(
								R.mipmap.downloadable), null, null);
				break;
			}
			// Every case ends here to give the chosen icon bounds and draw it; any other message
			// reuses the last icon set.
			topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
					topDrawable.getMinimumHeight());
			download.setCompoundDrawables(null, topDrawable, null, null);
		}
	}
}
