package com.ixletor.yzjc.moudle.more.examination.bean;

import java.util.ArrayList;

/** 考试分类 (getSubjectCategory): a subject and its sub-subjects. */
public class TestClassify {
	private String subject_id;
	private String title;
	private ArrayList<TestClassify> child;

	public String getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The sub-subjects, or null for a subject that has none. */
	public ArrayList<TestClassify> getChild() {
		return child;
	}
}
