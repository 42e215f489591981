/*
 * Shows the answer options of one exam question, one row per option, with its letter and its HTML
 * content, and updates which option is selected when a row is tapped. The question type given at
 * construction sets the tap rule: radio and judge keep at most one option selected, and
 * multiselect toggles only the tapped option. Rows respond only while isTest is true, and after a
 * tap the whole list is redrawn so the letter backgrounds match the new selection.
 */
package com.ixletor.yzjc.moudle.more.examination.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ListView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.moudle.more.examination.bean.ExamConfig;
import com.ixletor.yzjc.moudle.more.examination.bean.exam.AnswerOptionsItem;
import com.ixletor.yzjc.moudle.more.examination.view_holder.SelectHolder;
import com.ixletor.yzjc.moudle.qa.URLImageParser;
import com.ixletor.yzjc.my.MyBaseAdapter;
import com.ixletor.yzjc.my.MyHolder;

import java.util.regex.Pattern;

public class SelectAdapter extends MyBaseAdapter {

	private String type;

	private boolean isTest;

	private ListView listview;

	protected SelectAdapter(Context context) {
		super(context);
	}

	public SelectAdapter(Context ct, String type, boolean isTest,ListView listview) {
		super(ct);
		this.type = type;
		this.isTest=isTest;
		this.listview = listview;
	}

	/**
	 * 绑定选项内容、选中样式和点击事件
	 */
	@Override
	protected void initView(final int position, View convertView,
			MyHolder holder) {
		SelectHolder selectHolder = (SelectHolder) holder;
		AnswerOptionsItem bean = (AnswerOptionsItem) getItem(position);
		//这里解决后台带p标签问题
		selectHolder.content.setText(Html.fromHtml(filter_P(bean.getContent().trim()), new URLImageParser(mContext,selectHolder.content), null));

		// The background depends only on isSelector. It is set on every bind so that a recycled
		// row does not keep the previous option's background.
		showSelect(bean, selectHolder);
		selectHolder.select.setText(bean.getSelect());

		// 非考试状态下选项不可点击
		convertView.setFocusable(isTest);
		convertView.setEnabled(isTest);
		
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 单选和判断只能选一项，多选切换选中状态
				switch (type) {
				// Other types, such as completion or essays, change nothing here but still trigger
				// a redraw. type must not be null, because a switch on a null String throws.
				case ExamConfig.RADIO:
				case ExamConfig.JUDGE:
					singleSelect(position);
					break;
				case ExamConfig.MULTISELECT:
					((AnswerOptionsItem) getItem(position)).setSelector(!(((AnswerOptionsItem) getItem(position)).isSelector()));
					break;
				}
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * 选择样式
	 * 
	 * @param bean
	 * @param selectHolder
	 */
	private void showSelect(final AnswerOptionsItem bean, SelectHolder selectHolder) {
		if(type=="judge"){
			if (bean.isSelector()) {
				selectHolder.select.setBackgroundResource(R.drawable.exam_select1_y);
			} else {
				selectHolder.select.setBackgroundResource(R.drawable.exam_select1_n);
			}
		}else{
			if (bean.isSelector()) {
				selectHolder.select.setBackgroundResource(R.drawable.exam_select1_y);
			} else {
				selectHolder.select.setBackgroundResource(R.drawable.exam_select1_n);
			}
		}
	}
	/*去掉p标签*/
	private String filter_P(String string) {
		// Removes opening and closing p tags, together with any attributes, so "<p
		// class=a>Yes</p>" becomes "Yes". Other markup is left for Html.fromHtml.
		String regEx="</?[p|P][^>]*>";
		Pattern p = Pattern.compile(regEx);
		return p.matcher(string).replaceAll(""); // 过滤html标签
	}

	/**
	 * 单选
	 * 
	 * @param position
	 */
	private void singleSelect(int position) {
		// Clears every option before position and then selects the tapped one. If the tapped
		// option was already selected, it is cleared instead and the loop stops, so later options
		// are left unchanged. For example, with B selected among A, B and C, tapping B leaves
		// nothing selected, and tapping C selects only C.
		for (int i = 0; i < getCount(); i++) {
			AnswerOptionsItem item = (AnswerOptionsItem) getItem(i);
			if (position == i) {
				if (item.isSelector()) {
					item.setSelector(false);
					break;
				}
				item.setSelector(true);
			} else {
				item.setSelector(false);
			}
		}
	}

	@Override
	protected MyHolder createView(int position) {
		SelectHolder holder = new SelectHolder();
		View view = View.inflate(mContext, R.layout.exam_select1, null);
		holder.setView(view);
		return holder;
	}
}
