/*
 * Shows the home tab of an organization as a vertical list built by OrganHomeListAdapter, wrapped
 * in a HeaderAndFooterRecyclerViewAdapter. The organization comes through the fragment arguments
 * under "ORGAN" and is read in onCreate. The view is inflated once and reused when the fragment is
 * recreated inside the pager.
 */
package com.ixletor.yzjc.moudle.organ;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.adapter.OrganHomeListAdapter;
import com.ixletor.yzjc.moudle.more.mall.HeaderAndFooterRecyclerViewAdapter;
import com.ixletor.yzjc.moudle.organ.bean.OrganiztionBean;
import com.ixletor.yzjc.my.MyFragment_v4;

/**
 * 机构主页Fragment；
 */
@SuppressLint("ValidFragment")
public class OrganHomeFragment extends MyFragment_v4 {
    private View rootView;
    private Context mContext;
    private OrganHomeListAdapter adapter;
    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private OrganiztionBean organiztionBean;

    public OrganHomeFragment() {
    }

    /**
     * The bean is stored only in the arguments; the field is filled from them in onCreate.
     */
    public OrganHomeFragment(OrganiztionBean organiztionBean) {
        Bundle args = new Bundle();// 机构存入参数，系统重建Fragment时可取回；
        args.putSerializable("ORGAN", organiztionBean);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments keeps working when the system recreates the fragment through
        // the empty constructor and restores the saved arguments.
        organiztionBean = (OrganiztionBean) getArguments().getSerializable("ORGAN");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused rootView may still be attached to its old container; it is detached first
        // because a view can have only one parent.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated with no parent; the pager attaches the returned view.
            rootView = inflater.inflate(R.layout.orange_home_fragment, null);
            initView(rootView);
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so mContext is set when initView builds the adapter
        // and layout manager.
        this.mContext = activity;
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        adapter = new OrganHomeListAdapter(mContext, organiztionBean);
        // The list adapter is wrapped so headers and footers can be added around its items.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(true);

    }

}
