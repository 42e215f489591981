package com.ixletor.yzjc.moudle.more.examination.view_holder;

import android.view.View;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.my.MyHolder;

/** An answer option row (exam_select1): its letter and its content. */
public class SelectHolder extends MyHolder {
	public TextView content;
	public TextView select;

	@Override
	public void setView(View item) {
		super.setView(item);
		content = (TextView) item.findViewById(R.id.content);
		select = (TextView) item.findViewById(R.id.select);
	}
}
