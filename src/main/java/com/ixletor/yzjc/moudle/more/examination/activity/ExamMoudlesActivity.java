/*
 * Lists the exam modules under 在线考试. initData requests them, and the handler parses the JSON array
 * into Moudles beans and copies their titles into the list the ArrayAdapter shows. A tap opens
 * MoreOnlineTestActivity with the module at the tapped position as the extra "bean".
 */
package com.ixletor.yzjc.moudle.more.examination.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixletor.yzjc.R;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.moudle.more.examination.bean.Moudles;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;

import java.util.ArrayList;

/** 在线考试 (the me tab's row): the exam modules (getExamsMoudles); a tap lists the module's papers. */
public class ExamMoudlesActivity extends MBaseFragmentActivity implements AdapterView.OnItemClickListener {
    private ListView lv_moudles;
    /**
     * Replaced wholesale by the parsed reply. onItemClick indexes it by list position, so its
     * order must match titles.
     */
    private ArrayList<Moudles> moudles = new ArrayList<>();
    /**
     * The ArrayAdapter keeps this very list, so it is final and is filled in place rather than
     * replaced.
     */
    private final ArrayList<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MyConfig.SUCCESS) {
                // msg.obj's text is parsed as a JSON array of modules. A reply that is not such an
                // array makes Gson throw here.
                moudles = new Gson().fromJson(msg.obj.toString(), new TypeToken<ArrayList<Moudles>>() {
                }.getType());
                for (Moudles moudle : moudles) {
                    titles.add(moudle.getTitle());
                }
                // The adapter's backing list was changed underneath it, so it must be told to
                // redraw.
                adapter.notifyDataSetChanged();
            } else if (msg.obj != null) {
                // A failure with no message object shows nothing.
                ToastUtils.show(mContext, msg.obj.toString());
            }
        }
    };

    @Override
    protected String getActivityName() {
        return "在线考试";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_moudles;
    }

    @Override
    protected void initView() {
        initCenterTitleToolbar(this, true, getActivityName());
        lv_moudles = (ListView) findViewById(R.id.lv_moudles);
        // initView runs before initData in MBaseFragmentActivity.onCreate, so the adapter exists
        // before any reply can reach the handler.
        lv_moudles.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void initListener() {
        lv_moudles.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        NetDataHelper.getJSON_0(this, handler, MyConfig.GET_EXAMS_MOUDLES + Utils.getTokenString(this), false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Until the reply arrives the list is empty, so there is no row to tap and no out-of-range
        // get.
        startActivity(new Intent(this, MoreOnlineTestActivity.class).putExtra("bean", moudles.get(position)));
    }
}
