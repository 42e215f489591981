package com.ixletor.yzjc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.utils.NetDataHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A list of the items a server reply gives, each row a title with a line of text under it, and a
 * notice instead when there are none. load() asks for them with handler (NetDataHelper.getJSON_0)
 * or shows them itself. A list that takes a new item (a review, a comment) shows the row to write
 * it over the list (showInput) and sends it (send).
 */
public abstract class JsonListFragment extends MyFragment_v4 implements AdapterView.OnItemClickListener {
    /** The screen's pull-to-refresh, which works while the list is at its top. */
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected JSONArray items = new JSONArray();
    private ListView list;
    private TextView notice;
    private View input;
    private EditText content;

    @SuppressLint("HandlerLeak")
    protected final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            show(msg.what == MyConfig.SUCCESS ? (JSONArray) msg.obj : new JSONArray(), msg.what == MyConfig.ERROR ? (String) msg.obj : emptyText());
        }
    };

    /** The reply to a sent item: its message, then the list anew once the item is in. */
    @SuppressLint("HandlerLeak")
    private final Handler sent = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
            if (msg.what == MyConfig.SUCCESS) {
                content.setText("");
                load();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        main = inflater.inflate(R.layout.list_with_notice, container, false);
        list = (ListView) main.findViewById(R.id.list);
        notice = (TextView) main.findViewById(R.id.notice);
        list.setOnItemClickListener(this);
        input = main.findViewById(R.id.comment_input);
        content = (EditText) main.findViewById(R.id.comment_content);
        main.findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = content.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(mContext, content.getHint(), Toast.LENGTH_SHORT).show();
                } else {
                    send(URLEncoder.encode(text));
                }
            }
        });
        if (swipeRefreshLayout != null) {
            list.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    swipeRefreshLayout.setEnabled(!view.canScrollVertically(-1));
                }
            });
        }
        load();
        return main;
    }

    protected abstract void load();

    /**
     * Shows the row to write an item with its hint, which is also the word when it is sent empty;
     * a null hint hides the row.
     */
    protected void showInput(String hint) {
        input.setVisibility(hint == null ? View.GONE : View.VISIBLE);
        content.setHint(hint);
    }

    /** Sends the written item (its text URL-encoded), through post; for lists that show the row. */
    protected void send(String text) {
    }

    /** Sends the written item to url (its reply: 274 with the message, 275). */
    protected void post(String url) {
        NetDataHelper.getJSONObject_C3(mContext, sent, url);
    }

    /** What the list says when it has no items. */
    protected abstract String emptyText();

    /** The title and the text of an item's row. */
    protected abstract String[] row(JSONObject item);

    /** Shows the items, or the notice when there are none. */
    protected void show(JSONArray items, String noticeText) {
        this.items = items;
        ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (int i = 0; i < items.length(); i++) {
            String[] row = row(items.optJSONObject(i));
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", row[0]);
            map.put("text", row[1]);
            rows.add(map);
        }
        notice.setText(noticeText);
        notice.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        list.setAdapter(new SimpleAdapter(mContext, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
