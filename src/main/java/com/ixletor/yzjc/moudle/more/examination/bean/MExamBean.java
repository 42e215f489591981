/*
 * Holds one exam paper: its id, title, question count, total score, time limit and questions. The
 * JSON constructor reads the scalar fields with org.json. It leaves the parsing of the questions
 * array to Gson, which fills Question and AnswerOptionsItem by field name. Question is
 * Serializable so that a paper can pass between screens as an intent extra, as
 * StartExaminationActivity receives it.
 */
package com.ixletor.yzjc.moudle.more.examination.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixletor.yzjc.moudle.more.examination.bean.exam.AnswerOptionsItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 试卷: a row of getPaperList, or with its questions the paper of getPaperInfo. reply_time is in
 * minutes, 0 for no limit.
 */
public class MExamBean extends MBaseBean {
	private String exams_paper_id;
	private String exams_paper_title;
	private int questions_count;
	private int score;
	private int reply_time;
	private ArrayList<Question> questions = new ArrayList<>();

	/**
	 * The opt getters never throw. A missing string becomes "" and a missing number becomes 0, so
	 * a paper without reply_time counts as having no limit.
	 */
	public MExamBean(JSONObject json) {
		exams_paper_id = json.optString("exams_paper_id");
		exams_paper_title = json.optString("exams_paper_title");
		questions_count = json.optInt("questions_count");
		score = json.optInt("score");
		reply_time = json.optInt("reply_time");
		// A getPaperList row carries no questions array, so the list stays empty and getQuestions
		// is not null after this constructor.
		JSONArray list = json.optJSONArray("questions");
		if (list != null) {
			questions = new Gson().fromJson(list.toString(), new TypeToken<ArrayList<Question>>() {
			}.getType());
		}
	}

	public String getExams_paper_id() {
		return exams_paper_id;
	}

	public String getExams_paper_title() {
		return exams_paper_title;
	}

	public int getQuestions_count() {
		return questions_count;
	}

	public int getScore() {
		return score;
	}

	public int getReply_time() {
		return reply_time;
	}

	public ArrayList<Question> getQuestions() {
		return questions;
	}

	/** 试题: type is one of the ExamConfig codes. */
	public static class Question implements Serializable {
		/**
		 * Gson fills these fields by name, so they must keep the JSON keys' spelling. options
		 * stays null if a question has none in the reply.
		 */
		private String question_id;
		private String type;
		private String content;
		private int score;
		private ArrayList<AnswerOptionsItem> options;

		public String getQuestion_id() {
			return question_id;
		}

		public String getType() {
			return type;
		}

		public String getContent() {
			return content;
		}

		public int getScore() {
			return score;
		}

		public ArrayList<AnswerOptionsItem> getOptions() {
			return options;
		}
	}
}
