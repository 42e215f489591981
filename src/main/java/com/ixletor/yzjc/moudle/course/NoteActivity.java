/*
 * Shows the notes for one item passed as the "data" extra, which is either a Special or, failing
 * that, treated as a Courses, and lets a logged-in user post a new note. onCreate builds the list
 * request once into path, and every onResume fetches it through getNetData. Network results come
 * back as SUCCESS, EMPTY or ERROR messages to NoteHandler, which fills the adapter and the shared
 * list array on the main thread. Tapping a row forwards that row's JSON fields to
 * NoteCommentActivity, and the lazily built write popup submits through appendNote, which reloads
 * path on success.
 */
package com.ixletor.yzjc.moudle.course;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.activity.LoginActivity;
import com.ixletor.yzjc.activity.NoteCommentActivity;
import com.ixletor.yzjc.adapter.NoteListAdapter;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.bean.Special;
import com.ixletor.yzjc.http.JsonDataListener;
import com.ixletor.yzjc.http.NetComTools;
import com.ixletor.yzjc.my.MyActivity;
import com.ixletor.yzjc.utils.IsNet;
import com.ixletor.yzjc.utils.PreferenceUtil;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.widget.CustomPopupWindow;

import java.io.Serializable;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程笔记
 */
public class NoteActivity extends MyActivity implements View.OnClickListener {
	        /**
	         * 0 when the item is a Special and 1 otherwise; both the list and add requests map
	         * this to kztype 2 and 1 respectively.
	         */
	        private int moudle_type;
	        /**
	         * Id of the Special or course, sent as kzid in both requests.
	         */
	        private int id;
	        private Serializable serializable;
	        /**
	         * List request url including the token, built once in onCreate and reused by onResume,
	         * the adapter and the reload after posting.
	         */
	        private String path;
	        private Context mContext;
	        private NoteListAdapter note_adapter;
	        private ListView note_listview;
	        private TextView te_wu;
	        /**
	         * Created on the first writeNote call and reused, so note_title, note_contents and
	         * checkBox stay null until the popup has been opened once.
	         */
	        private CustomPopupWindow popUp;//写笔记弹出框
	        private CheckBox checkBox;//笔记显示和隐藏
	        private LinearLayout ll_note;
	        private EditText note_title;//笔记标题
	        private EditText note_contents;//笔记内容
	        public AlertDialog dlg = null;

	        /**
	         * Created on the main thread in onCreate, so its messages are handled there even when
	         * network callbacks send from other threads.
	         */
	        private NoteHandler handler;
	        @Override
	        protected void onCreate(Bundle savedInstanceState) {
				        super.onCreate(savedInstanceState);
				        mContext = this;
				        handler = new NoteHandler();
				        // Any extra that is not a Special goes to the else branch and is cast to
				        // Courses; another type would throw ClassCastException there.
				        serializable = getIntent().getSerializableExtra("data");
				        note_adapter = new NoteListAdapter(mContext, null);
				        //判断是专题还是课程
				        if (serializable instanceof Special) {
						        moudle_type=0;
						        id=((Special) serializable).getId();
						        path="https://school.example/index.php?app=api&mod=Video&act=render"+Utils.getTokenString(mContext)+"&kztype=2&kzid="
								        +id+"&type=3";
				        } else {
						        moudle_type=1;
						        id=((Courses) serializable).getId();
						        path="https://school.example/index.php?app=api&mod=Video&act=render"+Utils.getTokenString(mContext)+"&kztype=1&kzid="
								        +id+"&type=3";
				        }
				        Log.i("info_note", "kztype=" + (moudle_type == 0 ? 2 : 1) + " kzid=" + id);
				        setContentView(R.layout.details_biji_layout);
				        te_wu = (TextView) findViewById(R.id.te_wu);
				        initView();

	        }

	        @Override
	        public void onResume() {
				        super.onResume();
				        getNetData(path);

	        }

	        @Override
	        public void onDestroy() {
				        super.onDestroy();
				        // Stops a pending wait-for-network thread; its loop checks isInterrupted,
				        // so it ends without calling getNetData.
				        if (retryThread != null) {
						        retryThread.interrupt();

				        }
	        }

