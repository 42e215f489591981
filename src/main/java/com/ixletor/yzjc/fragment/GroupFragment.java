/*
 * Shows the groups of one category in a list that pages five at a time, with pull-to-refresh and
 * load-more. initView sends the first request, fresh restarts from page 1, and onLoadMore asks for
 * the next page. Every reply reaches GroupHandler, which passes it to updateGroupList. Whether a
 * reply replaces or extends the list depends on loaddata_first, and whether the footer is hidden
 * depends on refreshFoot, so both flags are set before each request.
 */
package com.ixletor.yzjc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.adapter.GroupFragmentListAdapter;
import com.ixletor.yzjc.bean.Group;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.moudle.more.GroupTopciListActivity;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.utils.ListAddUtils;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.widget.LoadDataListView;
import com.ixletor.yzjc.widget.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class GroupFragment extends MyFragment_v4 implements OnRefreshListener {
	private static final String TAG = "GroupFragment";

	private LoadDataListView listview; // 加载的listview;
	private GroupFragmentListAdapter mCategoryAdapter;
	private String cateid;
	private int count;
	private int page;
	private String groupurl;
	private Handler mGroupHandler;
	/**
	 * True until the next reply is applied after the first load or a refresh; that reply replaces
	 * the adapter data instead of appending to it.
	 */
	private boolean loaddata_first;
	/**
	 * Set from the last parsed page: true when the page was full, which lets onLoadMore ask for
	 * another.
	 */
	private boolean isLoadData;
	/**
	 * When true, the footer is hidden once the reply is applied; the first load and load-more set
	 * it, and a pull refresh clears it.
	 */
	private boolean refreshFoot;

	private LinearLayout group_refresh_layout;
	/**
	 * Hides the mContext inherited from MyFragment_v4 and is set only by the two-argument
	 * constructor, so with the no-arg constructor both it and cateid stay null.
	 */
	private Context mContext;

	private TextView group_tv_wu;
	private String groupCategoryName;

	public GroupFragment() {
		super();
	}

	public GroupFragment(Context context, String cate_id) {
		super();
		mContext = context;
		// 保存大分类id
		this.cateid = cate_id;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.group_list_fragment, container,
				false);
		setSwipeRefreshLayout(view); // 初始化下啦刷新
		initView(view);

		return view;
	}

	public void onResume() {
		super.onResume();
	}

	@Override
	public void refresh() {
		fresh();
	}

	// 刷新方法
	public void fresh() {
		page = 1;
		loaddata_first = true;
		refreshFoot = false;
		if (listview != null) {
			listview.setHasData();
		}
		// Uses the fixed page 1 and size 5, the same size initView stores in count, so isLoadData
		// is judged against the same page size.
		loadGroupListData(1, 5, cateid);
	}

	// 初始化页面
	private void initView(View view) {
		loaddata_first = true;
		refreshFoot = true;

		page = 1;
		count = 5;
		mGroupHandler = new GroupHandler();
		group_tv_wu = (TextView) view.findViewById(R.id.group_tv_wu);
		listview = (LoadDataListView) view.findViewById(R.id.group_list);
		group_refresh_layout = (LinearLayout) view
				.findViewById(R.id.group_refresh_layout);
		mCategoryAdapter = new GroupFragmentListAdapter(mContext);
		listview.setAdapter(mCategoryAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps are ignored while the list is refreshing and on the load-more footer.
				if (listview.getIsRefreshable()) {
					return;
				}
				// 点击了底部刷新加载
				if (view == listview.getfooterView()) {
					return;
				}
				Group coGroup = mCategoryAdapter.getItem(position);
				Intent it = new Intent(mContext,GroupTopciListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("UID", coGroup.getUid() + "");
				bundle.putString("GROUPID", coGroup.getId() + "");
				bundle.putString("GROUPCATEGORYID", coGroup.getCid0() + "");
				bundle.putString("GROUPNAME", coGroup.getName() + "");
				// groupCategoryName comes from the most recent parsed reply; before any reply,
				// string concatenation turns null into "null".
				bundle.putString("GROUPCATEGORYNAME", groupCategoryName + "");
				it.putExtras(bundle);
				startActivityForResult(it, 0);
			}

		});

		// 加载小组列表
		loadGroupListData(page, count, cateid);
	}

	/**
	 * 发起加载小组列表
	 * 
	 * @param page
	 *            第几页
	 * @param count
	 *            每页个数
	 */
	private void loadGroupListData(int page, int count, String cate_id) {
		groupurl = "https://school.example/index.php?app=api&mod=Group&act=getList" + Utils.getTokenString(mContext);
		groupurl += "&page=" + page;
		groupurl += "&count=" + count;
		groupurl += "&cate_id=" + cate_id;
		System.out.println(TAG + "小组列表 page: " + page + " count: " + count + " cate_id: " + cate_id);
		NetDataHelper.getJSON_1(mContext, mGroupHandler, groupurl, true); // 获取小组的数据
	}

	private void jsonArrayToList(JSONArray data, ArrayList<Group> list) {
		try {

			// Only the first category object is read; an empty array or a missing title or
			// group_list throws, which leaves list empty and isLoadData at its previous value.
			JSONObject category = data.getJSONObject(0);
			// 保存小组的类型名
			groupCategoryName = category.getString("title");
			JSONArray arrays = category.getJSONArray("group_list");
			// A page is judged full against count: with count 5, a reply of 5 groups allows
			// another page, and a reply of 3 marks the end.
			if (arrays.length() >= count) {
				isLoadData = true;
			} else {
				isLoadData = false;
			}
			for (int i = 0; i < arrays.length(); i++) {
				// Each group is parsed on its own, so one bad entry is skipped and the rest still
				// load.
				try {
					Group group = new Group(arrays.getJSONObject(i));
					ListAddUtils.add(list, group);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 界面显示刷新
	private void updateGroupList(JSONArray jsonArray) {
		ArrayList<Group> list = new ArrayList<Group>();
		if (jsonArray != null) {
			jsonArrayToList(jsonArray, list);
		} else {
			isLoadData = false;
		}

		// The first reply after initView or fresh replaces the data. On the initial load the
		// refresh listener is attached only here, so load-more can't fire before page 1 is shown;
		// later replies append.
		if (loaddata_first) { // 是否初次加载数据

			if (list.size() == 0) {
				group_tv_wu.setVisibility(View.VISIBLE);
			}

			mCategoryAdapter.setData(list);

			listview.setOnRefreshListener(this);
			loaddata_first = false;
		} else {
			mCategoryAdapter.addData(list);
		}

		if (refreshFoot) { // 是否需要隐藏底部
			listview.footerHiden();
		}
		// Clears the refreshing state that blocks item taps, then swaps the loading layout for the
		// list and stops the spinner.
		listview.setIsRefreshable(false);

		listview.setVisibility(View.VISIBLE);
		group_refresh_layout.setVisibility(View.GONE);
		setRefresh(false);
	}

	/**
	 * Built in initView on the UI thread, so replies are handled there and may touch the views.
	 */
	public class GroupHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// msg.obj may be null, which counts as no more data. 275 hides the footer, marks
			// the end and stops the pull-refresh spinner. Other codes are ignored.
			case MyConfig.SUCCESS:
				updateGroupList((JSONArray) msg.obj);
				break;

			case MyConfig.ERROR:
				System.out.println("GroupHandler;ERROR" + " " + msg.obj
						+ " msg.what =" + msg.what);
				listview.footerHiden();
				listview.setNoData();
				setRefresh(false);
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLoadMore() {
		System.out.println(TAG+ "加载更多:  isLoadData = " + isLoadData + " refreshFoot== "
				+ refreshFoot);
		// For example, if page 1 returned 5 groups, page becomes 2 and is requested with
		// refreshFoot set; if it returned 3, the footer is hidden and the list is marked as having
		// no more data.
		if (isLoadData) {
			listview.setHasData();
			refreshFoot = true;
			page = page + 1;
			loadGroupListData(page, count, cateid);
		} else {
			listview.footerHiden();
			listview.setNoData();
		}
	}
}
