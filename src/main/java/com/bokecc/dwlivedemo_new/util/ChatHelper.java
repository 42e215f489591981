package com.bokecc.dwlivedemo_new.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bokecc.dwlivedemo_new.adapter.TextListAdapter;
import com.bokecc.sdk.mobile.live.ChatMessage;
import com.ixletor.yzjc.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat of the viewer's chat page and of the broadcaster's screen: the room's chat list (a tap
 * on someone else's line opens a private chat with them) and the private chats: the list of users
 * talked with, and one conversation. Its static helpers serve every chat input bar.
 */
public class ChatHelper {
    private static final String[] EMOJIS = {"😀", "😂", "😊", "😍", "😎", "😭", "😡", "🤔",
            "👍", "👏", "🙏", "💪", "🌹", "🎉", "❤", "☕"};

    private final List<ChatMessage> messages = new ArrayList<ChatMessage>();
    private final List<String> userIds = new ArrayList<String>();
    private final List<String> userNames = new ArrayList<String>();
    private final Map<String, List<String>> talks = new HashMap<String, List<String>>();
    private final TextListAdapter chat;
    private final TextListAdapter users;
    private final TextListAdapter conversation;
    private final View userLayout;
    private final View msgLayout;
    private final TextView title;
    private final String myId;
    private String peerId;
    private String peerName;

    public ChatHelper(RecyclerView chatList, View userLayout, RecyclerView userList, View msgLayout, TextView title,
                      RecyclerView msgList, String myId) {
        this.userLayout = userLayout;
        this.msgLayout = msgLayout;
        this.title = title;
        this.myId = myId;
        chat = new TextListAdapter(chatList);
        chat.setOnItemClickListener(new TextListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ChatMessage m = messages.get(position);
                if (!m.userId.equals(ChatHelper.this.myId)) {
                    open(m.userId, m.userName);
                }
            }
        });
        users = new TextListAdapter(userList);
        users.setOnItemClickListener(new TextListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                open(userIds.get(position), userNames.get(position));
            }
        });
        conversation = new TextListAdapter(msgList);
    }

    /** Shows a public line in the chat list, a private one in its conversation. */
    public void add(ChatMessage m) {
        String line = TextListAdapter.line(m);
        if (m.type == ChatMessage.PUBLIC) {
            messages.add(m);
            chat.add(line);
            return;
        }
        boolean mine = m.userId.equals(myId);
        String id = mine ? m.toUserId : m.userId;
        if (!talks.containsKey(id)) {
            talks.put(id, new ArrayList<String>());
            userIds.add(id);
            userNames.add(mine ? m.toUserName : m.userName);
            users.add(mine ? m.toUserName : m.userName);
        }
        talks.get(id).add(line);
        if (id.equals(peerId)) {
            conversation.add(line);
        }
    }

    private void open(String id, String name) {
        peerId = id;
        peerName = name;
        title.setText(name);
        conversation.setLines(talks.containsKey(id) ? talks.get(id) : new ArrayList<String>());
        userLayout.setVisibility(View.GONE);
        msgLayout.setVisibility(View.VISIBLE);
    }

    public void showUsers(boolean show) {
        userLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Leaves the conversation: what is sent next goes to the whole room. */
    public void closePrivate() {
        msgLayout.setVisibility(View.GONE);
        peerId = null;
        peerName = null;
    }

    /** The user of the open conversation, or null. */
    public String getPeerId() {
        return peerId;
    }

    public String getPeerName() {
        return peerName;
    }

    /** Fills the emoji grid of a chat bar: a tap adds the emoji to the input. */
    public static void bindEmoji(GridView grid, final EditText input) {
        grid.setAdapter(new ArrayAdapter<String>(grid.getContext(), android.R.layout.simple_list_item_1, EMOJIS));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                input.append(EMOJIS[position]);
            }
        });
    }

    public static void toggle(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** The chat bar's text, taken out of it, or null (with a toast) when there is none to send. */
    public static String take(EditText input, GridView emojiGrid) {
        String text = input.getText().toString();
        if (text.trim().isEmpty()) {
            ToastUtils.show(input.getContext(), "聊天内容不能为空");
            return null;
        }
        input.setText("");
        emojiGrid.setVisibility(View.GONE);
        return text;
    }
}
