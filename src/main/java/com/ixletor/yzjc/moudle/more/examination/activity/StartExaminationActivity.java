/*
 * Runs one exam paper, from the extra "data", a question at a time. Prev and next move index
 * within bounds, and showQuestion draws the question and gives its options to a fresh
 * SelectAdapter. 交卷 gathers each question's picked option ids into a map keyed by question id,
 * sends it as encoded JSON with the paper id and exam type, and shows a progress dialog. The
 * handler then shows the score, hides the hand-in button and closes the dialog.
 */
package com.ixletor.yzjc.moudle.more.examination.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixletor.yzjc.R;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.moudle.more.examination.adapter.SelectAdapter;
import com.ixletor.yzjc.moudle.more.examination.bean.MExamBean;
import com.ixletor.yzjc.moudle.more.examination.bean.exam.AnswerOptionsItem;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 答题: the paper (extra data, with its questions) one question at a time, its options in
 * SelectAdapter; 交卷 hands the picked options in (doExams) and shows the score the server gives.
 * Extra type: 1 模拟考试, 2 正式考试.
 */
public class StartExaminationActivity extends MBaseFragmentActivity implements View.OnClickListener {
    /**
     * Needs at least one question, because initData shows question 0 at once.
     */
    private MExamBean paper;
    private int type;
    /**
     * The position of the question on screen, from 0 to the question count minus 1. The prev and
     * next buttons use it.
     */
    private int index;
    private TextView question_title;
    private TextView question_content;
    private ListView lv_options;
    private TextView exam_result;
    private TextView hand_in;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On SUCCESS msg.obj is the result JSON. For score 80, right_count 8 and a 10-question
            // paper it reads "得分：80分，答对8/10题". Hiding hand_in stops the paper being handed in
            // twice.
            if (msg.what == MyConfig.SUCCESS) {
                JSONObject result = (JSONObject) msg.obj;
                exam_result.setText("得分：" + result.optInt("score") + "分，答对" + result.optInt("right_count") + "/" + paper.getQuestions().size() + "题");
                exam_result.setVisibility(View.VISIBLE);
                hand_in.setVisibility(View.GONE);
            } else if (msg.obj != null) {
                ToastUtils.show(mContext, msg.obj.toString());
            }
            // Runs on success and on failure alike, so the dialog that handIn opened always
            // closes.
            dimissProgressDialog();
        }
    };

    @Override
    protected String getActivityName() {
        // Called in initView only after type has been read from the intent, so the title matches
        // the mode. Any value other than 2 counts as practice.
        return type == 2 ? "正式考试" : "模拟考试";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_examination;
    }

    @Override
    protected void initView() {
        paper = (MExamBean) getIntent().getSerializableExtra("data");
        // With no "type" extra the exam is treated as practice (1), and 1 is also the exams_type
        // sent with the answers.
        type = getIntent().getIntExtra("type", 1);
        initCenterTitleToolbar(this, true, getActivityName());
        question_title = (TextView) findViewById(R.id.question_title);
        question_content = (TextView) findViewById(R.id.question_content);
        lv_options = (ListView) findViewById(R.id.lv_options);
        exam_result = (TextView) findViewById(R.id.exam_result);
        hand_in = (TextView) findViewById(R.id.hand_in);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.prev).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        hand_in.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showQuestion(0);
    }

    private void showQuestion(int i) {
        index = i;
        MExamBean.Question question = paper.getQuestions().get(i);
        // For the first of 10 questions worth 5 points the header reads "1/10（5分）". The content is
        // HTML, which is why Html.fromHtml renders it.
        question_title.setText((i + 1) + "/" + paper.getQuestions().size() + "（" + question.getScore() + "分）");
        question_content.setText(Html.fromHtml(question.getContent()));
        // A new adapter is built for each question, so a pick is kept only on the option beans
        // themselves. handIn reads those same beans through isSelector.
        SelectAdapter adapter = new SelectAdapter(this, question.getType(), true, lv_options);
        adapter.setData(question.getOptions());
        lv_options.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prev:
                // The bounds checks make prev on the first question and next on the last do
                // nothing.
                if (index > 0) {
                    showQuestion(index - 1);
                }
                break;
            case R.id.next:
                if (index < paper.getQuestions().size() - 1) {
                    showQuestion(index + 1);
                }
                break;
            case R.id.hand_in:
                handIn();
                break;
        }
    }

    /** Hands in the ids of the picked options of each question, comma-separated, as JSON. */
    private void handIn() {
        // Every question gets an entry. One with nothing picked maps to an empty string rather
        // than being left out.
        HashMap<String, String> answers = new HashMap<>();
        for (MExamBean.Question question : paper.getQuestions()) {
            StringBuilder picked = new StringBuilder();
            for (AnswerOptionsItem option : question.getOptions()) {
                if (option.isSelector()) {
                    // The comma goes only before the second and later ids, so picking options 12
                    // and 15 gives "12,15".
                    picked.append(picked.length() > 0 ? "," : "").append(option.getOption_id());
                }
            }
            answers.put(question.getQuestion_id(), picked.toString());
        }
        String url = MyConfig.DO_EXAMS + Utils.getTokenString(this);
        url += "&paper_id=" + paper.getExams_paper_id();
        url += "&exams_type=" + type;
        // The JSON contains braces, quotes and commas, so Uri.encode percent-encodes it to keep it
        // whole inside a single query parameter.
        url += "&answers=" + Uri.encode(new Gson().toJson(answers));
        // Opened before the request. The handler closes it whatever the outcome.
        showProgressDialog("交卷中...", false);
        NetDataHelper.getJSONObject_C1(this, handler, url);
    }
}
