package com.ixletor.yzjc.moudle.more.examination.adapter;

import com.ixletor.yzjc.moudle.more.examination.activity.MBaseFragmentActivity;

/** A list of exam categories; MoreOnlineTestActivity declares one but shows its categories with ExamTypeRecyclerAdapter. */
public abstract class ExaminationClassifyListAdapter extends MBaseAdapter {

	public ExaminationClassifyListAdapter(MBaseFragmentActivity activity) {
		super(activity);
	}
}
