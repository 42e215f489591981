package com.ixletor.yzjc.moudle.more.examination.bean.exam;

import com.ixletor.yzjc.moudle.more.examination.bean.ExaminationOptionBean;

/**
 * An answer option as SelectAdapter shows it: its letter (select), its content and whether the
 * user picked it, which ExaminationOptionBean keeps as user_check.
 */
public class AnswerOptionsItem extends ExaminationOptionBean {
	private String select;

	public String getSelect() {
		return select;
	}

	public String getContent() {
		return getOption_content();
	}

	public boolean isSelector() {
		return isUser_check();
	}

	public void setSelector(boolean selector) {
		setUser_check(selector);
	}
}
