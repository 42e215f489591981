/*
 * Defines the question-type strings that SelectAdapter switches on to choose single or multiple
 * selection.
 */
package com.ixletor.yzjc.moudle.more.examination.bean;

public class ExamConfig {
	/** 单选 */
	public static final String RADIO = "radio";
	/** 多选 */
	public static final String MULTISELECT = "multiselect";
	/** 判断 */
	public static final String JUDGE = "judge";
	/** 填空 */
	public static final String COMPLETION = "completion";
	/** 解答题 */
	public static final String ESSAYS = "essays";
}
