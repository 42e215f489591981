package com.ixletor.yzjc.moudle.more.examination.bean;

/**
 * 考试模块 (one row of getExamsMoudles): its papers are listed by MoreOnlineTestActivity;
 * is_practice 0 means its papers can only be taken as a formal exam.
 */
public class Moudles extends MBaseBean {
	private String exams_module_id;
	private String title;
	private int is_practice;

	public String getExams_module_id() {
		return exams_module_id;
	}

	public String getTitle() {
		return title;
	}

	public int getIs_practice() {
		return is_practice;
	}
}
