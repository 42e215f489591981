/*
 * Holds one answer option: its id, its content and its right-answer marker as strings, plus
 * whether the user chose it and the user's answer text.
 */
package com.ixletor.yzjc.moudle.more.examination.bean;

public class ExaminationOptionBean extends MBaseBean {
	/**
	 * 选择项id
	 */
	private String option_id;
	/**
	 * 选择项内容
	 */
	private String option_content;
	/**
	 * 是否正确答案
	 */
	private String is_right;

	/**
	 * 用户是否选择答案
	 */
	private boolean user_check;
	/**
	 * 用户答案
	 */
	private String user_answer;

	public void setOption_id(String option_id) {
		this.option_id = option_id;
	}

	public String getOption_id() {
		return this.option_id;
	}

	public void setOption_content(String option_content) {
		this.option_content = option_content;
	}

	public String getOption_content() {
		return this.option_content;
	}

	/**
	 * is_right is kept as a string and is not interpreted here.
	 */
	public void setIs_right(String is_right) {
		this.is_right = is_right;
	}

	public String getIs_right() {
		return this.is_right;
	}

	/**
	 * user_check is false until setUser_check is called, so every option starts unchosen.
	 */
	public boolean isUser_check() {
		return user_check;
	}

	public void setUser_check(boolean user_check) {
		this.user_check = user_check;
	}

	public String getUser_answer() {
		return user_answer;
	}

	public void setUser_answer(String user_answer) {
		this.user_answer = user_answer;
	}

}
