/*
 * Stores one exam's fields: twenty-three exam_ strings holding ids, names, times, flags and modes,
 * a paper_id string, and int fields for is_test, count, test_number, score_sum and content_sum.
 * Setters store values exactly as given, with no parsing or checks. equals and hashCode use every
 * field except test_number, so two beans filled with the same values are equal and hash alike.
 * Because it extends MBaseBean it is Serializable and can be listed by MBaseAdapter.
 */
package com.ixletor.yzjc.moudle.more.examination.bean;

/**
 * 考试bean
 *
 */
public class ExaminationBean extends MBaseBean {
	/** 考试id */
	private String exam_id;
	/** 考试名称 */
	private String exam_name;
	/** 考试描述 */
	private String exam_describe;
	/** 考试状态 */
	private String exam_status;
	/** 类别id */
	private String exam_categoryid;
	/** 考试总时间 */
	private String exam_total_time;
	/** 考试开始时间 */
	private String exam_begin_time;
	/** 考试结束时间 */
	private String exam_end_time;
	/** 及格线 */
	private String exam_passing_grade;
	/** 考试作答次数模式 */
	private String exam_times_mode;
	/** 题目随机标志 */
	private String exam_qsn_random_flg;
	/** 考试成绩发布时间模式 */
	private String exam_publish_result_tm_mode;
	/** 考试成绩发布时间 */
	private String exam_publish_result_tm;
	/** 考试成绩发布标志 */
	private String exam_publish_result_flg;
	/** 所有参加考试的人数 */
	private String exam_all_person;
	/** 用户报名标志 */
	private String exam_user_signup_flg;
	/** 用户报名时间 */
	private String exam_user_signup_time;
	/** 用户报名结束 */
	private String exam_user_signup_end;
	/** 考试通过后允许参加标志 */
	private String exam_passing_again_flg;
	/** 管理员 */
	private String exam_admin;
	/** 更改时间 */
	private String exam_update_date;
	/** 录入时间 */
	private String exam_insert_date;
	/** 删除标志 */
	private String exam_is_del;

	/** 是否考试 */
	private int is_test;
	/**
	 * Plain int that stays 0 until setCount is called. Like the other fields, it takes part in
	 * equals and hashCode.
	 */
	private int count;
	/** 试卷id */
	private String paper_id;

	/** 试题数量 */
	private int test_number;
	/** 总分 */
	private int score_sum;
	/** 总的内容数量 */
	private int content_sum;
	
	/**
	 * paper_id, test_number, score_sum and content_sum are stored as given. test_number alone is
	 * left out of equals and hashCode, so two beans that differ only in it compare equal.
	 */
	public String getPaper_id() {
		return paper_id;
	}

	public void setPaper_id(String paper_id) {
		this.paper_id = paper_id;
	}

	public int getTest_number() {
		return test_number;
	}

	/**
	 * Any int is accepted here, including zero or a negative value, because the range is not
	 * checked.
	 */
	public void setTest_number(int test_number) {
		this.test_number = test_number;
	}

	public int getScore_sum() {
		return score_sum;
	}

	public void setScore_sum(int score_sum) {
		this.score_sum = score_sum;
	}

	public int getContent_sum() {
		return content_sum;
	}

	public void setContent_sum(int content_sum) {
		this.content_sum = content_sum;
	}

	/**
	 * exam_id is only one of the compared fields, so two beans with the same id but different
	 * names are not equal.
	 */
	public void setExam_id(String exam_id) {
		this.exam_id = exam_id;
	}

	public String getExam_id() {
		return this.exam_id;
	}

	public void setExam_name(String exam_name) {
		this.exam_name = exam_name;
	}

	public String getExam_name() {
		return this.exam_name;
	}

	public void setExam_describe(String exam_describe) {
		this.exam_describe = exam_describe;
	}

	public String getExam_describe() {
		return this.exam_describe;
	}

	public void setExam_status(String exam_status) {
		this.exam_status = exam_status;
	}

	public String getExam_status() {
		return this.exam_status;
	}

	public void setExam_categoryid(String exam_categoryid) {
		this.exam_categoryid = exam_categoryid;
	}

	public String getExam_categoryid() {
		return this.exam_categoryid;
	}

	/**
	 * Time values are kept as raw strings and nothing here parses them, so their format is
	 * whatever the caller supplies.
	 */
	public void setExam_total_time(String exam_total_time) {
		this.exam_total_time = exam_total_time;
	}

