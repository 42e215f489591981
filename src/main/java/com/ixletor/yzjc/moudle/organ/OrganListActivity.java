/*
 * Shows a paged list of organizations that can be narrowed by a three-level category tree and
 * reordered by a sort choice. Requests go out through NetDataHelper along with a handler, and
 * GetOrganListHandler and GetCategoryHandler receive the replies and feed them to updateOrganList
 * or updateCategoryList. The fields page, count, cate_id and searchOrder make up the current
 * query. refresh restarts at page one and marks the next reply as a replacement, while onLoadMore
 * moves to the next page and appends. Taps in the category popup set cate_id, and taps in the sort
 * popup set searchOrder; both then call refresh.
 */
package com.ixletor.yzjc.moudle.organ;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.adapter.OfflineCommonCategoryListAdapter;
import com.ixletor.yzjc.adapter.SearchSortListAdapter;
import com.ixletor.yzjc.bean.BeanContent;
import com.ixletor.yzjc.bean.CommonCategory;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.moudle.organ.adapter.OrganizationListAdapter;
import com.ixletor.yzjc.moudle.organ.bean.OrganiztionBean;
import com.ixletor.yzjc.my.MyFragmentActivity;
import com.ixletor.yzjc.utils.ListAddUtils;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.widget.LoadDataListView;
import com.ixletor.yzjc.widget.OnRefreshListener;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 机构列表搜索页面
 */
