package com.ixletor.yzjc.moudle.more.examination.view_holder;

import android.view.View;

import com.ixletor.yzjc.moudle.more.examination.bean.MBaseBean;

/** The views of one MBaseAdapter row: setBean shows a bean in them. */
public abstract class MBaseViewHolder {
	private final View view;

	public MBaseViewHolder(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}

	/** Sets the row's own listeners; MBaseAdapter calls it on every bind. */
	public void initListener() {
	}

	public abstract void setBean(MBaseBean bean);
}
