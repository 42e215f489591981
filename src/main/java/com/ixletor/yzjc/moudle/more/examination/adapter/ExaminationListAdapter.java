/*
 * Shows a module's papers in the platform's two-line list row. MBaseAdapter asks initView for a
 * holder, and its setBean writes the paper title on the first line and the question count and
 * total score on the second.
 */
package com.ixletor.yzjc.moudle.more.examination.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixletor.yzjc.moudle.more.examination.activity.MBaseFragmentActivity;
import com.ixletor.yzjc.moudle.more.examination.bean.MBaseBean;
import com.ixletor.yzjc.moudle.more.examination.bean.MExamBean;
import com.ixletor.yzjc.moudle.more.examination.view_holder.MBaseViewHolder;

/** The papers of a module (MExamBean): title, then question count and score. */
public class ExaminationListAdapter extends MBaseAdapter {

	public ExaminationListAdapter(MBaseFragmentActivity activity) {
		super(activity);
	}

	@Override
	protected MBaseViewHolder initView(View convertView) {
		// Every holder gets a fresh platform simple_list_item_2 row, whose text1 and text2 ids the
		// binding below looks up.
		return new MBaseViewHolder(View.inflate(mActivity, android.R.layout.simple_list_item_2, null)) {
			@Override
			public void setBean(MBaseBean bean) {
				// The adapter must hold only MExamBean items, or this cast throws.
				MExamBean paper = (MExamBean) bean;
				((TextView) getView().findViewById(android.R.id.text1)).setText(paper.getExams_paper_title());
				((TextView) getView().findViewById(android.R.id.text2)).setText(paper.getQuestions_count() + "题  " + paper.getScore() + "分");
			}
		};
	}
}
