/*
 * Base ListView adapter that keeps a list of MBaseBean objects and draws each one through a view
 * holder that a subclass supplies. Subclasses implement initView to build a holder for a new row,
 * and getView stores that holder in the row's tag so a recycled row can reuse it. Each method that
 * changes the list (setmList, addBean, addAllBean) calls notifyDataSetChanged so the ListView
 * redraws.
 */
package com.ixletor.yzjc.moudle.more.examination.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixletor.yzjc.moudle.more.examination.activity.MBaseFragmentActivity;
import com.ixletor.yzjc.moudle.more.examination.bean.MBaseBean;
import com.ixletor.yzjc.moudle.more.examination.view_holder.MBaseViewHolder;

import java.util.ArrayList;

/**
 * 通用的ListView显示Adapter，以自定义的ViewHolder显示bean
 *
 */
public abstract class MBaseAdapter extends BaseAdapter {

	protected ArrayList<? super MBaseBean> mList = new ArrayList<>();
	protected MBaseFragmentActivity mActivity;

	public MBaseAdapter(MBaseFragmentActivity activity) {
		super();
		this.mActivity = activity;
	}

	@SuppressWarnings("unchecked")
	public void setmList(Object mList) {
		// The unchecked cast checks only that the argument is an ArrayList. The element types are
		// checked later, when getItem casts each element to MBaseBean.
		this.mList = (ArrayList<? super MBaseBean>) mList;
		notifyDataSetChanged();
	}

	public void addBean(MBaseBean bean) {
		// mList starts as an empty list, so addBean and addAllBean work before setmList has run.
		this.mList.add(bean);
		notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public void addAllBean(Object mList) {
		this.mList.addAll((ArrayList<? extends MBaseBean>) mList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With a null list set, an empty one is created, so the adapter shows zero rows instead of
		// failing.
		if (mList == null)
			mList = new ArrayList<>();
		return mList.size();
	}

	@Override
	public MBaseBean getItem(int position) {
		return (MBaseBean) mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected void showData(MBaseViewHolder holder, MBaseBean object, int position) {
		holder.setBean(object);
	}

	/**
	 * 更新view的方法，目前仅仅需要holder
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MBaseViewHolder holder;
		// initView runs only when a new row is created. A recycled row gets its holder back from
		// the tag set here, and initListener and showData run on every bind.
		if (convertView == null) {
			holder = initView(convertView);
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			holder = (MBaseViewHolder) convertView.getTag();
		}
		holder.initListener();
		showData(holder, getItem(position), position);
		return convertView;
	}

	/** 暴露初始化view的方法 */
	protected abstract MBaseViewHolder initView(View convertView);
}
