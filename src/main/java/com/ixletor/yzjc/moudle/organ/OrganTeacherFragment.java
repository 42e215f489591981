/*
 * Shows a paged list of one organisation's lecturers in a RecyclerView, fetching ten at a time
 * from the teacher-list API. onCreateView reads the organisation from the arguments, then
 * initRecylerView wires the adapter, layout and endless-scroll listener and fires the first
 * loadNew. Each load builds a request from page, count and the school id and hands it, with
 * mHandler, to NetDataHelper.getJSON_0, and RecylerHandler then routes the success, error and
 * empty replies. LoadType, page, hasData and the footer state are shared by these steps, and the
 * scroll listener only asks for more while the footer is not Loading and hasData is true.
 */
package com.ixletor.yzjc.moudle.organ;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.adapter.OrganTeacherRecyclerAdapter;
import com.ixletor.yzjc.bean.Lecturer;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.moudle.more.mall.EndlessRecyclerOnScrollListener;
import com.ixletor.yzjc.moudle.more.mall.HeaderAndFooterRecyclerViewAdapter;
import com.ixletor.yzjc.moudle.more.mall.LoadingFooter;
import com.ixletor.yzjc.moudle.more.mall.RecyclerViewStateUtils;
import com.ixletor.yzjc.moudle.organ.bean.OrganiztionBean;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Suppresses the lint warning raised by the non-default constructor below.
 */
@SuppressLint("ValidFragment")
public class OrganTeacherFragment extends MyFragment_v4 {

    /**
     * Page number sent with the next request; it is set to 1 in initRecylerView, raised by
     * loadMore and stepped back when a load-more fails.
     */
    private int page;
    /**
     * Page size, and also the threshold in updateList: a reply with fewer than count items marks
     * the last page.
     */
    private int count;

    private Context mContext;
    private RecyclerView mRecyclerView = null;

    private OrganTeacherRecyclerAdapter mDataAdapter = null;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private ArrayList<Lecturer> listDatas;  //讲师列表

    private static final String LOAD_NEW = "load_new";
    private static final String LOAD_MORE = "load_more";

    /**
     * Whether another page may exist; it starts true so the first scroll to the bottom can request
     * page 2, and it is recomputed after each successful reply.
     */
    private boolean hasData = true;
    /**
     * Which kind of request is in flight, LOAD_NEW or LOAD_MORE; the handler reads it to choose
     * between replacing rows and appending them.
     */
    private String LoadType = "";

    private Handler mHandler;
    private TextView tv_wu;

    private LinearLayout prog_layout;

    private OrganiztionBean organiztionBean;

    /**
     * Empty constructor used when the system recreates the fragment; onCreateView still expects
     * the ORGAN argument to be present.
     */
    public OrganTeacherFragment() {
    }

    public OrganTeacherFragment(OrganiztionBean organiztionBean) {
        Bundle args = new Bundle();// 机构存入参数，系统重建Fragment时可取回；
        args.putSerializable("ORGAN", organiztionBean);
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so later code can cast it to Activity for the footer calls; onAttach runs before
        // onCreateView, so it is set by the time the list is built.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments holding key ORGAN, as the bean constructor sets; the school id sent
        // with every request comes from this bean.
        organiztionBean = (OrganiztionBean) getArguments().getSerializable("ORGAN");
        View view = inflater.inflate(R.layout.orange_teacher_fragment, container, false);
        initView(view);
        initRecylerView(view);

        return view;
    }

    private void initView(View view) {
        tv_wu = (TextView) view.findViewById(R.id.tv_wu);

        LinearLayout fragment_place = (LinearLayout) view.findViewById(R.id.fragment_place);
        ChuYouApp.getInstance().setNetState(fragment_place);
        prog_layout = (LinearLayout) view.findViewById(R.id.prog_layout);
    }

    private void initRecylerView(View view) {
        page = 1;
        count = 10;
        mHandler = new RecylerHandler();
        listDatas = new ArrayList<Lecturer>();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);