	public String getExam_total_time() {
		return this.exam_total_time;
	}

	public void setExam_begin_time(String exam_begin_time) {
		this.exam_begin_time = exam_begin_time;
	}

	public String getExam_begin_time() {
		return this.exam_begin_time;
	}

	public void setExam_end_time(String exam_end_time) {
		this.exam_end_time = exam_end_time;
	}

	public String getExam_end_time() {
		return this.exam_end_time;
	}

	/**
	 * The passing grade is a string, so the caller has to parse it before comparing it with a
	 * numeric score.
	 */
	public void setExam_passing_grade(String exam_passing_grade) {
		this.exam_passing_grade = exam_passing_grade;
	}

	public String getExam_passing_grade() {
		return this.exam_passing_grade;
	}

	public void setExam_times_mode(String exam_times_mode) {
		this.exam_times_mode = exam_times_mode;
	}

	public String getExam_times_mode() {
		return this.exam_times_mode;
	}

	/**
	 * Flag and mode fields are strings as well, and their accepted values are not checked here.
	 */
	public void setExam_qsn_random_flg(String exam_qsn_random_flg) {
		this.exam_qsn_random_flg = exam_qsn_random_flg;
	}

	public String getExam_qsn_random_flg() {
		return this.exam_qsn_random_flg;
	}

	public void setExam_publish_result_tm_mode(
			String exam_publish_result_tm_mode) {
		this.exam_publish_result_tm_mode = exam_publish_result_tm_mode;
	}

	public String getExam_publish_result_tm_mode() {
		return this.exam_publish_result_tm_mode;
	}

	public String getExam_publish_result_tm() {
		return exam_publish_result_tm;
	}

	public void setExam_publish_result_tm(String exam_publish_result_tm) {
		this.exam_publish_result_tm = exam_publish_result_tm;
	}

	public void setExam_publish_result_flg(String exam_publish_result_flg) {
		this.exam_publish_result_flg = exam_publish_result_flg;
	}

	public String getExam_publish_result_flg() {
		return this.exam_publish_result_flg;
	}

	/**
	 * The participant total is also a string, unlike the int counts declared further down.
	 */
	public void setExam_all_person(String exam_all_person) {
		this.exam_all_person = exam_all_person;
	}

	public String getExam_all_person() {
		return this.exam_all_person;
	}

	public void setExam_user_signup_flg(String exam_user_signup_flg) {
		this.exam_user_signup_flg = exam_user_signup_flg;
	}

	public String getExam_user_signup_flg() {
		return this.exam_user_signup_flg;
	}

	public String getExam_user_signup_time() {
		return exam_user_signup_time;
	}

	public void setExam_user_signup_time(String exam_user_signup_time) {
		this.exam_user_signup_time = exam_user_signup_time;
	}

	public String getExam_user_signup_end() {
		return exam_user_signup_end;
	}

	public void setExam_user_signup_end(String exam_user_signup_end) {
		this.exam_user_signup_end = exam_user_signup_end;
	}

	public void setExam_passing_again_flg(String exam_passing_again_flg) {
		this.exam_passing_again_flg = exam_passing_again_flg;
	}

	public String getExam_passing_again_flg() {
		return this.exam_passing_again_flg;
	}

	public void setExam_admin(String exam_admin) {
		this.exam_admin = exam_admin;
	}

	public String getExam_admin() {
		return this.exam_admin;
	}

	public void setExam_update_date(String exam_update_date) {
		this.exam_update_date = exam_update_date;
	}

	public String getExam_update_date() {
		return this.exam_update_date;
	}

	public void setExam_insert_date(String exam_insert_date) {
		this.exam_insert_date = exam_insert_date;
	}

	public String getExam_insert_date() {
		return this.exam_insert_date;
	}

	/**
	 * The delete flag is only stored. Nothing here hides or filters a bean because of it.
	 */
	public void setExam_is_del(String exam_is_del) {
		this.exam_is_del = exam_is_del;
	}

	public String getExam_is_del() {
		return this.exam_is_del;
	}

	/**
	 * is_test is an int rather than a boolean, and it is hashed and compared as a number.
	 */
	public void setIs_test(int is_test) {
		this.is_test = is_test;
	}

	public int getIs_test() {
		return this.is_test;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return this.count;
	}

