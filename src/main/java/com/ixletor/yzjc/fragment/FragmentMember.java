/*
 * Shows the courses tied to one vip_id in a two-column grid and opens a detail screen when one is
 * tapped. onCreateView builds the views and sends the only request this code starts itself. The
 * reply comes back through ListMallHandler, which hands a JSONArray to updateMallGoodsList. That
 * method parses the courses, installs a footer that opens a search screen for the same vip_id, and
 * replaces or appends the adapter's items according to LoadType.
 */
package com.ixletor.yzjc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.activity.CommonSearchNewActivity;
import com.ixletor.yzjc.adapter.MemberCourseRecylerAdapter;
import com.ixletor.yzjc.bean.MemberCourse;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.exception.DataInvalidException;
import com.ixletor.yzjc.listener.LoadMoreListener;
import com.ixletor.yzjc.moudle.course.CoursesDetailsActivity;
import com.ixletor.yzjc.moudle.more.mall.HeaderAndFooterRecyclerViewAdapter;
import com.ixletor.yzjc.moudle.more.mall.HeaderSpanSizeLookup;
import com.ixletor.yzjc.moudle.more.mall.RecyclerViewUtils;
import com.ixletor.yzjc.moudle.more.mall.SampleMoreFooter;
import com.ixletor.yzjc.moudle.zhibo.ZhiBoDetailsActivity;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the courses of one vip_id in a two-column grid. vip_id comes from the constructor and is kept
 * in the arguments, so a fragment the system re-creates with the no-arg constructor keeps it.
 */
@SuppressLint("ValidFragment")
public class FragmentMember extends MyFragment_v4 implements AdapterView.OnItemClickListener {

	private static final String TAG = "FragmentMall";

	private static final String LOAD_MORE = "load_more"; // 加载更多
	private static final String LOAD_NEW = "load_new"; //重新加载
	private String url;

	private ArrayList<MemberCourse> listDatas;
	/**
	 * Decides what updateMallGoodsList does with a reply: LOAD_NEW replaces the adapter items,
	 * LOAD_MORE appends them, and any other value leaves the adapter untouched.
	 */
	private String LoadType = ""; // 加载更多加载新的数据
	private TextView tv_wu;
	private RecyclerView mRecyclerView = null;
	private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
	private MemberCourseRecylerAdapter mDataAdapter = null;

	private boolean hasData = true; // 是否还有数据可以加载

	private Handler listHandler; // 加载列表的handler
	/**
	 * Stays 0 when the fragment has no arguments.
	 */
	private int vip_id;

	public FragmentMember() {
		super();
	}

	public FragmentMember(int vip_id) {
		super();
		this.vip_id = vip_id;
		Bundle args = new Bundle();
		args.putInt("vip_id", vip_id);
		setArguments(args);
	}

	public void onStart() {
		super.onStart();

	}

	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		main = inflater.inflate(R.layout.fragment_member, null);
		// Arguments survive re-creation through the no-arg constructor, so the id is read back
		// from them instead of relying on the constructor field.
		if (getArguments() != null) {
			vip_id = getArguments().getInt("vip_id");
		}
		// Created before the request because the reply is delivered to it; it is built on the UI
		// thread, so replies are handled there, where the views may be touched.
		listHandler = new ListMallHandler();

		tv_wu = (TextView) main.findViewById(R.id.tv_wu);
		listDatas = new ArrayList<MemberCourse>();
		LoadType = LOAD_NEW; // 重新加载

		loadListMallData(vip_id); // 加载第一页数据

		mRecyclerView = (RecyclerView) main.findViewById(R.id.list);
		mDataAdapter = new MemberCourseRecylerAdapter(getActivity());
		mDataAdapter.addAll(listDatas);

		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(
				mDataAdapter);

