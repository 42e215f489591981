/*
 * Lists the user's offline courses, either bought (type 0) or collected (type 1), in a paged list
 * with pull-to-refresh and load-more. initData resets paging and sends the request that matches
 * type. The reply reaches handler, which drops old data on a first load and passes the array to
 * updateCouresesList. jsonArrayToList merges each page into listData, so the adapter always
 * receives every course loaded so far.
 */
package com.ixletor.yzjc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.adapter.OfflineCourseListAdapter;
import com.ixletor.yzjc.bean.OfflineCourse;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.exception.DataInvalidException;
import com.ixletor.yzjc.moudle.offline.OffLineDetailsActivity;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.utils.ListAddUtils;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.widget.LoadDataListView;
import com.ixletor.yzjc.widget.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("ValidFragment") // 我的线下课列表
public class OwnerOfflineCoursesFragment extends MyFragment_v4 implements
		OnRefreshListener {

	private LoadDataListView listview;
	private ArrayList<OfflineCourse> listData;
	private OfflineCourseListAdapter adapter;
	private TextView kc_wu;
	private int page = 1;
	private int count = 5;
	/**
	 * True from initData until the next SUCCESS reply is applied; that reply clears listData and
	 * gets a new adapter.
	 */
	private boolean loaddata_first;
	private boolean refreshFoot;
	/**
	 * True when the last page held at least count courses; onLoadMore requests another page only
	 * while it is set.
	 */
	private boolean isLoadData;
	int type;  //0：购买的 1：收藏的

	// the system re-creates the fragment with this one; type comes back from the arguments
	public OwnerOfflineCoursesFragment() {
		super();
	}

	public OwnerOfflineCoursesFragment(int type) {
		super();
		this.type = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requires arguments, which only the int constructor sets; getArguments() returns null if
		// the no-arg constructor is used directly.
		type = getArguments().getInt("type");
		main = inflater.inflate(R.layout.load_refresh_list, null);
		initView();
		initData();
		return main;
	}

	public void initData() {
		page = 1;
		count = 5;
		loaddata_first = true;
		refreshFoot = true;
		// Any type other than 0 or 1 sends no request.
		if (type == 0) {
			loadData();
		} else if (type == 1) {
			loadCollectData();
		}
	}

	protected void loadData() {
		String url = "https://school.example/index.php?app=api&mod=User&act=getLineClassList"
				+ Utils.getTokenString(mContext);
		url += "&page=" + page;
		url += "&count=" + count;
		Log.i("info", "我的线下课列表 page：" + page + " count：" + count);
		// Shows the refresh spinner; handler turns it off after any reply.
		setRefresh(true);
		NetDataHelper.getJSON_0(mContext, handler, url, false);
	}

	// 收藏的线下课列表接口：getCollectLineClass
	protected void loadCollectData() {
		String url = "https://school.example/index.php?app=api&mod=User&act=getCollectLineClass"
				+ Utils.getTokenString(mContext);
		url += "&page=" + page;
		url += "&count=" + count;
		Log.i("info", "我收藏的线下课列表 page：" + page + " count：" + count);
		setRefresh(true);
		NetDataHelper.getJSON_0(mContext, handler, url, false);
	}

	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The empty notice is hidden on every reply. It is shown again only by ERROR, by an
			// EMPTY first page, or by a SUCCESS that leaves nothing loaded.
			kc_wu.setVisibility(View.GONE);
			super.handleMessage(msg);
			switch (msg.what) {
			case MyConfig.SUCCESS:
				System.out.println("MyConfig.SUCCESS");
				JSONArray array = (JSONArray) msg.obj;
				if (array.length() == 0) {
					kc_wu.setVisibility(View.GONE);
				}
				// After initData the old pages are dropped, so the reply starts a fresh list
				// instead of being merged onto them.
				if (loaddata_first) {
					listData.clear();
				}
				updateCouresesList(array);
				break;
			case MyConfig.ERROR:
				System.out.println("MyConfig.ERROR");
				kc_wu.setVisibility(View.VISIBLE);
				listview.footerHiden();
				break;
			case MyConfig.EMPTY:
				System.out.println("MyConfig.EMPTY");
				// An empty later page keeps the loaded list and only marks the end.
				if (page == 1) {
					kc_wu.setVisibility(View.VISIBLE);
				}
				listview.footerHiden();
				listview.setNoData();
				break;
			default:
				break;
			}
			setRefresh(false);
			listview.setVisibility(View.VISIBLE);
		};
	};

	/**
	 * <p>
	 * 解析jsonArray到对应的list当中
	 * </p>
	 * 
	 * @param data
	 * @param list
	 */
	private void jsonArrayToList(JSONArray data, ArrayList<OfflineCourse> list) {
		try {
			if (data.length() >= count) {
				com.umeng.socialize.utils.Log.i("还有数据");
				isLoadData = true;
			} else {
				com.umeng.socialize.utils.Log.i("没有数据");
				isLoadData = false;
			}

			// list first receives everything already loaded and then the new page, so it holds the
			// whole list. For example, 5 loaded plus a page of 3 gives 8 in both list and
			// listData, with isLoadData false.
			for (int i = 0; i < listData.size(); i++) {
				list.add(listData.get(i));
			}

			// A course that fails to parse ends the loop through the catch; the courses before it
			// are kept.
			for (int i = 0; i < data.length(); i++) {
				OfflineCourse course = new OfflineCourse(data.getJSONObject(i));
				ListAddUtils.add(list, course);
				ListAddUtils.add(listData, course);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (DataInvalidException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <p>
	 * 更新该页面
	 * </p>
	 * 
	 */
	protected void updateCouresesList(JSONArray array) {
		ArrayList<OfflineCourse> list = new ArrayList<OfflineCourse>();

		if (array != null) {
			jsonArrayToList(array, list);
			// Because list includes earlier pages, the notice appears only when nothing at all has
			// been loaded.
			if (list.size() == 0) {
				kc_wu.setVisibility(View.VISIBLE);
			}
		} else {
			isLoadData = false;
		}

		// Each first load, whether initial or after a refresh, binds a new adapter to listData
		// itself; later pages hand it the merged list, which then also becomes listData.
		if (loaddata_first) {

			adapter = new OfflineCourseListAdapter(mContext, listData);
			listview.setAdapter(adapter);
			listview.setOnRefreshListener(this);
			loaddata_first = false;
		} else {
			adapter.setData(list);
			listData=list;
			adapter.notifyDataSetChanged();
		}
		if (refreshFoot) {
			listview.footerHiden();
		}
		listview.setIsRefreshable(false);

		listview.setVisibility(View.VISIBLE);
		setRefresh(false);
	}

	protected void initView() {
		setSwipeRefreshLayout(main);
		listData = new ArrayList<OfflineCourse>();
		kc_wu = (TextView) main.findViewById(R.id.kc_wu);
		listview = (LoadDataListView) main.findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OfflineCourse courses = (OfflineCourse) adapter
						.getItem(position);
				Intent it = new Intent(mContext, OffLineDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("OFFLINEID", "" + courses.getCourse_id());
				it.putExtras(bundle);
				mContext.startActivity(it);
			}
		});
	}

	// 刷新
	@Override
	protected void refresh() {
		page = 1;
		// initData then sets page to 1 again, sets refreshFoot back to true, and sets
		// loaddata_first so the reply replaces the list.
		refreshFoot = false;
		if (listview != null) {
			listview.setHasData();
		}
		initData();
	}

	// 加载
	@Override
	public void onLoadMore() {

		System.out.println("加载更多: " + " isLoadData = " + isLoadData
				+ " refreshFoot== " + refreshFoot);
		if (!isLoadData) {
			listview.footerHiden();
			listview.setNoData();
			return;
		}
		// For example, after a full page 1, page becomes 2 and the same kind of list is requested
		// again, with its results merged onto listData.
		listview.setHasData();
		refreshFoot = true;
		page = page + 1;
		if (type == 0) {
			loadData();
		} else if (type == 1) {
			loadCollectData();
		}
	}

}