	        private void initView() {
				        note_listview = (ListView) findViewById(R.id.note_listview);
				        note_listview.setAdapter(note_adapter);
				        note_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						        @Override
						        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								        Intent intent = new Intent(mContext, NoteCommentActivity.class);
								        try {
										        Bundle bundle = new Bundle();
										        // Rows map by position into list, the same array
										        // handed to the adapter on SUCCESS, so positions
										        // match what is displayed.
										        JSONObject data = list.getJSONObject(position);
										        // Takes the name from "username", falling back to
										        // "uname", and leaves it empty if neither key
										        // exists.
										        String username = "";
										        if (data.has("username")) {
												        username = data.getString("username");
										        } else if (data.has("uname")) {
												        username = data.getString("uname");
										        }
										        bundle.putString("userName", username);
										        bundle.putInt("id", data.getInt("id"));
										        bundle.putString("noteTitle", data.getString("note_title"));
										        bundle.putString("noteDescription", data.getString("note_description"));
										        bundle.putString("strtime", data.getString("strtime"));
										        bundle.putString("zan", data.getString("note_help_count"));
										        bundle.putString("noteCommentCount", data.getString("note_comment_count"));
										        bundle.putString("userFace", data.getString("userface"));
										        intent.putExtras(bundle);
								        } catch (JSONException e) {
										        e.printStackTrace();
								        }
								        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
								        mContext.startActivity(intent);
						        }
				        });

				        ll_note = (LinearLayout) findViewById(R.id.ll_note);
				        ll_note.setOnClickListener(this);
	        }

	        //从网络获取课程笔记数据
	        private JSONArray list;
	        /**
	         * Set only when a fetch finds no network; onDestroy interrupts it.
	         */
	        private Thread retryThread;

	        /**
	         * With no network it returns at once after starting a thread that waits for a
	         * connection and then calls this method again; otherwise it sends the request and
	         * turns the reply into handler messages. An exception while starting the request also
	         * becomes an ERROR message.
	         */
	        private void getNetData(final String url) {
				        try {
						        //当前网络是否可用，可用顺序执行
						        //否则创建等待线程，不阻塞主线程
						        if (!IsNet.isNets(this)) {
								        retryThread = new Thread() {
										        @Override
										        public void run() {
												        // Keeps checking the connection with no pause until
												        // it is available or the thread is interrupted.
												        while (!IsNet.isNets(NoteActivity.this) && !isInterrupted()) {
												        }
												        if (!isInterrupted()) {
														        // This retry runs on the worker thread; its results
														        // still reach the UI only through handler.
														        getNetData(url);
												        }
										        }
								        };
								        retryThread.start();
								        return;
						        }
						        NetComTools.getInstance(mContext).getNetJson(url, new JsonDataListener() {
								        @Override
								        public void OnReceive(JSONObject jsonObject) {
										        try {
												        // Only code 0 with a non-null data counts as
												        // SUCCESS; any other code or a JSON null data gives
												        // EMPTY, and a missing code or data key throws and
												        // becomes ERROR.
												        if (jsonObject.getInt("code") == 0 && jsonObject.get("data") != JSONObject.NULL) {
														        Message msg = handler.obtainMessage(NoteHandler.SUCCESS);
														        // data is passed as-is; the handler casts it to
														        // JSONArray.
														        msg.obj = jsonObject.get("data");
														        Log.i("info_obj1", msg.obj.toString());
														        handler.sendMessage(msg);
												        } else {
														        Message msg = handler.obtainMessage(NoteHandler.EMPTY);
														        handler.sendMessage(msg);
												        }
										        } catch (JSONException e) {
												        e.printStackTrace();
												        handler.sendMessage(handler.obtainMessage(NoteHandler.ERROR, "数据解析失败，请重试！"));
										        }
								        }

								        @Override
								        public void OnError(String error) {
										        handler.sendMessage(handler.obtainMessage(NoteHandler.ERROR, error));
								        }
						        });
				        } catch (Exception e) {
						        e.printStackTrace();
						        handler.sendMessage(handler.obtainMessage(NoteHandler.ERROR, "访问网络错误，请检测网络设置！"));
				        }
	        }


	        /**
	         * Every message first hides te_wu, and only ERROR and EMPTY show it again, so the
	         * empty-state view is visible only after a failed or empty load.
	         */
	        public class NoteHandler extends Handler {
				        public static final int EMPTY = 0x110;
				        public static final int SUCCESS = 0x10;
				        public static final int ERROR = 0x11;

				        @Override
				        public void handleMessage(Message msg) {
						        super.handleMessage(msg);
						        te_wu.setVisibility(View.GONE);
						        switch (msg.what) {
								        case SUCCESS:
										        Log.i("info_obj2", msg.obj.toString());
										        // The same array goes to the adapter and to list,
										        // keeping click positions in step with the rows.
										        note_adapter.setJsonArray((JSONArray) msg.obj);
										        list = (JSONArray) msg.obj;
										        note_adapter.setUrl(path);
										        note_adapter.notifyDataSetChanged();
										        break;
								        case ERROR:
										        te_wu.setVisibility(View.VISIBLE);
										        // For ERROR, obj is always a String: either one of
										        // the fixed texts above or the error text passed to
										        // OnError.
										        Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
										        break;
								        case EMPTY:
										        //没有笔记，显示空数据
										        te_wu.setVisibility(View.VISIBLE);
										        break;
						        }

				        }
	        }


	        @Override
	        public void onClick(View v) {

				        // Handles the add-note area and the popup's close and confirm buttons,
				        // which writeNote registers with this listener.
				        switch (v.getId()) {
						        case R.id.ll_note:  //添加笔记
                        //判断用户是否登录
								        if (TextUtils.isEmpty(PreferenceUtil.getInstance(NoteActivity.this)
										        .getString("oauth_token", null))) {
										        Intent intent = new Intent(NoteActivity.this, LoginActivity.class);
										        startActivity(intent.putExtra("SkipToHome", false));
								        } else {
										        writeNote();
								        }
								        break;
						        case R.id.iv_close://写笔记弹出框的关闭按钮
								        popUp.dismiss();
								        break;
						        case R.id.iv_ok: //写笔记弹出框的确定按钮
								        // The title is trimmed before its empty check, so a title
								        // of only spaces is rejected; the content is not trimmed,
								        // so whitespace-only content passes.
								        String title = note_title.getText().toString().trim();
								        if (title.isEmpty()) {
										        Toast.makeText(mContext, "请输入笔记标题", Toast.LENGTH_SHORT).show();
										        return;
								        }
								        String notes = note_contents.getText().toString();
								        if (notes.isEmpty()) {
										        Toast.makeText(mContext, "请输入笔记内容", Toast.LENGTH_SHORT).show();
								        } else {
										        // Encoding keeps characters such as spaces, & and =
										        // in user text from splitting the query; for example
										        // "a&b" is sent as "a%26b".
										        title = URLEncoder.encode(title);//对笔记的标题和内容进行url编码
										        notes = URLEncoder.encode(notes);
										        String url = "https://school.example/index.php?app=api&mod=Video&act=addNote" + Utils.getTokenString(mContext);
										        url = url + "&title=" + title + "&content=" + notes;//提交服务器网络请求地址
										        if (moudle_type == 0) {
												        url = url + "&kztype=2";
										        } else {
												        url = url + "&kztype=1";
										        }
										        url = url + "&kzid=" + id;
										        // A checked box sends is_open=1 and an unchecked one
										        // is_open=0.
										        if (checkBox.isChecked()) {
												        url = url + "&is_open=1";
										        } else {
												        url = url + "&is_open=0";
										        }
										        appendNote(url);//提交笔记
								        }
								        break;
				        }
	        }

	        /**
	         * The popup and its views are built only on the first call; later calls reshow the
	         * same popup with whatever text it still holds. The counter shows 150 minus the
	         * content length, so 40 characters display 110.
	         */
	        public void writeNote() {
				        if (popUp == null) {
						        popUp = new CustomPopupWindow(mContext, R.layout.dialog_write_note, new int[]{R.id.iv_close, R.id.iv_ok}, this);
						        final TextView tv_num = (TextView) popUp.findViewById(R.id.tv_num);
						        note_title = (EditText) popUp.findViewById(R.id.et_title);
						        checkBox = (CheckBox) popUp.findViewById(R.id.isOpen);
						        note_contents = (EditText) popUp.findViewById(R.id.et_contents);
                    /**
                     * 实时显示笔记内容且允许输入长度
                     */
						        note_contents.addTextChangedListener(new TextWatcher() {
								        @Override
								        public void onTextChanged(CharSequence s, int start, int before, int count) {
										        int length = s.length();
										        tv_num.setText((150 - length) + "");
								        }

								        @Override
								        public void beforeTextChanged(CharSequence s, int start, int count,
								                                      int after) {
								        }

								        @Override
								        public void afterTextChanged(Editable s) {
								        }
						        });
						        /**
						         * 软键盘弹出时调整布局
						         */
						        popUp.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

				        }
				        // Shows the popup at the top centre of the main layout, then toggles the
				        // soft keyboard so it opens for typing.
				        popUp.showAtLocation((View) findViewById(R.id.main), Gravity.TOP | Gravity.CENTER, 0, 0);
				        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	        }

	        //输入笔记提交数据到服务器
	        private void appendNote(String url) {

				        // With no network it returns without any message and the popup stays open.
				        // On code 0 it clears both fields, closes the popup and reloads the list
				        // from path; any other code shows the server's message.
				        try {
						        if (!IsNet.isNets(NoteActivity.this)) {
								        return;
						        }
						        NetComTools.getInstance(mContext).getNetJson(url, new JsonDataListener() {
								        @Override
								        public void OnReceive(JSONObject jsonObject) {
										        try {
												        if (jsonObject.getInt("code") == 0) {
														        note_title.setText("");
														        note_contents.setText("");
														        popUp.dismiss();
														        getNetData(path);
												        } else {
														        String message = jsonObject.getString("message");
														        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();

												        }
										        } catch (JSONException e) {
												        e.printStackTrace();
												        Toast.makeText(mContext, "json exception", Toast.LENGTH_LONG).show();
										        }
								        }

								        @Override
								        public void OnError(String error) {
								        }
						        });
				        } catch (Exception e) {
						        e.printStackTrace();
				        }

	        }

}
