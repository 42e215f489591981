/*
 * Shows a module's exam papers a page at a time, filtered by a three-level subject picker and a
 * difficulty picker, and starts a practice or formal exam for the paper the user taps. initView
 * builds the list, the paper popup and both filter popups. initListener wires them to views
 * created in initView, so it must run after it. initData resets the filter state and fetches
 * categories and the first page. The fields mId, level and page feed every list request, paper and
 * exam_type feed paper requests, and the face-check handlers chain into getPagerInfo(2), whose
 * result opens StartExaminationActivity.
 */
package com.ixletor.yzjc.moudle.more.examination.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.activity.LoginActivity;
import com.ixletor.yzjc.adapter.ExamTypeRecyclerAdapter;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.face.FaceCheckingActivity;
import com.ixletor.yzjc.face.FaceUtils;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.moudle.more.examination.MBasePopupWindow;
import com.ixletor.yzjc.moudle.more.examination.adapter.ExaminationClassifyListAdapter;
import com.ixletor.yzjc.moudle.more.examination.adapter.ExaminationListAdapter;
import com.ixletor.yzjc.moudle.more.examination.adapter.MBaseAdapter;
import com.ixletor.yzjc.moudle.more.examination.bean.MBaseBean;
import com.ixletor.yzjc.moudle.more.examination.bean.MExamBean;
import com.ixletor.yzjc.moudle.more.examination.bean.Moudles;
import com.ixletor.yzjc.moudle.more.examination.bean.TestClassify;
import com.ixletor.yzjc.moudle.more.mall.HeaderAndFooterRecyclerViewAdapter;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.PreferenceUtil;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.utils.XUtilsHttp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreOnlineTestActivity extends MBaseFragmentActivity implements View.OnClickListener {

    /**
     * Loading view. Only a successful list response hides it.
     */
    private LinearLayout ll_test_loading;
    private PopupWindow window;
    private ListView lv_test;
    /**
     * Papers from all pages fetched so far. It is replaced when page is 1 and appended to
     * otherwise, and the scroll listener compares its size with the last visible row.
     */
    private ArrayList<MBaseBean> testListInfos;
    private TextView tv_test_wu;
    /**
     * Page number sent to the server, starting at 1. Every filter change resets it to 1 before
     * reloading.
     */
    private int page;
    private Moudles moudle;
    /**
     * Subject id sent as subject_id. The empty string stands for the synthetic "all" entry that
     * getClassify puts first.
     */
    private String mId;
    /**
     * Page size sent as the count parameter.
     */
    private static int COUNT = 10;
    /**
     * Receives the paper-detail response requested by getPagerInfo. On SUCCESS it wraps the
     * JSONObject in an MExamBean and opens StartExaminationActivity. ERROR and EMPTY only toast
     * the message text when there is one.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyConfig.SUCCESS:
                    if (mContext != null) {
                        // exam_type is read from the field, not from the message, so it holds
                        // whichever type the latest getPagerInfo call recorded.
                        startActivity(new Intent(mContext, StartExaminationActivity.class).putExtra("data", new MExamBean((JSONObject) msg.obj)).putExtra("type", exam_type));
                    }
                    break;
                case MyConfig.ERROR:
                    if (msg.obj != null) {
                        ToastUtils.show(mContext, msg.obj.toString());
                    }
                    break;
                case MyConfig.EMPTY:
                    if (msg.obj != null) {
                        ToastUtils.show(mContext, msg.obj.toString());
                    }
                    break;
            }
            // Runs after the switch for every message, so the "获取试题中..." dialog from faceCheck
            // closes on success, error or an unknown code alike.
            dimissProgressDialog();
        }
    };

    /**
     * Handles the face-status response that faceHandler requests. Status 0 and status 2 ask the
     * user to complete face data, with operation types 3 and 4. Status 1 asks to start a scan,
     * with type 2. Each confirmation opens FaceCheckingActivity with request code 100, and its
     * result comes back in onActivityResult.
     */
    @SuppressLint("HandlerLeak")
    private Handler getPersonStatueHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyConfig.SUCCESS:
                    try {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        // getInt throws JSONException when "status" is missing or not numeric, and
                        // the catch below then shows no dialog.
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            int operationType = 3;
                            FaceUtils.showYesOrNoDialog(mContext, "您还没有完善您的个人人脸信息，是否立即去完善？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivityForResult(new Intent(mContext, FaceCheckingActivity.class).putExtra("OperationType", operationType), 100);
                                    dialog.dismiss();
                                }
                            });
                        } else if (status == 1) {

                            int operationType = 2;
                            FaceUtils.showYesOrNoDialog(mContext, "是否开始扫脸验证？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivityForResult(new Intent(mContext, FaceCheckingActivity.class).putExtra("OperationType", operationType), 100);
                                    dialog.dismiss();
                                }
                            });
                        } else if (status == 2) {

                            int operationType = 4;
                            FaceUtils.showYesOrNoDialog(mContext, "您还没有完善您的个人人脸信息，是否立即去完善？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivityForResult(new Intent(mContext, FaceCheckingActivity.class).putExtra("OperationType", operationType), 100);
                                    dialog.dismiss();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };

    /**
     * Receives the outcome of FaceUtils.faceCheck. SUCCESS moves on to asking the server for the
     * user's face status. ERROR toasts and closes the progress dialog. EMPTY fetches the formal
     * paper (type 2) at once, with no scan.
     */
    @SuppressLint("HandlerLeak")
    private Handler faceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyConfig.SUCCESS:
                    // The token query from Utils.getTokenString is appended to the request, as in
                    // every other request here.
                    String url = "https://edu.example/index.php?app=api&mod=Youtu&act=getFaceStatus" + Utils.getTokenString(mContext);
                    // The response goes to getPersonStatueHandler, which decides which face dialog
                    // to show.
                    NetDataHelper.getJSON_1(mContext, getPersonStatueHandler, url, true);
                    break;
                case MyConfig.ERROR:
                    if (msg.obj != null) {
                        ToastUtils.show(mContext, msg.obj.toString());
                    }
                    dimissProgressDialog();
                    break;
                case MyConfig.EMPTY:
                    getPagerInfo(2);
                    break;
            }
        }
    };

    @Override
    protected String getActivityName() {
        return "在线考试";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_test;
    }

    @Override
    protected void initView() {
        initCenterTitleToolbar(this, true, getActivityName());
        // The module arrives as the "bean" extra. getTestListData and the item click dereference
        // it, so the launching intent must supply it.
        moudle = (Moudles) getIntent().getSerializableExtra("bean");
        live_title_per = (TextView) findViewById(R.id.live_title_per);
        live_title_condition = (TextView) findViewById(R.id.live_title_condition);
        suspension_lay = (LinearLayout) findViewById(R.id.suspension_lay);
        live_per = (LinearLayout) findViewById(R.id.live_per);
        live_con_ll = (LinearLayout) findViewById(R.id.live_con_ll);

        lv_test = (ListView) findViewById(R.id.lv_test);
        ll_test_loading = (LinearLayout) findViewById(R.id.ll_test_loading);
        tv_test_wu = (TextView) findViewById(R.id.tv_test_wu);

        // The adapter is kept in testAdapter so that list responses and item clicks use the same
        // instance.
        lv_test.setAdapter(testAdapter = new ExaminationListAdapter(mActivity));

        // Popup showing the tapped paper's details. The item click fills its text views, and its
        // test and exam buttons route to onClick.
        View windowView = LayoutInflater.from(mActivity).inflate(R.layout.pop_zixun_layout, null);
        title = (TextView) windowView.findViewById(R.id.title);
        question_count = (TextView) windowView.findViewById(R.id.question_count);
        score = (TextView) windowView.findViewById(R.id.score);
        exam_time = (TextView) windowView.findViewById(R.id.exam_time);
        test = (TextView) windowView.findViewById(R.id.test);
        exam = (TextView) windowView.findViewById(R.id.exam);
        window = new MBasePopupWindow(windowView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true, true, true);
        // initAllPopupWindow creates firstSubjectAdapter, which getClassify's callback writes to.
        // It therefore has to run before initData starts that request.
        initAllPopupWindow();
        initFiltratePopupWindow();
    }

    private MBaseAdapter testAdapter;
    private TextView title;
    private TextView question_count;
    private TextView score;
    private TextView exam_time;
    private TextView test;
    private TextView exam;
    private TextView live_title_per;
    private TextView live_title_condition;
    private LinearLayout suspension_lay;
    private LinearLayout live_per;
    private LinearLayout live_con_ll;
    private PopupWindow allPopupWindow;
    private PopupWindow sortPopupWindow;
    private ArrayList<TestClassify> testClassifyInfos;
    private ExaminationClassifyListAdapter popAdapter;
    private TextView level_one;
    private TextView level_three;
    private TextView level_two;
    private TextView sure;
    private ExamTypeRecyclerAdapter firstSubjectAdapter;
    private ExamTypeRecyclerAdapter secondSubjectAdapter;
    private ExamTypeRecyclerAdapter thirdSubjectAdapter;

    @Override
    protected void initListener() {
        lv_test.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // With no stored oauth_token the user is sent to LoginActivity, with SkipToHome
                // set to false, and no popup is shown.
                if (TextUtils.isEmpty(PreferenceUtil.getInstance(mContext).getString("oauth_token", null))) {
                    Intent intent = new Intent();
                    intent.putExtra("SkipToHome", false);
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    setBackgroundAlpha(0.7f);
                    // The tapped paper is stored in a field because getPagerInfo reads its id
                    // later, when a popup button is pressed.
                    paper = (MExamBean) testAdapter.getItem(position);
                    title.setText(paper.getExams_paper_title());
                    question_count.setText(paper.getQuestions_count() + "题");
                    score.setText(paper.getScore() + "分");
                    // A reply time of 0 shows "无限制". Otherwise the minutes are shown, for example
                    // 45 gives "45分钟".
                    exam_time.setText(paper.getReply_time() == 0 ? "无限制" : paper.getReply_time() + "分钟");

                    // A module whose is_practice is 0 hides the practice button.
                    if (moudle.getIs_practice() == 0) {
                        test.setVisibility(View.GONE);
                    } else if (moudle.getIs_practice() == 0) {
                        test.setVisibility(View.VISIBLE);
                    }
                    // The background is dimmed to 0.7 just before this. The dismiss listener
                    // registered below restores it to 1.
                    window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_VERTICAL, 0, 0);
                }
            }
        });
        // Loads the next page when scrolling stops with the last row visible. For example, with 10
        // papers and last visible position 9, page goes from 1 to 2 and a request follows. Each
        // stop at the bottom advances page once, whether or not the previous page added rows.
        lv_test.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int last = lv_test
                            .getLastVisiblePosition();
                    // testListInfos is created in initData and replaced in the list callback, so
                    // it is never null here.
                    int count = testListInfos.size();
                    if (last == count - 1) {
                        page++;
                        getTestListData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        // test and exam live in the paper popup, and live_per and live_con_ll are the two filter
        // headers. All four are handled by onClick.
        test.setOnClickListener(this);
        exam.setOnClickListener(this);
        live_per.setOnClickListener(this);
        live_con_ll.setOnClickListener(this);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
    }

    @Override
    protected void initData() {
        testClassifyInfos = new ArrayList<>();
        mId = "";
        page = 1;
        testListInfos = new ArrayList<>();
        getClassify();
        getTestListData();
    }

    /**
     * 获取考试分类
     */
    private void getClassify() {
        // Fetches the subject tree and puts a synthetic "全部" entry with an empty subject id first,
        // so picking it clears the subject filter. A failure only shows a toast and leaves
        // testClassifyInfos as it was.
        XUtilsHttp xutils = XUtilsHttp.getInstance();
        String url = "https://edu.example/index.php?app=api&mod=Exams&act=getSubjectCategory" + Utils.getTokenString(this);
        xutils.get(url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.show(mActivity, R.string.xutil_http_faile);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String data = new JSONObject(responseInfo.result).getString("data");
                    Gson gson = new Gson();
                    // The list is rebuilt on each response, so repeated calls from onClick do not
                    // duplicate the "全部" entry.
                    testClassifyInfos = new ArrayList<>();
                    TestClassify tc = new TestClassify();
                    tc.setSubject_id("");
                    tc.setTitle("全部");
                    testClassifyInfos.add(tc);
                    // Gson returns the parsed List untyped, so it is cast before being appended
                    // after the synthetic entry.
                    testClassifyInfos.addAll((List<? extends TestClassify>) gson.fromJson(data, new TypeToken<List<TestClassify>>() {
                    }.getType()));
                    // Only the first column gets data here. The second and third columns are
                    // filled as the user taps parents.
                    firstSubjectAdapter.setDatas(testClassifyInfos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取考试列表
     */
    private void getTestListData() {
        // Builds the paper-list query from mId, page, level, COUNT and the module id. For example,
        // mId "12", page 2 and level 0 give "&subject_id=12&page=2&count=10&module_id=…" with no
        // level parameter. subject_id is sent even when it is empty.
        XUtilsHttp xutils = XUtilsHttp.getInstance();
        String url = "https://edu.example/index.php?app=api&mod=Exams&act=getPaperList" + Utils.getTokenString(this);
        url += "&subject_id=" + mId;
        url += "&page=" + page;
        if (level > 0) {
            url += "&level=" + level;
        }
        url += "&count=" + COUNT;
        url += "&module_id=" + moudle.getExams_module_id();
        xutils.get(url, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.show(mActivity, R.string.xutil_http_faile);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ll_test_loading.setVisibility(View.GONE);
                Log.i("info", "result = " + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    JSONArray jsonTestList = json.optJSONArray("data");
                    ArrayList<MExamBean> last_list = new ArrayList<>();
                    // A first page replaces the accumulated list, so a new filter drops earlier
                    // results, while later pages append to it.
                    if (page == 1) {
                        testListInfos = new ArrayList<>();
                    }
                    // A missing or non-array "data" adds nothing. On page 1 that leaves the list
                    // empty and shows the empty hint.
                    if (jsonTestList != null) {
                        for (int i = 0; i < jsonTestList.length(); i++) {
                            testListInfos
                                    .add(new MExamBean(jsonTestList.optJSONObject(i)));
                        }
                    }
                    // The empty hint depends on the whole accumulated list, not on the latest
                    // page.
                    if (testListInfos.size() == 0) {
                        tv_test_wu.setVisibility(View.VISIBLE);
                    } else {
                        tv_test_wu.setVisibility(View.GONE);
                    }
                    // The adapter is handed the same list object that later pages keep appending
                    // to.
                    testAdapter.setmList(testListInfos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * Set by the list's item click and read by getPagerInfo for paper_id.
     */
    private MExamBean paper;
    /**
     * Exam type of the last getPagerInfo call. handler reads it when starting the exam screen.
     */
    int exam_type;

    /**
     * 获取试卷
     * exams_type 开始考试类型：1为模拟考试；2为正式考试
     */
    public void getPagerInfo(int type) {
        // Recorded before the request so that handler can pass the same type to
        // StartExaminationActivity.
        exam_type = type;
        String url = "https://edu.example/index.php?app=api&mod=Exams&act=getPaperInfo" + Utils.getTokenString(this);
        // paper must already be set by a list tap, which is the only path to the popup buttons
        // that lead here.
        url += "&paper_id=" + paper.getExams_paper_id();
        url += "&exams_type=" + type;
        url += "&exams_users_id=" + "";
        // The response is delivered to handler as SUCCESS, ERROR or EMPTY.
        NetDataHelper.getJSONObject_C1(this, handler, url);
    }

    /**
     * 人脸验证
     */
    private void faceCheck() {
        // The dialog opened here is closed by handler, by faceHandler on ERROR, or by
        // onActivityResult on a non-OK result.
        showProgressDialog("获取试题中...", false);
        // When faceCheck returns true, the formal paper is requested at once. Otherwise the flow
        // continues through faceHandler messages.
        boolean isFaceCheckOfModuleOpened = FaceUtils.faceCheck(mContext, "exams", faceHandler, ChuYouApp.isOpenFaceMoudleExamSingleCheck);
        if (isFaceCheckOfModuleOpened)
        {
            getPagerInfo(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK sets the app-wide face-checking flag and requests the
        // formal paper. Any other result just closes the progress dialog.
        if (resultCode == Activity.RESULT_OK) {
            ChuYouApp.getInstance().setIsFaceChecking(true);
            getPagerInfo(2);
        } else {
            dimissProgressDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.test:
                // The practice paper (type 1) is requested directly, without any face check.
                getPagerInfo(1);
                window.dismiss();
                break;
            case R.id.exam:
                faceCheck();
                window.dismiss();
                break;
            case R.id.live_per:
                // An empty category list means no category response has succeeded yet, since a
                // success always adds "全部". The fetch is retried before the popup opens.
                if (testClassifyInfos.size() == 0) {
                    getClassify();
                }
                // The two filter popups are exclusive: opening one dismisses the other, and both
                // drop down under suspension_lay.
                sortPopupWindow.dismiss();
                allPopupWindow.showAsDropDown(suspension_lay,
                        0, 0);
                break;
            case R.id.live_con_ll:
                allPopupWindow.dismiss();
                sortPopupWindow.showAsDropDown(suspension_lay,
                        0, 0);
                break;
        }
    }

    /**
     * Builds the three-column subject picker. Tapping an entry with no children applies it as the
     * filter: the popup closes, the header shows its title, mId is set, page goes back to 1 and
     * the list reloads. Tapping an entry with children fills the next column. Entries in the third
     * column always apply the filter.
     */
    public void initAllPopupWindow() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_test_classify_window, null);
        RecyclerView live_teacher_list = (RecyclerView) view.findViewById(R.id.live_teacher_list);
        RecyclerView live_teacher_list2 = (RecyclerView) view.findViewById(R.id.live_teacher_list2);
        RecyclerView live_teacher_list3 = (RecyclerView) view.findViewById(R.id.live_teacher_list3);
        firstSubjectAdapter = new ExamTypeRecyclerAdapter(mContext);
        secondSubjectAdapter = new ExamTypeRecyclerAdapter(mContext);
        thirdSubjectAdapter = new ExamTypeRecyclerAdapter(mContext);

        setAdapter(live_teacher_list, firstSubjectAdapter);
        setAdapter(live_teacher_list2, secondSubjectAdapter);
        setAdapter(live_teacher_list3, thirdSubjectAdapter);

        firstSubjectAdapter.setOnItemClickListener(new ExamTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                TestClassify subject = firstSubjectAdapter.getItem(position);
                if (subject.getChild() == null || subject.getChild().size() == 0) {
                    allPopupWindow.dismiss();
                    live_title_per.setText(subject.getTitle() + "");
                    mId = subject.getSubject_id();
                    page = 1;
                    getTestListData();
                    // Applying a first-level leaf empties the second column, so no stale children
                    // stay shown.
                    secondSubjectAdapter.setDatas(new ArrayList<TestClassify>());
                } else {
                    secondSubjectAdapter.setDatas(subject.getChild());
                    // Opening a new first-level parent clears the third column, which may still
                    // hold another parent's children.
                    thirdSubjectAdapter.setDatas(new ArrayList<TestClassify>());
                }
            }
        });
        secondSubjectAdapter.setOnItemClickListener(new ExamTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                TestClassify subject = secondSubjectAdapter.getItem(position);
                if (subject.getChild() == null || subject.getChild().size() == 0) {
                    allPopupWindow.dismiss();
                    live_title_per.setText(subject.getTitle() + "");
                    mId = subject.getSubject_id();
                    page = 1;
                    // Applying a second-level leaf empties the third column.
                    thirdSubjectAdapter.setDatas(new ArrayList<TestClassify>());
                    getTestListData();
                } else {
                    thirdSubjectAdapter.setDatas(subject.getChild());
                }
            }
        });
        thirdSubjectAdapter.setOnItemClickListener(new ExamTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                allPopupWindow.dismiss();
                TestClassify subject = thirdSubjectAdapter.getItem(position);
                live_title_per.setText(subject.getTitle() + "");
                mId = subject.getSubject_id();
                page = 1;
                getTestListData();
            }
        });


        // Full-width popup. The focusable flag and the background drawable below let it receive
        // touches and be dismissed.
        allPopupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        allPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        allPopupWindow.setBackgroundDrawable(dw);
    }

    /**
     * Wraps each category adapter in a header/footer adapter and lays the list out vertically.
     */
    private void setAdapter(RecyclerView list, ExamTypeRecyclerAdapter adapter) {
        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        list.setAdapter(headerAndFooterAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(manager);
        list.setNestedScrollingEnabled(true);
    }


    /**
     * Builds the difficulty popup. TimeClick and SureClick identify its level_one, level_two,
     * level_three and sure views by their ids.
     */
    public void initFiltratePopupWindow() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_exam_window, null);
        level_one = (TextView) view.findViewById(R.id.level_one);
        level_two = (TextView) view.findViewById(R.id.level_two);
        level_three = (TextView) view.findViewById(R.id.level_three);
        sure = (TextView) view.findViewById(R.id.sure);
        sortPopupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        sortPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        sortPopupWindow.setBackgroundDrawable(dw);
    }

    /**
     * Highlights the chosen difficulty and clears the other two. An id that is not one of the
     * three changes nothing.
     */
    private void changeStatusOpress(int id) {
        switch (id) {
            case R.id.level_one:
                level_one.setBackgroundResource(R.drawable.live_conditon_bag_press);
                level_two.setBackgroundResource(R.drawable.live_conditon_bag_unpress);
                level_three.setBackgroundResource(R.drawable.live_conditon_bag_unpress);
                break;
            case R.id.level_three:
                level_one.setBackgroundResource(R.drawable.live_conditon_bag_unpress);
                level_two.setBackgroundResource(R.drawable.live_conditon_bag_unpress);
                level_three.setBackgroundResource(R.drawable.live_conditon_bag_press);
                break;
            case R.id.level_two:
                level_one.setBackgroundResource(R.drawable.live_conditon_bag_unpress);
                level_two.setBackgroundResource(R.drawable.live_conditon_bag_press);
                level_three.setBackgroundResource(R.drawable.live_conditon_bag_unpress);
                break;
        }
    }

    /**
     * 难度筛选，0 为全部，不需要传值
     */
    private int level = 0;

    /**
     * Records the tapped difficulty and updates the highlight without reloading. For example,
     * tapping level_two sets level to 2, and the next SureClick sends "&level=2".
     */
    public void TimeClick(View view) {
        int id = view.getId();
        changeStatusOpress(id);
        switch (id) {
            case R.id.level_one:
                level = 1;
                break;
            case R.id.level_three:
                level = 3;
                break;
            case R.id.level_two:
                level = 2;
                break;
        }
    }

    /**
     * Only the sure button acts: it closes the popup, resets page to 1 and reloads with the
     * current mId and level.
     */
    public void SureClick(View view) {
        switch (view.getId()) {
            case R.id.sure:
                sortPopupWindow.dismiss();
                page = 1;
                getTestListData();
                break;
        }
    }
}
