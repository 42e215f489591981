/*
 * Builds a home screen whose sections (banner, categories, live classes, teachers, organisations,
 * newest, recommended and offline courses) are filled from separate JSON requests. onCreateView
 * inflates the layout, binds views and empty adapters, attaches touch and click listeners, then
 * calls loadHomeData. Each request has its own Handler, which counts the reply through
 * loadDataSuccess, parses the payload into beans and passes them to the matching adapter. mContext
 * is set in onAttach, which runs before onCreateView, and initView must run before the listener,
 * adapter and load steps because they use the views and adapters it creates.
 */
package com.ixletor.yzjc.moudle.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.activity.CommonSearchNewActivity;
import com.ixletor.yzjc.adapter.HomePageGridListAdapter;
import com.ixletor.yzjc.adapter.HomePagerHorizontalListAdapter;
import com.ixletor.yzjc.adapter.LoopAdapter;
import com.ixletor.yzjc.adapter.OfflineGridAdapter;
import com.ixletor.yzjc.bean.AdvertBean;
import com.ixletor.yzjc.bean.CommonCategory;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.bean.Lecturer;
import com.ixletor.yzjc.bean.OfflineCourse;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.exception.DataInvalidException;
import com.ixletor.yzjc.moudle.course.ShareCodeNet;
import com.ixletor.yzjc.moudle.home.adapter.HomePageAllGridListAdapter;
import com.ixletor.yzjc.moudle.home.adapter.HomePageOrganGridListAdapter;
import com.ixletor.yzjc.moudle.home.adapter.HomePageTeacherGridListAdapter;
import com.ixletor.yzjc.moudle.lecturer.LectureListActivity;
import com.ixletor.yzjc.moudle.offline.OfflineListActivity;
import com.ixletor.yzjc.moudle.organ.OrganListActivity;
import com.ixletor.yzjc.moudle.organ.bean.OrganiztionBean;
import com.ixletor.yzjc.moudle.zhibo.ZhiboListActivity;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.TimeUtils;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.widget.GridViewNoScroll;
import com.ixletor.yzjc.widget.HorizontalListView;
import com.ixletor.yzjc.widget.banner.ColorPointHintView;
import com.ixletor.yzjc.widget.banner.RollPagerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragmentNew extends MyFragment_v4 implements View.OnClickListener {
	public static final int SELECT_CITY_SUCCESS = 0;
	private GridViewNoScroll cate_list, newest_list, recommend_list;
	private HomePageAllGridListAdapter cateAdapter;
	private HomePageGridListAdapter newCourseAdapter, recommendAdapter;
	private LinearLayout live_lay;
	private TextView newest_course_more, recommend_course_more,live_more,moreOrgan;
	private ImageView scroll_to_top;
	protected GridViewNoScroll offline_list;
	private OfflineGridAdapter offlineAdapter;
	private TextView offline_course_more;
	private RelativeLayout home_fragment_search_lay;
	private HorizontalListView home_organ_hl,home_teacher_hl;
	private HomePageOrganGridListAdapter organhlAdapter;
	private HomePageTeacherGridListAdapter teacherhlAdapter;
	
	/**
	 * Lazily created shared instance that getInstance hands out; it is separate from any instance
	 * the framework builds through the public constructor.
	 */
	private static HomeFragmentNew instance;
	/**
	 * Counts replies for the current load; loadHomeData resets it to zero and every handler adds
	 * one, whether its reply succeeded or failed.
	 */
	private int loadDataSuccessNum;
	private RollPagerView mLoopViewPager;
	private LoopAdapter mLoopAdapter;
	private List<ImageView> alldots = new ArrayList<ImageView>();
	private Intent locationIntent;
	private Context mContext;
	/**
	 * Touch coordinates from the last banner event that did not return early; ACTION_MOVE returns
	 * before updating them, so move distances are measured from the down point.
	 */
	private int mLastX;
	private int mLastY;
	private TextView moreTeacher;
	private ViewPager all_viewpPager;
	private GridView livePlayHor;
	private  HomePagerHorizontalListAdapter hphlAdapter;
	private  HomePageLivePlayHorizontalListAdapter hplpadapter;
	public HomeFragmentNew() {

	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static HomeFragmentNew getInstance() {
		if (instance == null) {
			instance = new HomeFragmentNew();
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("HomeFragment ---", "onCreate()");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Reloads every section after the base class has done its own refresh work.
	 */
	@Override
	protected void refresh() {
		super.refresh();
		loadHomeData();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("HomeFragment ---", "onPause()");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("HomeFragment ---", "onStart()");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the fragment resumes, not only on first display.
		ShareCodeNet.getMarketStatus(mContext);
		Log.i("HomeFragment ---", "onResume()");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i("HomeFragment ---", "onStop()");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i("HomeFragment ---", "onDestroyView()");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("HomeFragment ---", "onCreateView()");
		// The root is inflated without a parent and stored in main, which setSwipeRefreshLayout
		// receives next.
		main = inflater.inflate(R.layout.home_fragment_new, null);
		setSwipeRefreshLayout(main);
		initView(main);
		initListener();
		// Must follow initView, which creates mLoopViewPager, all_viewpPager and livePlayHor.
		initAdapterOrView();
		// Loading comes last so that every adapter the handlers write into already exists.
		loadHomeData();
		return main;
	}

	private void initTopView(View v) {
		home_fragment_search_lay = (RelativeLayout) v.findViewById(R.id.home_fragment_search_lay);
		home_fragment_search_lay.setOnClickListener(this);
	}

	private void checkPermissions() {

	}

	/**
	 * Called first in every handler, so each reply, successful or not, switches off the refreshing
	 * state that loadHomeData switched on.
	 */
	private void loadDataSuccess() {
		loadDataSuccessNum++;
		setRefresh(false);
	}

	private void loadHomeData() {
		// Resets the reply count before the requests below are sent.
		loadDataSuccessNum = 0;
		setRefresh(true);

		String url_live = "http://school.example/index.php?app=api&mod=Home&act=indexNewLive" + "&count=" + 20;
		
		Log.i("HomeFragment","首页zhibo数据url = " + url_live +","+
				Utils.px2dip(mContext, 150));
		// Each request gets its own handler, so replies can arrive in any order and each one
		// updates only its own section.
		NetDataHelper.getJSON_1(mContext, live_handler,
		url_live, false);
		
		String url_teacher = "http://school.example/index.php?app=api&mod=Home&act=indexReTeacher" + "&count=" + 20;
		Log.i("HomeFragment","首页推荐老师数据url = " + url_teacher);
		NetDataHelper.getJSON_1(mContext, teacher_handler,
				url_teacher, false);
		
		String url_school = "http://school.example/index.php?app=api&mod=Home&act=indexReSchool" + "&count=" + 20;
		Log.i("HomeFragment","首页推荐机构数据url = " + url_school);
		NetDataHelper.getJSON_1(mContext, school_handler,
				url_school, false);
		
		String url_category = "http://school.example/index.php?app=api&mod=Home&act=getRecCateList" + "&count=" + 20;
		Log.i("HomeFragment", "首页分类数据url = " + url_category);
		NetDataHelper.getJSON_1(mContext, cate_handler, url_category, false);

		String url_advert = "http://school.example/index.php?app=api&mod=Home&act=getAdvert" + "&place=" + "app_home"; 
		Log.i("HomeFragment", "home 广告url = " + url_advert);
		NetDataHelper.getJSON_1(mContext, banner_handler, url_advert, false);

		String new_course_url = "http://school.example/index.php?app=api&mod=Home&act=indexNewCourse" + "&place=" + "app_home";
		Log.i("HomeFragment", "首页最新课程url = " + new_course_url);
		NetDataHelper.getJSON_1(mContext, new_course_handler, new_course_url, false);
		
		String recommend_course_url = "http://school.example/index.php?app=api&mod=Home&act=indexHotCourse" + "&place=" + "app_home";
		Log.i("HomeFragment", "首页推荐课程url = " + recommend_course_url);
		NetDataHelper.getJSON_1(mContext, recommend_course_handler, recommend_course_url, false);
		
		// The offline course list is fetched through a separate helper method with its own request
		// call.
		loadLiveListData();

	}

	private void loadLiveListData() {
		// The token string is concatenated directly onto the base query, so it has to carry its
		// own leading separator.
		String tokenString = Utils.getTokenString(mContext);
		String url = "https://school.example/index.php?app=api&mod=Video&act=lineClassList" + tokenString;
		url += "&" + "cateId" + "=";
		url += "&" + "orderBy" + "=" + "new";
		// The current time is formatted with TIME1 and converted back to a stamp with the same
		// format; a trailing comma follows it in the query value.
		String timstr = TimeUtils.dataToStamp(TimeUtils.getCurrentTime(TimeUtils.TIME1), TimeUtils.TIME1);
		url += "&" + "time" + "=" + timstr+",";
		url += "&" + "page" + "=" + 1;
		// Requests only the first page, with four items, matching the small offline grid on the
		// home screen.
		url += "&" + "count" + "=" + 4;
		// the token is left out of the log output
		System.out.println("info 线下课列表 url: " + (tokenString == null ? url : url.replace(tokenString, "")));
		NetDataHelper.getJSON_0(mContext, offline_course_handler, url, false);
	}

	/**
	 * Parses the reply string, builds the like group with checkLike, then hands that group list
	 * and the video array to checkVideo; a parse failure shows a toast instead.
	 */
	private void checkData(String obj) {
		try {
			JSONObject data = new JSONObject(obj.toString());

			checkVideo(checkLike(data.optJSONArray("like")), data.optJSONArray("video"));
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.show(mContext, "数据解析失败，请稍后重试！");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Adapters are bound here with no data; the handlers fill them in later through setDatas or
	 * setList.
	 */
	private void initView(View view) {
		initTopView(view);
		newest_list = (GridViewNoScroll) view.findViewById(R.id.newest_list);
		recommend_list = (GridViewNoScroll) view.findViewById(R.id.recommend_list);
		cate_list = (GridViewNoScroll) view.findViewById(R.id.cate_list);
		offline_list = (GridViewNoScroll) view.findViewById(R.id.offline_list);
		newCourseAdapter = new HomePageGridListAdapter(mContext);
		recommendAdapter = new HomePageGridListAdapter(mContext);
		cateAdapter = new HomePageAllGridListAdapter(mContext, null);
		offlineAdapter = new OfflineGridAdapter(mContext);
		newest_list.setAdapter(newCourseAdapter);
		recommend_list.setAdapter(recommendAdapter);
		cate_list.setAdapter(cateAdapter);
		offline_list.setAdapter(offlineAdapter);
		newest_course_more = (TextView) view.findViewById(R.id.newest_course_more);
		recommend_course_more = (TextView) view.findViewById(R.id.recommend_course_more);
		offline_course_more = (TextView) view.findViewById(R.id.offline_course_more);
		newest_course_more.setOnClickListener(this);
		recommend_course_more.setOnClickListener(this);
		offline_course_more.setOnClickListener(this);
		scroll_to_top = (ImageView) view.findViewById(R.id.scroll_to_top);
		moreOrgan = (TextView) view.findViewById(R.id.organ_more);
		moreTeacher = (TextView) view.findViewById(R.id.teacher_more);
		live_more = (TextView) view.findViewById(R.id.live_more);
		live_lay = (LinearLayout) view.findViewById(R.id.live_lay);
		mLoopViewPager = (RollPagerView)view.findViewById(R.id.loop_view_pager);
		all_viewpPager = (ViewPager) view.findViewById(R.id.homepage_viewpager_all);
		livePlayHor = (GridView)view.findViewById(R.id.homepage_viewpager_horizontal_liveplay);
		home_teacher_hl = (HorizontalListView) view.findViewById(R.id.home_teacher_hl);
		home_organ_hl = (HorizontalListView) view.findViewById(R.id.home_organ_hl);
		// Both horizontal list adapters start with null data and are filled by checkSchool and
		// checkTeacher.
		organhlAdapter = new HomePageOrganGridListAdapter(mContext, null);
		teacherhlAdapter= new HomePageTeacherGridListAdapter(mContext, null);
		home_teacher_hl.setAdapter(teacherhlAdapter);
		home_organ_hl.setAdapter(organhlAdapter);

	}

	/**
	 * 初始化适配器,Imageview
	 */
	private void initAdapterOrView() {
		
		
		// The banner advances automatically every 3000 ms; checkAdvert relies on mLoopAdapter,
		// which is assigned inside the setAdapter call below.
		mLoopViewPager.setPlayDelay(3000);
        mLoopViewPager.setAdapter(mLoopAdapter = new LoopAdapter(mContext, mLoopViewPager));
        mLoopViewPager.setHintView(new ColorPointHintView(mContext, R.color.blue,0xFFFFFFFF));
		// Sorts banner gestures into horizontal and vertical ones, so that a swipe meant for the
		// pager and a vertical drag are handled differently by the page and its swipe-refresh
		// layout.
		mLoopViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				System.out.println("View onTouchEvent");
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				switch (ev.getAction()) {
					case MotionEvent.ACTION_DOWN:
						System.out.println("View onTouchEvent - ACTION_DOWN");
						break;
					case MotionEvent.ACTION_MOVE:
						setSlide(false);
						// Example: down at (100,200) and move to (130,210) gives xDiff 30 and
						// yDiff 10, a horizontal move that returns false; a move to (105,260)
						// gives 5 and 60, a vertical move that disables mSwipeLayout and consumes
						// the event.
						int xDiff = Math.abs(x-mLastX);
						int yDiff = Math.abs(y-mLastY);
						System.out.println("View onTouchEvent - ACTION_MOVE xDiff=" + xDiff +"yDiff ="+ yDiff);
						if(xDiff < yDiff){
							mSwipeLayout.setEnabled(false);
							System.out.println("View onTouchEvent - ACTION_MOVE 000000");
							return true;
						}else{
							System.out.println("View onTouchEvent - ACTION_MOVE 1111111");
							return false;
						}

					// When the gesture ends or is cancelled, sliding is allowed again through
					// setSlide(true).
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						setSlide(true);
						break;
					default:
						break;
				}
				// Saved only for events that reach this point, such as ACTION_DOWN, ACTION_UP and
				// ACTION_CANCEL.
				mLastX=x;
				mLastY=y;
				return true;
			}
		});
		
		/** sub view pager */
		hphlAdapter=new HomePagerHorizontalListAdapter(null);
		all_viewpPager.setAdapter(hphlAdapter);

		// The live adapter starts with null data and the field keeps a reference so that checkLive
		// can later pass it the list.
		livePlayHor.setAdapter(hplpadapter=new HomePageLivePlayHorizontalListAdapter(mContext, null));
		setOnPageChangeListen(all_viewpPager, alldots);

	}

	/**
	 * A null array returns early and leaves the adapter's previous data; any entry that fails to
	 * parse is skipped and the others keep their order.
	 */
	private void checkSchool(JSONArray array) {
		if (array == null)
		return;
		ArrayList<OrganiztionBean> list = new ArrayList<OrganiztionBean>();
		for (int i = 0; i < array.length(); i++) {
			try {
				list.add(new OrganiztionBean(array.getJSONObject(i)));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		organhlAdapter.setDatas(list);
	}
	private void checkCategory(JSONArray array) {
		if (array == null)
		return;
		ArrayList<CommonCategory> list = new ArrayList<CommonCategory>();
		for (int i = 0; i < array.length(); i++) {
			try {
				list.add(new CommonCategory(array.getJSONObject(i)));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		cateAdapter.setDatas(list);
	}

	/**
	 * Same pattern as the other check methods: null leaves the banner unchanged, and entries that
	 * fail are dropped before the list goes to mLoopAdapter.
	 */
	private void checkAdvert(JSONArray array) {
		if (array == null)
		return;
		ArrayList<AdvertBean> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			try {
				list.add(new AdvertBean(array.getJSONObject(i)));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		mLoopAdapter.setData(list);
	}

	/**
	 * 猜你喜欢
	 */
	private ArrayList<HomeClassifyBean> checkLike(JSONArray array) {
		// Returns null for a null array; otherwise it returns one group holding every course that
		// parsed, with a fixed title and category id "0".
		if (array == null)
			return null;
		ArrayList<HomeClassifyBean> hcb_list = new ArrayList<HomeClassifyBean>();

		ArrayList<Courses> list = new ArrayList<Courses>();
		for (int i = 0; i < array.length(); i++) {
			try {
				list.add(new Courses(array.getJSONObject(i)));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		HomeClassifyBean hcb = new HomeClassifyBean();
		hcb.setVideo_list(list);
		hcb.setTitle("猜你喜欢");
		hcb.setZy_currency_category_id("0");
		hcb_list.add(hcb);
		return hcb_list;
	}
	private void checkTeacher(JSONArray array) {
		if (array == null)
		return;
		ArrayList<Lecturer> list = new ArrayList<Lecturer>();
		for (int i = 0; i < array.length(); i++) {
			try {
				list.add(new Lecturer(array.getJSONObject(i)));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		teacherhlAdapter.setDatas(list);
	}
	/**
	 * The live list is a single field that is cleared and refilled on each reply, and that same
	 * list object is passed to hplpadapter.
	 */
	private ArrayList<Courses> livelist = new ArrayList<Courses>();
	private void checkLive(JSONArray array) {
		if (array == null)
		return;
		// Clearing happens only after the null check, so a null reply keeps the previous live
		// items.
		livelist.clear();
		for (int i = 0; i < array.length(); i++) {
			try {
				livelist.add(new Courses(array.getJSONObject(i)));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The live section is made visible only when at least one item parsed.
		if(livelist.size()>0){
			live_lay.setVisibility(View.VISIBLE);
		}
		
		// The width is computed in pixels from the item count and the screen density, then used as
		// the grid's width.
		int size=livelist.size();
		int cols=145;
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density; 
		// widen the grid so that all live items fit in a single row
		int gridviewWidth = (int) ((cols + 4) * size * density);
		// Example: 3 items at density 2.0 give (145 + 4) * 3 * 2.0 = 894 px wide; 0 items give a
		// width of 0.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		livePlayHor.setLayoutParams(params);
		hplpadapter.setList(livelist);
	}
	
	private void checkVideo(ArrayList<HomeClassifyBean> list, JSONArray array) {
		if (array == null)
			return;
		if (list == null || list.size() == 0) {
			list = new ArrayList<HomeClassifyBean>();
			HomeClassifyBean hcb = new HomeClassifyBean();
			hcb.setTitle("猜你喜欢");
			hcb.setZy_currency_category_id("0");
			list.add(hcb);
		}
		// One group is appended for each video entry; entries whose constructor throws are
		// skipped.
		for (int i = 0; i < array.length(); i++) {
			try {
				list.add(new HomeClassifyBean(array.getJSONObject(i)));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Must run after initView, which finds moreOrgan, moreTeacher, scroll_to_top, live_more and
	 * all_viewpPager.
	 */
	private void initListener() {
		moreOrgan.setOnClickListener(this);
		moreTeacher.setOnClickListener(this);
		scroll_to_top.setOnClickListener(this);
		live_more.setOnClickListener(this);
		
		all_viewpPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					setSlide(false);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					setSlide(true);
					break;

				default:
					break;
				}
				
				// Returning false leaves the event to the ViewPager itself; this listener only
				// switches setSlide while a move is in progress.
				return false;
			}
		});

	}

	@SuppressWarnings("deprecation")
	private void setOnPageChangeListen(ViewPager pager, final List<ImageView> dots) {
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Marks the dot at the selected position and resets every other dot, so exactly
				// one is highlighted when position is within the list.
				for (int i = 0; i < dots.size(); i++) {
					if (i == position) {
						dots.get(position).setImageResource(R.mipmap.dot_blue_s);
					}
					else {
						dots.get(i).setImageResource(R.mipmap.dot_blue_n);
					}
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * On success, a non-null payload goes to checkData and a null one shows a toast; on error, the
	 * payload text is shown as a toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			loadDataSuccess();
			switch (msg.what) {
				case MyConfig.SUCCESS:
					if (msg.obj != null) {
						checkData(msg.obj.toString());
					} else {
						ToastUtils.show(mContext, "数据获取失败，请稍后重试！");
					}
					break;
				case MyConfig.ERROR:
					ToastUtils.show(mContext, msg.obj.toString());
					break;
				default:
					break;
			}

		}

	};
	/**
	 * On success, the payload is cast directly to a JSONArray and passed to checkLive; on error,
	 * the toast is wrapped so a failure while showing it is only logged.
	 */
	private Handler live_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			loadDataSuccess();
			switch (msg.what) {
				case MyConfig.SUCCESS:
					checkLive((JSONArray) msg.obj);
					break;
				case MyConfig.ERROR:
					try {
						ToastUtils.show(mContext, msg.obj.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Works like live_handler, but sends the array to checkTeacher.
	 */
	private Handler teacher_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			loadDataSuccess();
			switch (msg.what) {
				case MyConfig.SUCCESS:
					checkTeacher((JSONArray) msg.obj);
					break;
				case MyConfig.ERROR:
					if(msg!=null){
						try {
							ToastUtils.show(mContext, msg.obj.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Unlike the other handlers, this one expects a JSONObject and reads its "data" array; if that
	 * key is missing, getJSONArray throws, and the organisation list keeps its previous data.
	 */
	private Handler school_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			loadDataSuccess();
			switch (msg.what) {
				case MyConfig.SUCCESS:
					try {
						JSONObject object = (JSONObject) msg.obj;
						JSONArray array = object.getJSONArray("data");
						checkSchool(array);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				case MyConfig.ERROR:
					try {
						ToastUtils.show(mContext, msg.obj.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Only success replies are acted on; error replies are still counted by loadDataSuccess but
	 * show nothing.
	 */
	private Handler cate_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			loadDataSuccess();
			if (msg.what == MyConfig.SUCCESS) {
				if (msg.obj != null) {
					checkCategory((JSONArray) msg.obj);
				}
				else {
					ToastUtils.show(mContext, "数据获取失败，请稍后重试！");
				}
			}
		}
	};

	/**
	 * Same as cate_handler, but a non-null array goes to checkAdvert, which feeds the banner.
	 */
	private Handler banner_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			loadDataSuccess();
			if (msg.what == MyConfig.SUCCESS) {
				if (msg.obj != null) {
					checkAdvert((JSONArray) msg.obj);
				}
				else {
					ToastUtils.show(mContext, "数据获取失败，请稍后重试！");
				}
			}
		}
	};

	/**
	 * Builds a new course list from the array, skipping entries that raise JSONException or
	 * DataInvalidException, then replaces the adapter's list and notifies it.
	 */
	private Handler new_course_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			loadDataSuccess();
			if (msg.what == MyConfig.SUCCESS) {
				ArrayList<Courses> courses = new ArrayList<Courses>();
				JSONArray array = (JSONArray) msg.obj;
				for (int i = 0; i < array.length(); i++) {
					try {
						Courses course = new Courses(array.getJSONObject(i));
						courses.add(course);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (DataInvalidException e) {
						e.printStackTrace();
					}
				}
				newCourseAdapter.setList(courses);
				newCourseAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Same parsing as new_course_handler, but the result goes to the recommended grid's adapter.
	 */
	private Handler recommend_course_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			loadDataSuccess();
			if (msg.what == MyConfig.SUCCESS) {
				ArrayList<Courses> courses = new ArrayList<Courses>();
				JSONArray array = (JSONArray) msg.obj;
				for (int i = 0; i < array.length(); i++) {
					try {
						Courses course = new Courses(array.getJSONObject(i));
						courses.add(course);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (DataInvalidException e) {
						e.printStackTrace();
					}
				}
				recommendAdapter.setList(courses);
				recommendAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Parses OfflineCourse entries from the four-item request made in loadLiveListData and
	 * refreshes the offline grid with them.
	 */
	private Handler offline_course_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			loadDataSuccess();
			if (msg.what == MyConfig.SUCCESS) {
				ArrayList<OfflineCourse> courses = new ArrayList<OfflineCourse>();
				JSONArray array = (JSONArray) msg.obj;
				for (int i = 0; i < array.length(); i++) {
					try {
						OfflineCourse course = new OfflineCourse(array.getJSONObject(i));
						courses.add(course);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (DataInvalidException e) {
						e.printStackTrace();
					}
				}
				offlineAdapter.setList(courses);
				offlineAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Inflates one page view holding a non-scrolling grid bound to the given categories.
	 */
	private View getAllChildView(List<CommonCategory> alldata) {
		View view = View.inflate(mContext, R.layout.home_page_viewpager_allhoritem_layout, null);
		final GridViewNoScroll gv = (GridViewNoScroll) view.findViewById(R.id.home_page_all_gridlist);
		gv.setAdapter(new HomePageAllGridListAdapter(mContext, alldata));
		return view;

	}

	/**
	 * Splits categories into page views of ten; the first page takes at most the first ten items.
	 */
	private List<View> getAllPager(List<CommonCategory> categorylist) {
		List<View> allviews = new ArrayList<View>();
		int allcount = 10; // 10个item/1页
		int vcount = 1;
		// Example: 20 items give 20 / 10 = 2 pages, 10 items give 1, and 0 items also give 1
		// because 0 % 10 == 0 and 0 is not greater than 10.
		if (categorylist.size() % allcount == 0) {
			if (categorylist.size() > allcount) {
				vcount = categorylist.size() / allcount;
			}
			else {
				vcount = 1;
			}
		}
		else {
			// Example: 25 items give 25 / 10 + 1 = 3 pages.
			vcount = categorylist.size() / allcount + 1;
		}
		List<CommonCategory> subcategotylist;
		for (int i = 0; i < vcount; i++) {
			if (i == 0) {
				if (categorylist.size() > 10) {
					subcategotylist = categorylist.subList(0, 10);
				}
				else {
					subcategotylist = categorylist.subList(0, categorylist.size());
				}
			}
			else {
				subcategotylist = categorylist.subList(10, categorylist.size());
			}
			View childview = getAllChildView(subcategotylist);
			allviews.add(childview);
		}
		return allviews;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Each case opens a screen for the clicked view; ids not listed here do nothing.
		switch (v.getId()) {
			case R.id.home_fragment_search_lay:
				Intent intent=new Intent(mContext, CommonSearchNewActivity.class);
				Bundle bundle=new Bundle();
				// The search screen is told which mode to open in through the TOSEARCHTYPE extra:
				// "0" here and "1" for the course "more" links.
				bundle.putString("TOSEARCHTYPE", "0");
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				break;
		case R.id.live_more:
				startActivity(new Intent(mContext, ZhiboListActivity.class));	
			break;
			// The newest and recommended "more" links share this branch and open the same search
			// screen.
			case R.id.newest_course_more:
			case R.id.recommend_course_more:
				Intent intentSC = new Intent(mContext, CommonSearchNewActivity.class);
				intentSC.putExtra("TOSEARCHTYPE", "1");
				mContext.startActivity(intentSC);
				break;
			case R.id.offline_course_more:
				Intent offline_intent = new Intent(mContext, OfflineListActivity.class);
				mContext.startActivity(offline_intent);
				break;
			case R.id.organ_more://机构更多
				startActivity(new Intent(mContext, OrganListActivity.class));	
				break;
			case R.id.teacher_more://老师更多
				startActivity(new Intent(mContext, LectureListActivity.class));			
				break;
			default:
				break;
		}
	}


}