		mDataAdapter
				.setOnItemClickListener(new MemberCourseRecylerAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						MemberCourse data = mDataAdapter
								.getItem(position);
						Intent it = null;
						// A type of "1" opens the course detail screen; every other non-null type
						// opens the live detail screen.
						if(data.getType().equals("1")){
							it = new Intent(mContext, CoursesDetailsActivity.class);
						}else{
							it = new Intent(mContext, ZhiBoDetailsActivity.class);
						}
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("data", data);
						mContext.startActivity(it);
					}
				});

		mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
		final GridLayoutManager manager = new GridLayoutManager(getActivity(),
				2);
		// The lookup gets the wrapping adapter that was just set on the view and the grid's span
		// count of 2, so setAdapter must come first or it would receive null.
		manager.setSpanSizeLookup(new HeaderSpanSizeLookup(
				(HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(),
				manager.getSpanCount()));
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setNestedScrollingEnabled(true);

		return main;
	}

	/**
	 * 加载会员课程数据
	 */
	public void loadListMallData(int vip_id) {
		// The query carries the token and vip_id but no page number, so calling this again, as
		// loadMore does, asks for the same courses.
		url = "https://school.example/index.php?app=api&mod=User&act=userVipCourse"
				+ Utils.getTokenString(getActivity());
		url += "&vip_id=" + vip_id;
		System.out.println(TAG + "获取会员课程 vip_id: " + vip_id);

		NetDataHelper.getJSON_1(mContext, listHandler, url, false); // 获取课程的数据

	}

	/**
	 * 加载更多数据
	 */
	private void loadMore() {

		LoadType = LOAD_MORE;
		loadListMallData(vip_id);
	}

	/**
	 * 加载新的列表
	 */
	private void updateMallGoodsList(JSONArray listArray) {
		try {
			ArrayList<MemberCourse> lists = new ArrayList<MemberCourse>();
			// The empty notice follows this reply alone: a reply of 4 courses hides it, and a
			// later empty LOAD_MORE reply shows it again while the grid keeps its items.
			if (listArray.length() == 0) {
				tv_wu.setVisibility(View.VISIBLE);
			} else {
				tv_wu.setVisibility(View.GONE);
			}

			// If a course fails to parse, the catch skips the rest: courses parsed so far stay in
			// listDatas, but the footer and adapter are not updated for this reply. For example,
			// with 3 entries and the second one bad, listDatas gains 1 and the grid is unchanged.
			for (int i = 0; i < listArray.length(); i++) {
				MemberCourse course = new MemberCourse(listArray.getJSONObject(i));
				listDatas.add(course);
				lists.add(course);
			}
			// The footer is set again after every successful parse; tapping it opens the search
			// screen with search type "4" and this vip_id as a string.
			RecyclerViewUtils.setFooterView(mRecyclerView,
					new SampleMoreFooter(mContext, new LoadMoreListener() {
						@Override
						public void onLoadMoreFooterClick() {
							Intent intent = new Intent(mContext,CommonSearchNewActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("TOSEARCHTYPE", "4");
							bundle.putString("vip_id", vip_id+"");
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
					}));

			if (LoadType.equals(LOAD_MORE)) {
				System.out.println("加载更多" + listDatas.size());
				addItems(lists);
			} else if (LoadType.equals(LOAD_NEW)) {
				System.out.println("重新加载数据" + listDatas.size() + lists.size());

				mDataAdapter.setDatas(lists);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (DataInvalidException e) {
			e.printStackTrace();
		}
	}

	// ROWS ADD DATA
	private void addItems(ArrayList<MemberCourse> list) {
		mDataAdapter.addAll(list);
	}

	private void notifyDataSetChanged() {
		mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
	}

	/**
	 * 点击item发起事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Grid taps go through the listener set on mDataAdapter in onCreateView; this AdapterView
		// callback only reads the parent id.
		parent.getId();
	}

	// ///////////////////Handler消息处理///////////////////////
	/**
	 * 加载列表数据的处理
	 */
	public class ListMallHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// SUCCESS must carry a JSONArray in msg.obj; ERROR only logs, and EMPTY shows the
			// empty notice without touching the grid.
			switch (msg.what) {
			case MyConfig.SUCCESS:
				System.out.println("返回结果 SUCCESS");
				// 成功的结果请求
				updateMallGoodsList((JSONArray) msg.obj);
				break;
			case MyConfig.ERROR:
				System.out.println("返回结果 ERROR");

				break;
			case MyConfig.EMPTY:
				tv_wu.setVisibility(View.VISIBLE);
				System.out.println("返回结果 EMPTY");

			default:
				break;
			}
		}

	}

}
