/*
 * Lists system notices. On create it requests the notify endpoint with the user's token, turns
 * each item of the reply's data array into a SystemMsg, gives the list to OwnerSystemMsgAdapter
 * and tells handler to refresh it. Errors and empty replies reach handler as ERROR messages
 * carrying the text to toast, and these also reveal the te_wu label. When the device is offline, a
 * background thread polls until the network returns and then retries; onDestroy interrupts that
 * thread.
 */
package com.ixletor.yzjc.moudle.owner;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.adapter.OwnerSystemMsgAdapter;
import com.ixletor.yzjc.bean.SystemMsg;
import com.ixletor.yzjc.http.JsonDataListener;
import com.ixletor.yzjc.http.NetComTools;
import com.ixletor.yzjc.my.MyActivity;
import com.ixletor.yzjc.utils.IsNet;
import com.ixletor.yzjc.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: OwnerSystemMsg
 * @Description: 系统消息
 */
public class OwnerSystemMsg extends MyActivity {
    private ListView listview;
    private TextView te_wu;
    private OwnerSystemMsgAdapter adapter;

    /**
     * Message codes for handler; only their difference matters.
     */
    private static final int ERROR = 0x10;
    private static final int SUCCESS = 0x11;
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hidden first so a later success clears the label that an earlier error showed; ERROR
            // shows it again.
            te_wu.setVisibility(View.GONE);
            String errorMsg;
            switch (msg.what) {
                case ERROR:
                    te_wu.setVisibility(View.VISIBLE);
                    // Every ERROR message sent in this class carries its toast text in obj.
                    errorMsg = msg.obj.toString();
                    Toast.makeText(OwnerSystemMsg.this, errorMsg, Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_system_message);
        initCenterTitleToolbar(this, true, "系统消息");
        te_wu = (TextView) findViewById(R.id.te_wu);
        listview = (ListView) findViewById(R.id.listview);
        // The adapter starts empty and is filled when the reply arrives.
        adapter = new OwnerSystemMsgAdapter(this);
        listview.setAdapter(adapter);
        String path = "https://edu.example/index.php?app=api&mod=Home&act=notify" + Utils.getTokenString(this);
        getSystemMsg(path);
    }

    private Thread retryThread;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (retryThread != null) {
            try {
                retryThread.interrupt();
            } catch (Exception e) {

            }
        }
    }

    private void getSystemMsg(final String path) {
        try {
            if (!IsNet.isNets(this)) {
                // wait for the network and retry
                retryThread = new Thread() {
                    @Override
                    public void run() {
                        // Polls IsNet.isNets with no pause until the network is up or the thread
                        // is interrupted.
                        while (!isInterrupted()) {
                            if (IsNet.isNets(OwnerSystemMsg.this)) {
                                break;
                            }
                        }
                        // interrupted when the screen is destroyed: no request then
                        if (!isInterrupted()) {
                            // The retry calls getSystemMsg again from this background thread with
                            // the same path.
                            getSystemMsg(path);
                        }
                    }
                };
                retryThread.start();
                return;
            }
            NetComTools.getInstance(OwnerSystemMsg.this).getNetJson(path, new JsonDataListener() {

                @Override
                public void OnReceive(JSONObject jsonObject) {
                    try {
                        int code = jsonObject.getInt("code");
                        // isNull is true both for a missing data key and for JSON null, so either
                        // one falls to the no-messages toast.
                        if (code == 0 && !jsonObject.isNull("data")) {
                            JSONArray dataArry = jsonObject.getJSONArray("data");
                            List<SystemMsg> list = new ArrayList<SystemMsg>();
                            for (int i = 0; i < dataArry.length(); i++) {
                                JSONObject data = dataArry.getJSONObject(i);
                                int id = data.getInt("id");
                                String title = data.getString("title");
                                String content = data.getString("body");
                                // ctime is converted from Unix time by Utils.parseUnixTime into
                                // the given date pattern.
                                String time = Utils.parseUnixTime(data.getString("ctime"), "yyyy-MM-dd HH:mm:ss");
                                boolean is_read = false;
                                // Only is_read equal to 1 marks a message read; any other number
                                // leaves it unread.
                                if (data.getInt("is_read") == 1) {
                                    is_read = true;
                                }
                                SystemMsg msg = new SystemMsg(id, title, content, time, is_read);
                                list.add(msg);
                            }
                            // The list is swapped into the adapter here, and the refresh goes
                            // through handler, which was created on the main thread and so runs
                            // there.
                            adapter.setList(list);
                            Message msg = handler.obtainMessage(SUCCESS);
                            handler.sendMessage(msg);
                        } else {
                            Message msg = handler.obtainMessage(ERROR);
                            msg.obj = "暂无任何消息";
                            handler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        // the same reply would fail again: the error shows instead of a new request
                        Message msg = handler.obtainMessage(ERROR);
                        msg.obj = "数据解析失败，请重试！";
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void OnError(String error) {
                    // Failures reported by NetComTools are toasted with their own text.
                    Message msg = handler.obtainMessage(ERROR);
                    msg.obj = error;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception raised while starting the request leads to calling this method again
            // with the same path.
            getSystemMsg(path);
        }
    }
}