	/**
	 * Combines the fields in a fixed order with the usual multiply-by-31 scheme, counting a null
	 * string as 0. With content_sum 5 and count 2, the first steps give 31*1+5=36, then
	 * 31*36+2=1118, and a null exam_admin next gives 31*1118+0=34658. Int overflow simply wraps
	 * around, which does no harm in a hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The order of these steps affects the result, so reordering them changes the hash values
		// while equality stays the same.
		result = prime * result + content_sum;
		result = prime * result + count;
		// A missing string adds 0 to the hash instead of throwing.
		result = prime * result
				+ ((exam_admin == null) ? 0 : exam_admin.hashCode());
		result = prime * result
				+ ((exam_all_person == null) ? 0 : exam_all_person.hashCode());
		result = prime * result
				+ ((exam_begin_time == null) ? 0 : exam_begin_time.hashCode());
		result = prime * result
				+ ((exam_categoryid == null) ? 0 : exam_categoryid.hashCode());
		result = prime * result
				+ ((exam_describe == null) ? 0 : exam_describe.hashCode());
		result = prime * result
				+ ((exam_end_time == null) ? 0 : exam_end_time.hashCode());
		result = prime * result + ((exam_id == null) ? 0 : exam_id.hashCode());
		result = prime * result
				+ ((exam_insert_date == null) ? 0 : exam_insert_date.hashCode());
		result = prime * result
				+ ((exam_is_del == null) ? 0 : exam_is_del.hashCode());
		result = prime * result
				+ ((exam_name == null) ? 0 : exam_name.hashCode());
		// Longer lines are wrapped but follow the same step: multiply the running result by 31,
		// then add the field's hash or 0.
		result = prime
				* result
				+ ((exam_passing_again_flg == null) ? 0
						: exam_passing_again_flg.hashCode());
		result = prime
				* result
				+ ((exam_passing_grade == null) ? 0 : exam_passing_grade
						.hashCode());
		result = prime
				* result
				+ ((exam_publish_result_flg == null) ? 0
						: exam_publish_result_flg.hashCode());
		result = prime
				* result
				+ ((exam_publish_result_tm == null) ? 0
						: exam_publish_result_tm.hashCode());
		result = prime
				* result
				+ ((exam_publish_result_tm_mode == null) ? 0
						: exam_publish_result_tm_mode.hashCode());
		result = prime
				* result
				+ ((exam_qsn_random_flg == null) ? 0 : exam_qsn_random_flg
						.hashCode());
		result = prime * result
				+ ((exam_status == null) ? 0 : exam_status.hashCode());
		result = prime * result
				+ ((exam_times_mode == null) ? 0 : exam_times_mode.hashCode());
		result = prime * result
				+ ((exam_total_time == null) ? 0 : exam_total_time.hashCode());
		result = prime * result
				+ ((exam_update_date == null) ? 0 : exam_update_date.hashCode());
		result = prime
				* result
				+ ((exam_user_signup_end == null) ? 0 : exam_user_signup_end
						.hashCode());
		result = prime
				* result
				+ ((exam_user_signup_flg == null) ? 0 : exam_user_signup_flg
						.hashCode());
		result = prime
				* result
				+ ((exam_user_signup_time == null) ? 0
						: exam_user_signup_time.hashCode());
		// is_test and score_sum are added as raw ints. test_number is never mixed in, which
		// matches equals.
		result = prime * result + is_test;
		result = prime * result + ((paper_id == null) ? 0 : paper_id.hashCode());
		result = prime * result + score_sum;
		// The result depends on mutable fields. A bean must not be changed while it is a key in a
		// HashMap or HashSet, or later lookups will not find it.
		return result;
	}

	/**
	 * Compares field by field and returns false at the first difference. Two nulls count as equal,
	 * and a null never equals a non-null value. This method must stay in step with hashCode, so a
	 * field added to one also belongs in the other.
	 */
	@Override
	public boolean equals(Object obj) {
		// The same instance is equal without checking any field.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass is compared instead of using instanceof, so an instance of a subclass never
		// equals a plain ExaminationBean, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		// The cast cannot fail here because the class check above matched.
		ExaminationBean other = (ExaminationBean) obj;
		if (content_sum != other.content_sum)
			return false;
		if (count != other.count)
			return false;
		// Each string field follows this pattern: if this side is null the other side must also be
		// null, otherwise String.equals decides, so differences in case or whitespace count.
		if (exam_admin == null) {
			if (other.exam_admin != null)
				return false;
		} else if (!exam_admin.equals(other.exam_admin))
			return false;
		if (exam_all_person == null) {
			if (other.exam_all_person != null)
				return false;
		} else if (!exam_all_person.equals(other.exam_all_person))
			return false;
		if (exam_begin_time == null) {
			if (other.exam_begin_time != null)
				return false;
		} else if (!exam_begin_time.equals(other.exam_begin_time))
			return false;
		if (exam_categoryid == null) {
			if (other.exam_categoryid != null)
				return false;
		} else if (!exam_categoryid.equals(other.exam_categoryid))
			return false;
		if (exam_describe == null) {
			if (other.exam_describe != null)
				return false;
		} else if (!exam_describe.equals(other.exam_describe))
			return false;
		if (exam_end_time == null) {
			if (other.exam_end_time != null)
				return false;
		} else if (!exam_end_time.equals(other.exam_end_time))
			return false;
		if (exam_id == null) {
			if (other.exam_id != null)
				return false;
		} else if (!exam_id.equals(other.exam_id))
			return false;
		if (exam_insert_date == null) {
			if (other.exam_insert_date != null)
				return false;
		} else if (!exam_insert_date.equals(other.exam_insert_date))
			return false;
		if (exam_is_del == null) {
			if (other.exam_is_del != null)
				return false;
		} else if (!exam_is_del.equals(other.exam_is_del))
			return false;
		if (exam_name == null) {
			if (other.exam_name != null)
				return false;
		} else if (!exam_name.equals(other.exam_name))
			return false;
		if (exam_passing_again_flg == null) {
			if (other.exam_passing_again_flg != null)
				return false;
		} else if (!exam_passing_again_flg.equals(other.exam_passing_again_flg))
			return false;
		if (exam_passing_grade == null) {
			if (other.exam_passing_grade != null)
				return false;
		} else if (!exam_passing_grade.equals(other.exam_passing_grade))
			return false;
		if (exam_publish_result_flg == null) {
			if (other.exam_publish_result_flg != null)
				return false;
		} else if (!exam_publish_result_flg.equals(other.exam_publish_result_flg))
			return false;
		if (exam_publish_result_tm == null) {
			if (other.exam_publish_result_tm != null)
				return false;
		} else if (!exam_publish_result_tm.equals(other.exam_publish_result_tm))
			return false;
		if (exam_publish_result_tm_mode == null) {
			if (other.exam_publish_result_tm_mode != null)
				return false;
		} else if (!exam_publish_result_tm_mode
				.equals(other.exam_publish_result_tm_mode))
			return false;
		if (exam_qsn_random_flg == null) {
			if (other.exam_qsn_random_flg != null)
				return false;
		} else if (!exam_qsn_random_flg.equals(other.exam_qsn_random_flg))
			return false;
		if (exam_status == null) {
			if (other.exam_status != null)
				return false;
		} else if (!exam_status.equals(other.exam_status))
			return false;
		if (exam_times_mode == null) {
			if (other.exam_times_mode != null)
				return false;
		} else if (!exam_times_mode.equals(other.exam_times_mode))
			return false;
		if (exam_total_time == null) {
			if (other.exam_total_time != null)
				return false;
		} else if (!exam_total_time.equals(other.exam_total_time))
			return false;
		if (exam_update_date == null) {
			if (other.exam_update_date != null)
				return false;
		} else if (!exam_update_date.equals(other.exam_update_date))
			return false;
		if (exam_user_signup_end == null) {
			if (other.exam_user_signup_end != null)
				return false;
		} else if (!exam_user_signup_end.equals(other.exam_user_signup_end))
			return false;
		if (exam_user_signup_flg == null) {
			if (other.exam_user_signup_flg != null)
				return false;
		} else if (!exam_user_signup_flg.equals(other.exam_user_signup_flg))
			return false;
		if (exam_user_signup_time == null) {
			if (other.exam_user_signup_time != null)
				return false;
		} else if (!exam_user_signup_time.equals(other.exam_user_signup_time))
			return false;
		// is_test is compared as a plain number, and no value is treated specially.
		if (is_test != other.is_test)
			return false;
		// paper_id is the last string checked, so beans from different papers differ even when all
		// their exam fields match.
		if (paper_id == null) {
			if (other.paper_id != null)
				return false;
		} else if (!paper_id.equals(other.paper_id))
			return false;
		// test_number is never compared, so the checks end after score_sum.
		if (score_sum != other.score_sum)
			return false;
		// Reached only when every compared field matched.
		return true;
	}
}