public class OrganListActivity extends MyFragmentActivity implements
		OnRefreshListener, View.OnClickListener {

	/** 组件 **/
	private LoadDataListView listview;// 搜索列表
	private LinearLayout refresh_layout;
	private Context mContext;
	private TextView live_title_per;// 分类
	private TextView live_title_teacher;
	private TextView live_title_condition;// 智能排序
	private LinearLayout suspension_lay, live_per, live_teacher_ll, live_con_ll;
	private ListView category_f, category_t, category_th;
	/**
	 * Labels for the sort popup; the index of each label is the position that the sort click
	 * listener maps to a searchOrder value.
	 */
	private ArrayList<String> sortDatas;
	// 弹出框
	private PopupWindow allPopupWindow;
	private PopupWindow sortPopupWindow;
	private SearchSortListAdapter sortadapter;
	// 网络请求
	private boolean loaddata_first, isLoadData, refreshFoot;
	private String list_url;
	/**
	 * page is 1-based and count is the page size, set to 10 in initView.
	 */
	private int page, count;
	// 数据
	private ArrayList<OrganiztionBean> listData;

	/**
	 * Category id sent as cateId; it starts as an empty string and is replaced by the id of
	 * whichever category entry ends a tap in the popup.
	 */
	private String cate_id;
	/**
	 * handler receives the category reply and mHandler receives the organization list reply.
	 */
	private Handler handler;
	private Handler mHandler;

	// ListView
	private ArrayList<CommonCategory> commonListDatas = new ArrayList<CommonCategory>();// 一级分类
	private ArrayList<CommonCategory> commonSecondListDatas = new ArrayList<CommonCategory>();// 二级分类
	private ArrayList<CommonCategory> commonThirdListDatas = new ArrayList<CommonCategory>();// 三级分类

	private String url;
	private OfflineCommonCategoryListAdapter firstCategoryListAdapter;
	private OfflineCommonCategoryListAdapter secondCategoryListAdapter;
	private OfflineCommonCategoryListAdapter thirdCategoryListAdapter;
	private OrganizationListAdapter organListAdapter;
	private String searchOrder;// 排序方式

	// 点击二级分类之前 已选的一级分类项目
	private int firstCatePosition;
	private int secondCatePosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_organ_list);
		cate_id = "";
		// "default" is the same value that sort position 0 selects, so the first load matches the
		// first sort label.
		searchOrder = "default";
		initCenterTitleToolbar(this, true, "入驻机构");
		setSwipeRefreshLayout();
		initView();
		initListener();
	}

	private void initListener() {
	}

	private void initView() {
		// 1 组件
		page = 1;
		count = 10;
		mContext = this;
		listview = (LoadDataListView) findViewById(R.id.home_more_organ_list);
		refresh_layout = (LinearLayout) findViewById(R.id.more_organ_refresh_layout);
		live_title_per = (TextView) findViewById(R.id.live_title_per);
		live_title_teacher = (TextView) findViewById(R.id.live_title_teacher);
		live_title_condition = (TextView) findViewById(R.id.live_title_condition);
		suspension_lay = (LinearLayout) findViewById(R.id.suspension_lay);
		live_per = (LinearLayout) findViewById(R.id.live_per);
		live_teacher_ll = (LinearLayout) findViewById(R.id.live_teacher_ll);
		live_con_ll = (LinearLayout) findViewById(R.id.live_con_ll);
		live_per.setOnClickListener(this);
		live_teacher_ll.setOnClickListener(this);
		live_con_ll.setOnClickListener(this);
		// 2 数据
		loaddata_first = true;
		refreshFoot = true;
		handler = new GetCategoryHandler();
		sortDatas = new ArrayList<String>();
		initAllPopupWindow();
		initSortPopupWindow();
		mHandler = new GetOrganListHandler();
		listData = new ArrayList<OrganiztionBean>();
		// 3列表加载
		organListAdapter = new OrganizationListAdapter(mContext);
		listview.setAdapter(organListAdapter);
		listview.setOnItemClickListener(new ItemClickListener());
		// First load: page 1, no keyword or user filter, empty category and default order.
		loadOrganListData(page, count, "", "", cate_id, searchOrder);
	}

	/**
	 * 加载机构数据
	 * 
	 * @param page
	 * @param count
	 * @param keyword
	 * @param user_id
	 * @param cate_id
	 * @param orderBy
	 */
	private void loadOrganListData(int page, int count, String keyword,
								   String user_id, String cate_id, String orderBy) {
		String token = Utils.getTokenString(this);
		// The token string is appended directly after the action parameter, and the paging, filter
		// and order parameters follow it.
		list_url = "https://api.example/index.php?app=api&mod=School&act=getSchoolList"
				+ token;
		list_url = list_url + "&page=" + page;
		list_url = list_url + "&count=" + count;
		list_url = list_url + "&keyword=" + keyword;
		list_url = list_url + "&user_id=" + user_id;
		list_url = list_url + "&cateId=" + cate_id;
		list_url = list_url + "&orderBy=" + orderBy;
		// The token is removed from the copy that is written to the log.
		String logUrl = list_url.replace(token, "");
		Log.i("TAG", "机构列表 url: " + logUrl);
		System.out.print("TAG机构列表 url: " + logUrl);
		// Shows the refresh indicator; updateOrganList turns it off when any reply arrives.
		setRefresh(true);

		NetDataHelper.getJSON_1(mContext, mHandler, list_url, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_per:
			// Categories are fetched lazily on the first open; the popup is shown at once and the
			// list fills in when GetCategoryHandler gets a success.
			if (commonListDatas.size() == 0) {
				getCommonCategory();

			}
			allPopupWindow
					.showAsDropDown(suspension_lay, 0, 0);
			break;
		case R.id.live_con_ll:
			sortPopupWindow
					.showAsDropDown(suspension_lay, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 更新机构列表
	 * 
	 * @param jsonArray
	 */
	private void updateOrganList(JSONArray jsonArray) {
		// Each array element becomes one bean; an element that fails to parse is skipped and the
		// others are kept.
		ArrayList<OrganiztionBean> list = new ArrayList<OrganiztionBean>();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					OrganiztionBean organ = new OrganiztionBean(
							jsonArray.getJSONObject(i));
					list.add(organ);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A full page means more may follow: with count 10, a reply of 10 rows lets onLoadMore
			// request the next page, while 7 rows mark the end.
			if (jsonArray.length() >= count) {
				isLoadData = true;
			} else {
				isLoadData = false;
			}
			// After refresh the reply replaces the adapter's list; otherwise it is appended as the
			// next page.
			if (loaddata_first) {
				setData(list);

				// The load-more listener is attached only once the first batch of data has been
				// shown.
				listview.setOnRefreshListener(this);
				loaddata_first = false;
			} else {
				addData(list);
			}
		}
		// Footer hiding depends on refreshFoot, which is true for load-more replies and false
		// after refresh.
		if (refreshFoot) {
			listview.footerHiden();
		}
		// This block runs even when jsonArray is null, so error and empty replies also end the
		// loading state and show the list.
		listview.setIsRefreshable(false);
		listview.setVisibility(View.VISIBLE);
		refresh_layout.setVisibility(View.GONE);
		setRefresh(false);
	}

	private void setData(Object obj) {
		try {
			// The cast is unchecked; any exception from the adapter is caught and printed.
			organListAdapter.setData((ArrayList<OrganiztionBean>) obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addData(Object obj) {
		try {
			organListAdapter.addData((ArrayList<OrganiztionBean>) obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化allPopupWindow
	 */
	public void initAllPopupWindow() {
		View categoryView = LayoutInflater.from(this).inflate(
				R.layout.dialog_category_window, null);
		category_f = (ListView) categoryView.findViewById(R.id.category_f);// 一级
		category_t = (ListView) categoryView.findViewById(R.id.category_t);// 二级
		category_th = (ListView) categoryView.findViewById(R.id.category_th);// 三级

		// All three adapters share the same construction arguments and differ only in their list
		// and background color resource.
		firstCategoryListAdapter = new OfflineCommonCategoryListAdapter(
				mContext, 2, commonListDatas, false, R.color.white);
		secondCategoryListAdapter = new OfflineCommonCategoryListAdapter(
				mContext, 2, commonSecondListDatas, false,
				R.color.offline_dialog_list_l);
		thirdCategoryListAdapter = new OfflineCommonCategoryListAdapter(
				mContext, 2, commonThirdListDatas, false,
				R.color.offline_dialog_list_ll);

		category_f.setAdapter(firstCategoryListAdapter);
		category_t.setAdapter(secondCategoryListAdapter);
		category_th.setAdapter(thirdCategoryListAdapter);

		// Marks the first category as selected before any data arrives.
		firstCategoryListAdapter.setSelect(0);
		category_f.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Remembers which first-level entry is selected and resets the second level to its
				// first item, because the third level shown belongs to that first child.
				firstCatePosition = position;
				secondCatePosition = 0;// 三级分类属于新二级分类的第一项
				firstCategoryListAdapter.setSelect(position);
				// 设置二级分类
				if (commonListDatas.get(position).getSecondCategory() != null) {
					commonSecondListDatas = commonListDatas.get(position)
							.getSecondCategory();
				} else {
					commonSecondListDatas = new ArrayList<CommonCategory>();
					live_title_per.setText(commonListDatas.get(position)
							.getTitle());
					// 直接点击第一级
					getDataByCateId(commonListDatas, position);
				}
				// Clears the third level and then fills it from the first child of the new second
				// level, if that child has children.
				commonThirdListDatas = new ArrayList<CommonCategory>();// 清空上一个分类的三级分类
				if (commonSecondListDatas.size() > 0) {
					// 设置三级
					if (commonSecondListDatas.get(0).getSecondCategory() != null) {
						commonThirdListDatas = commonSecondListDatas.get(0)
								.getSecondCategory();
					}
				}
				// Pushes the new lists into the adapters so the lower columns redraw.
				secondCategoryListAdapter.setListDatas(commonSecondListDatas);
				thirdCategoryListAdapter.setListDatas(commonThirdListDatas);
			}
		});

		category_t.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				secondCatePosition = position;
				secondCategoryListAdapter.setSelect(position);
				// 设置三级分类
				if (commonSecondListDatas.size() > 0
						&& commonSecondListDatas.get(position).getSecondCategory() != null) {
					commonThirdListDatas = commonSecondListDatas.get(
							position).getSecondCategory();
				} else {
					commonThirdListDatas = new ArrayList<CommonCategory>();
					// A "全部" entry is labeled with the selected first-level title instead of its
					// own.
					live_title_per.setText(("全部".equals(commonSecondListDatas
							.get(position).getTitle()) ? commonListDatas
							.get(firstCatePosition) : commonSecondListDatas
							.get(position)).getTitle());
					getDataByCateId(commonSecondListDatas, position);
				}
				thirdCategoryListAdapter.setListDatas(commonThirdListDatas);
			}
		});

		category_th.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				thirdCategoryListAdapter.setSelect(position);
				// A "全部" third-level entry is labeled with the second-level entry at
				// secondCatePosition; the query still uses the tapped entry's id.
				live_title_per.setText(("全部".equals(commonThirdListDatas.get(
						position).getTitle()) ? commonSecondListDatas
						.get(secondCatePosition) : commonThirdListDatas
						.get(position)).getTitle());
				getDataByCateId(commonThirdListDatas, position);
			}
		});

		// 设置PopupWindow的View
		allPopupWindow = new PopupWindow(categoryView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		allPopupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		allPopupWindow.setBackgroundDrawable(dw);
	}

	private void getDataByCateId(ArrayList<CommonCategory> ListDatas,
								 int position) {
		// Takes the id of the tapped entry, reloads the list from page 1 and closes the category
		// popup.
		cate_id = ListDatas.get(position).getId();
		refresh();
		if (allPopupWindow != null)
			allPopupWindow.dismiss();
	}

	/**
	 * 获取一级二级三级分类
	 */
	private void getCommonCategory() {
		String token = Utils.getTokenString(mContext);
		url = "https://api.example/index.php?app=api&mod=School&act=getSchoolCategory"
				+ token;
		// Logs the request URL with the token removed.
		System.out.println("获取机构的分类接口url: " + url.replace(token, ""));
		NetDataHelper.getJSON_0(mContext, handler, url, false);
	}

	/**
	 * 更新分类列表
	 *
	 * @param jsonArray
	 */
	private void updateCategoryList(JSONArray jsonArray) {
		ArrayList<BeanContent> list = new ArrayList<BeanContent>();
		if (jsonArray != null) {
			// Fills the category fields and adapters; the list built here is not used after the
			// call.
			jsonArrayToCateList(jsonArray, list);
			list.size();
		}

	}

	/**
	 * 设置分类三级
	 *
	 * @param data
	 * @param list
	 */
	private void jsonArrayToCateList(JSONArray data,
									 ArrayList<BeanContent> list) {

		try {

			// 前面有一级分类列表
			for (int i = 0; i < commonListDatas.size(); i++) {
				list.add(commonListDatas.get(i));
			}
			// 解析一级分类
			for (int i = 0; i < data.length(); i++) {
				CommonCategory cateBean = new CommonCategory(
						data.getJSONObject(i));
				// Each parsed entry is added both to the local list and to commonListDatas, which
				// the first-level adapter displays.
				ListAddUtils.add(list, cateBean);
				ListAddUtils.add(commonListDatas, cateBean);
			}
			System.out.println("0 -- commonListDatas.size() = "
					+ commonListDatas.size());
			// 设置二级分类
			if (commonListDatas.get(0).getSecondCategory() != null) {
				commonSecondListDatas = commonListDatas.get(0)
						.getSecondCategory();
			}
			// 设置三级分类
			if (commonSecondListDatas.size() > 0) {
				if (commonSecondListDatas.get(0).getSecondCategory() != null) {
					commonThirdListDatas = commonSecondListDatas.get(0)
							.getSecondCategory();
				}
			}
			// Resets the highlight in all three columns to the first row to match that default
			// path.
			firstCategoryListAdapter.setSelect(0);
			secondCategoryListAdapter.setSelect(0);
			thirdCategoryListAdapter.setSelect(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化showSortPopupWindow
	 */
	public void initSortPopupWindow() {
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.dialog_search_sort_window, null);
		ListView sortListView = (ListView) contentView
				.findViewById(R.id.sort_window_list);

		sortDatas.add("智能排序");
		sortDatas.add("最新");
		sortDatas.add("热门机构");
		sortadapter = new SearchSortListAdapter(mContext, sortDatas);
		sortListView.setAdapter(sortadapter);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				System.out.println("排序 -1,, = " + sortDatas.get(position));
				// Position 0, 1 and 2 map to "default", "new" and "hot"; any other position keeps
				// the previous order.
				switch (position) {
				case 0:
					searchOrder = "default";
					break;
				case 1:
					searchOrder = "new";
					break;
				case 2:
					searchOrder = "hot";
					break;
				default:
					break;
				}
				// Reloads from page 1 with the new order, then shows the chosen label and closes
				// the popup.
				refresh();
				live_title_condition.setText(sortDatas.get(position));
				sortPopupWindow.dismiss();
			}
		});
		// 设置PopupWindow的View
		sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		sortPopupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		sortPopupWindow.setBackgroundDrawable(dw);
	}

	public class GetCategoryHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only success is handled; on other outcomes the category lists stay as they were.
			case MyConfig.SUCCESS:// 请求成功
				try {
					updateCategoryList((JSONArray) msg.obj);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			}
		}
	}

	public class GetOrganListHandler extends Handler {// 机构的Handler
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MyConfig.SUCCESS:// 请求成功
				// A success reply is parsed and either shown or appended, depending on
				// loaddata_first.
				updateOrganList((JSONArray) msg.obj);
				break;
			case MyConfig.ERROR:// 请求失败或没有数据：结束刷新，新分类或排序不再显示旧列表
			case MyConfig.EMPTY:
				// After refresh or a new filter, the adapter is emptied so results from the old
				// query are not left on screen.
				if (loaddata_first) {
					setData(new ArrayList<OrganiztionBean>());
				}
				// A null array skips parsing but still ends the loading state; loaddata_first
				// stays true, so the next success replaces the list.
				updateOrganList(null);
				listview.footerHiden();
				listview.setNoData();
				break;
			}
		}
	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// Taps are ignored while the list is refreshing and on the footer row.
			if (listview.getIsRefreshable()
					|| view == listview.getfooterView()) {
				return;
			}
			OrganiztionBean bean = (OrganiztionBean) organListAdapter
					.getItem(position);
			Intent intent = new Intent(OrganListActivity.this,
					OrganDetailsActivity.class);
			Bundle bundle = new Bundle();
			// The tapped bean is passed as a Serializable extra under the key "ORGAN".
			bundle.putSerializable("ORGAN", bean);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void refresh() {
		super.refresh();
		// Starts again at page 1; refreshFoot false keeps the footer as it is, and loaddata_first
		// true makes the reply replace the list.
		page = 1;
		refreshFoot = false;
		loaddata_first = true;
		listData.clear();
		// Guards against listview not yet being set when refresh is called.
		if (listview != null) {
			listview.setHasData();
		}
		loadOrganListData(page, count, "", "", cate_id, searchOrder);

	}

	@Override
	public void onLoadMore() {
		Log.i("1111", "loadmore");
		// When the last reply had fewer than count rows, no request is made and the list shows its
		// no-data footer.
		if (!isLoadData) {
			// 没有数据
			listview.footerHiden();
			listview.setNoData();
			return;
		}
		listview.setHasData();
		refreshFoot = true;
		// Requests the next page with the same category and order; its reply is appended because
		// loaddata_first is false by now.
		page++;
		loadOrganListData(page, count, "", "", cate_id, searchOrder);
	}
}