        mDataAdapter = new OrganTeacherRecyclerAdapter(mContext);
        mDataAdapter.addAll(listDatas);
        // The data adapter is wrapped so that RecyclerViewStateUtils can attach and switch a
        // loading footer below the rows.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
        mDataAdapter.setOnItemClickListener(new OrganTeacherRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);


        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // The first page is requested as soon as the list is wired, and loadNew is called from
        // nowhere else.
        loadNew();

    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Ignores repeated bottom-of-list events while a request is pending, so the same page
            // is not requested twice.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            // When hasData is false, the footer is only switched to TheEnd and no request is made.
            if (hasData) {
                RecyclerViewStateUtils.setFooterViewState((Activity) mContext, mRecyclerView, count, LoadingFooter.State.Loading, null);
                loadMore();
            } else {
                RecyclerViewStateUtils.setFooterViewState((Activity) mContext, mRecyclerView, count, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    private void loadNew() {
        LoadType = LOAD_NEW;
        loadData();
    }

    private void loadMore() {
        // The page is advanced before the request is sent, for example from 1 to 2; the ERROR
        // branch in the handler undoes this.
        page++;
        LoadType = LOAD_MORE;
        loadData();
    }

    private void loadData() {
        String baseUrl = "https://api.school.example/index.php?app=api&mod=Teacher&act=getTeacherList";


        String params = "";
        params += ("&page=" + page);
        params += ("&count=" + count);
        // organiztionBean must be non-null here; onCreateView reads it before initRecylerView
        // calls loadNew.
        params += ("&school_id=" + organiztionBean.getSchool_id());

        System.out.println("机构的讲师列表 url: " + baseUrl + params);
        // The token string from Utils goes between the base URL and the paging parameters, so the
        // URL logged above does not include it.
        String url = baseUrl + Utils.getTokenString(mContext) + params;
        // The reply is delivered to mHandler, whose message codes drive the rest of the load.
        NetDataHelper.getJSON_0(mContext, mHandler, url, false);
    }

    public class RecylerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyConfig.SUCCESS: // success

                    System.out.println("返回结果 SUCCESS" + msg.obj.toString());
                    // A SUCCESS message carries the list as a JSONArray in msg.obj.
                    updateList((JSONArray) msg.obj);

                    break;

                case MyConfig.ERROR: // error

                    System.out.println("返回结果 ERROR");
                    if (LoadType.equals(LOAD_MORE)) {// 加载更多失败：退回页码，滑到底部时重新加载该页
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                    break;

                case MyConfig.EMPTY: // empty

                    System.out.println("返回结果 EMPTY");
                    // An empty first page clears the list and shows the placeholder text. An empty
                    // later page, such as the one that follows a final page of exactly ten rows,
                    // sets the footer to TheEnd instead.
                    if (LoadType.equals(LOAD_NEW)) {
                        System.out.println("加载更多");
                        listDatas.clear();
                        mDataAdapter.setDatas(listDatas);
                        tv_wu.setVisibility(View.VISIBLE);
                    } else {
                        System.out.println("重新加载数据" + listDatas.size());
                        RecyclerViewStateUtils.setFooterViewState((Activity) mContext, mRecyclerView, count, LoadingFooter.State.TheEnd, null);
                        tv_wu.setVisibility(View.GONE);
                    }

                    break;
            }
        }
    }

    private void updateList(JSONArray listArray) {
        try {
            ArrayList<Lecturer> lists = new ArrayList<Lecturer>();
            // With count 10, a reply of 10 rows keeps hasData true so another page is tried, while
            // a reply of 7 rows ends paging.
            if (listArray.length() >= count) {
                com.umeng.socialize.utils.Log.i("还有数据");
                hasData = true;
            } else {
                com.umeng.socialize.utils.Log.i("没有数据");
                hasData = false;
            }

            // The placeholder shows only for an empty first page; every other reply hides it.
            if (LoadType.equals(LOAD_NEW) && listArray.length() == 0) {
                tv_wu.setVisibility(View.VISIBLE);
            } else {
                tv_wu.setVisibility(View.GONE);
            }

            for (int i = 0; i < listArray.length(); i++) {
                // Each JSON object becomes a Lecturer; a malformed element throws JSONException,
                // which skips the adapter update and the footer change below.
                Lecturer lecturer = new Lecturer(listArray.getJSONObject(i));
                listDatas.add(lecturer);
                lists.add(lecturer);
            }

            // A load-more appends only the new rows to the adapter, while a fresh load replaces
            // the adapter's contents with this page.
            if (LoadType.equals(LOAD_MORE)) {
                System.out.println("加载更多");
                addItems(lists);
            } else if (LoadType.equals(LOAD_NEW)) {

                System.out.println("重新加载数据" + listDatas.size() + lists.size());
                mDataAdapter.setDatas(lists);
            }

            Thread.sleep(1000);

            // The footer returns to Normal so that scrolling can trigger the next page, or it
            // shows TheEnd once hasData is false.
            if (hasData) {
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            } else {
                RecyclerViewStateUtils.setFooterViewState((Activity) mContext, mRecyclerView, count, LoadingFooter.State.TheEnd, null);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    private void addItems(ArrayList<Lecturer> list) {
        mDataAdapter.addAll(list);
    }
}
