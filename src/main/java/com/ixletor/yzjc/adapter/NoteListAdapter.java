/*
 * Lists notes held as a JSONArray in android's two-line row, one JSONObject per row; the array can
 * be swapped with setJsonArray, and each row is written straight from the note's fields.
 */
package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/** 笔记列表: each note's title and writer, then its text, time and counts. */
public class NoteListAdapter extends BaseAdapter {
    private final Context context;
    private JSONArray jsonArray;
    private String url;

    public NoteListAdapter(Context context, JSONArray jsonArray) {
        this.context = context;
        // A null array becomes an empty one, so getCount answers 0 instead of failing.
        this.jsonArray = jsonArray == null ? new JSONArray() : jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    /** The address the notes were loaded from. */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getCount() {
        return jsonArray.length();
    }

    @Override
    public JSONObject getItem(int position) {
        return jsonArray.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused when the list passes one back, and only inflated when it does not.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        JSONObject note = getItem(position);
        // The writer's name comes from "username" when the note has that key, otherwise from
        // "uname"; optString gives "" for any key that is absent, so a missing field leaves a
        // blank in the row.
        String name = note.has("username") ? note.optString("username") : note.optString("uname");
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(note.optString("note_title") + "  —  " + name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(note.optString("note_description")
                + "\n" + note.optString("strtime") + "  赞 " + note.optString("note_help_count")
                + "  评论 " + note.optString("note_comment_count"));
        return convertView;
    }
}
