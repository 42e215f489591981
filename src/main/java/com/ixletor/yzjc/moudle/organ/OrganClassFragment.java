/*
 * Shows one organization's courses in a vertical list, fetched page by page from the server.
 * onCreateView reads the organization from the arguments, builds the views and the list, then
 * requests page 1. Scrolling to the bottom calls loadMore, which advances the page and requests
 * again. Replies reach RecylerHandler: SUCCESS goes to updateList, while ERROR and EMPTY adjust
 * the page number, the footer and the empty-text view. LoadType decides whether a reply replaces
 * the list or is appended to it, and hasData, set from the size of the last page, decides whether
 * the next scroll to the bottom loads or shows the end footer.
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
import com.ixletor.yzjc.adapter.OrganCourseRecyclerAdapter;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.exception.DataInvalidException;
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

@SuppressLint("ValidFragment")
public class OrganClassFragment extends MyFragment_v4 {
    private RecyclerView mRecyclerView = null;
    /**
     * True while the last page came back full; it starts true so the first scroll to the bottom is
     * allowed to load.
     */
    private boolean hasData = true;
    /**
     * Holds LOAD_NEW or LOAD_MORE, telling updateList and the handler whether the reply belongs to
     * the first page or to an extra page.
     */
    private String LoadType = "";
    private final static String LOAD_NEW = "load_new";
    private final static String LOAD_MORE = "load_more";

    private OrganCourseRecyclerAdapter mDataAdapter;
    private Context mContext;
    private OrganiztionBean organiztionBean;
    private Handler mHandler;
    /**
     * Gathers every course parsed so far, across all pages.
     */
    private ArrayList<Courses> listDatas;  //所有数据
    /**
     * Page numbers start at 1; count is the page size, set to 3 in initRecylerView and also used
     * to judge whether more data exists.
     */
    private int page;
    private int count;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private TextView tv_wu;

    /**
     * Used when the system recreates the fragment; onCreateView still expects arguments that hold
     * "ORGAN".
     */
    public OrganClassFragment() {
    }

    public OrganClassFragment(OrganiztionBean organiztionBean) {
        super();
        Bundle args = new Bundle();// 机构存入参数，系统重建Fragment时可取回；
        args.putSerializable("ORGAN", organiztionBean);
        setArguments(args);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read here rather than kept from the constructor, so the value is also available after
        // recreation.
        organiztionBean = (OrganiztionBean) getArguments().getSerializable("ORGAN");
        View view = inflater.inflate(R.layout.orange_class_fragment, container, false);
        initView(view);
        initRecylerView(view);
        LoadType = LOAD_NEW;
        loadOrganCourseData();
        return view;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mContext is ready for the adapter, the token
        // string and the (Activity) casts used for the footer.
        mContext = context;
    }

    private LinearLayout prog_layout;

    private void initView(View view) {
        tv_wu = (TextView) view.findViewById(R.id.tv_wu);
        LinearLayout fragment_place = (LinearLayout) view.findViewById(R.id.fragment_place);
        ChuYouApp.getInstance().setNetState(fragment_place);
        prog_layout = (LinearLayout) view.findViewById(R.id.prog_layout);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initRecylerView(View view) {
        page = 1;
        count = 3;
        // The Handler is built on the thread running onCreateView, so its replies are handled on
        // the UI thread and can touch views.
        mHandler = new RecylerHandler();

        listDatas = new ArrayList<>();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        mDataAdapter = new OrganCourseRecyclerAdapter(mContext);
        mDataAdapter.setSid(organiztionBean.getSchool_id() + "");
        mDataAdapter.addAll(listDatas);
        // The wrapper provides the footer that RecyclerViewStateUtils switches between Loading,
        // Normal and TheEnd.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
        mDataAdapter.setOnItemClickListener(new OrganCourseRecyclerAdapter.OnItemClickListener() {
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
        LoadType = LOAD_NEW;
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A Loading footer means a request is still pending, so returning here stops the same
            // page from being requested twice.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            if (hasData == true) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState((Activity) mContext,mRecyclerView, count, LoadingFooter.State.Loading, null);
                loadMore();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState((Activity) mContext,mRecyclerView, count, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * 滑动到底部时加载下一页
     */

    private void loadMore() {
        // The page is advanced before the request, and the ERROR case in the handler steps it back
        // if the request fails.
        page++;
        LoadType = LOAD_MORE;
        loadOrganCourseData();
    }


    private void loadOrganCourseData() {
        String url = "https://api.example/index.php?app=api&mod=Video&act=videoList" + Utils.getTokenString(mContext);// 接口
        String params = "&";
        params += "page=" + page;
        params += "&";
        params += "count=" + count;
        params += "&";
        // With page 2 and a count of 3, the query is "&page=2&count=3&school_id=<id>", appended
        // after the token string.
        params += "school_id=" + organiztionBean.getSchool_id();
        url += params;
        System.out.println("机构的课程列表 params: " + params);
        NetDataHelper.getJSON_0(mContext, mHandler, url, false);
    }

    private void updateList(JSONArray mJSONArray) {

        try {
            ArrayList<Courses> lists = new ArrayList<Courses>();
            // With a count of 3, a reply of 3 items keeps hasData true and lets the next scroll
            // request another page. A reply of 2 sets it false, and the footer then shows the end.
            if (mJSONArray.length() >= count) {
                com.umeng.socialize.utils.Log.i("还有数据");
                hasData = true;
            } else {
                com.umeng.socialize.utils.Log.i("没有数据");
                hasData = false;
            }
            // The empty hint appears only when the first page returns no items; a short extra page
            // leaves the existing list visible.
            if (LoadType.equals(LOAD_NEW) && mJSONArray.length() == 0) {
                tv_wu.setVisibility(View.VISIBLE);
            } else {
                tv_wu.setVisibility(View.GONE);
            }

            for (int i = 0; i < mJSONArray.length(); i++) {
                // A parse failure here skips the adapter update below, although the items already
                // parsed stay in listDatas.
                Courses curCourse = new Courses(mJSONArray.getJSONObject(i));
                listDatas.add(curCourse);
                lists.add(curCourse);
            }
            if (LoadType.equals(LOAD_MORE)) {
                System.out.println("加载更多" + listDatas.size() + lists.size());
                addItems(lists);//会追加到list里
            } else if (LoadType.equals(LOAD_NEW)) {
                System.out.println("重新加载数据" + listDatas.size() + lists.size());
                // A new load hands the adapter only this page's items, replacing anything it
                // showed before.
                mDataAdapter.setDatas(lists);
            }

            // The thread pauses for one second before the footer changes state.
            Thread.sleep(1000);
            if (hasData == true) {
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState((Activity) mContext,mRecyclerView, count, LoadingFooter.State.TheEnd, null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Resetting the footer to Normal lets a later scroll try again; hasData was already
            // set from the array length.
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        } catch (DataInvalidException e) {
            e.printStackTrace();
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void addItems(ArrayList<Courses> list) {
        mDataAdapter.addAll(list);

    }

    public class RecylerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyConfig.SUCCESS: // 访问接口返回成功，更新UI
                    System.out.println("返回结果 SUCCESS" + msg.obj.toString());
                    // The SUCCESS payload is expected to be a JSONArray of course objects.
                    JSONArray mJSONArray = (JSONArray) msg.obj; // 拿到 数据的Object
                    updateList(mJSONArray);
                    break;
                case MyConfig.ERROR: // 这是访问接口返回失败
                    System.out.println("返回结果 ERROR");
                    if (LoadType.equals(LOAD_MORE)) {// 加载更多失败：退回页码，滑到底部时重新加载该页
                        page--;
                        // Without this reset the footer would stay in Loading, and onLoadNextPage
                        // would keep returning early.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                    break;
                case MyConfig.EMPTY: // 返回的数据为空
                    System.out.println("返回结果 EMPTY");
                    // An empty first page clears the list and shows the hint. An empty extra page
                    // marks the end in the footer instead.
                    if (LoadType.equals(LOAD_NEW)) {
                        System.out.println("加载更多");
                        listDatas.clear();
                        mDataAdapter.setDatas(listDatas);
                        tv_wu.setVisibility(View.VISIBLE);

                    } else {
                        System.out.println("重新加载数据" + listDatas.size());
                        RecyclerViewStateUtils.setFooterViewState((Activity) mContext,mRecyclerView, count, LoadingFooter.State.TheEnd, null);
                        tv_wu.setVisibility(View.GONE);
                    }

                    break;
            }
        }
    }
}
