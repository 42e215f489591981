/*
 * Shows saved search words from the SEARCHHISTORY preference as a JsonListFragment list, newest
 * first, and hands a tapped word back to whichever host can run the search. Words are stored
 * comma-joined with a trailing comma, oldest first. add writes them, and load reads them and turns
 * each into a JSON item with a word field so the base class can render it.
 */
package com.ixletor.yzjc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ixletor.yzjc.activity.CommonSearchNewActivity;
import com.ixletor.yzjc.moudle.home.fragment.HomeCourseFragment;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The words searched before (preference SEARCHHISTORY, comma-joined, the latest last), the latest
 * first; a tap searches the word again.
 */
public class SearchHistoryFragment extends JsonListFragment {
    public static SearchHistoryFragment getInstance() {
        return new SearchHistoryFragment();
    }

    /** Shows the history anew. */
    public void setBundle(Bundle bundle) {
        // Before onCreateView has run there is no list to fill, so the call is skipped; load then
        // runs from onCreateView itself.
        if (main != null) {
            load();
        }
    }

    /** Keeps word as the latest search. */
    public static void add(Context context, String word) {
        String history = Utils.getPreferences(context, "SEARCHHISTORY");
        ArrayList<String> words = new ArrayList<String>(Arrays.asList(TextUtils.isEmpty(history) ? new String[0] : history.split(",")));
        // Removing before appending moves a repeated word to the end instead of storing it twice:
        // with "a,b," saved, adding a gives "b,a,".
        words.remove(word);
        words.add(word);
        Utils.savePreferences(context, "SEARCHHISTORY", TextUtils.join(",", words) + ",");
    }

    @Override
    protected void load() {
        String history = Utils.getPreferences(mContext, "SEARCHHISTORY");
        JSONArray words = new JSONArray();
        // String.split drops the trailing empty piece left by the stored comma, so "b,a," yields
        // exactly two words.
        String[] saved = TextUtils.isEmpty(history) ? new String[0] : history.split(",");
        // Walking backwards puts the latest search on top: "b,a," shows a, then b.
        for (int i = saved.length - 1; i >= 0; i--) {
            try {
                words.put(new JSONObject().put("word", saved[i]));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        show(words, emptyText());
    }

    @Override
    protected String emptyText() {
        return "暂无搜索记录";
    }

    @Override
    protected String[] row(JSONObject item) {
        return new String[]{item.optString("word"), ""};
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String word = items.optJSONObject(position).optString("word");
        // The parent fragment is checked before the activity; if neither is a known search host,
        // the tap does nothing.
        if (getParentFragment() instanceof HomeCourseFragment) {
            ((HomeCourseFragment) getParentFragment()).displaySearchResultLay(word);
        } else if (getActivity() instanceof CommonSearchNewActivity) {
            ((CommonSearchNewActivity) getActivity()).displaySearchResultLay(word);
        }
    }
}
