/*
 * Runs a course search, or lists courses without a keyword, by swapping fragments into id_content.
 * onCreate reads the mode and the VIP id. Mode 0 starts with the search history, and every other
 * mode lists results at once. Each search stores the keyword in the history and then replaces the
 * current fragment with a fresh result fragment built from the keyword, mode and VIP id.
 */
package com.ixletor.yzjc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.fragment.SearchHistoryFragment;
import com.ixletor.yzjc.fragment.SearchResultVideoClassFragment;
import com.ixletor.yzjc.my.MyActivity;

/**
 * 搜索: searches the courses by keyword. Extras: TOSEARCHTYPE "0" shows the search history first,
 * "1" all courses, "4" the courses of the VIP tier vip_id.
 */
public class CommonSearchNewActivity extends MyActivity implements View.OnClickListener {
    private int type;
    private String vip_id;
    private EditText search_edit_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        Bundle extras = getIntent().getExtras();
        // TOSEARCHTYPE must be a decimal string, because parseInt throws on anything else. Missing
        // extras count as mode 1.
        type = Integer.parseInt(extras == null ? "1" : extras.getString("TOSEARCHTYPE", "1"));
        vip_id = extras == null ? "" : extras.getString("vip_id", "");
        // Only mode 4 gets the member-courses title. Every other mode is titled as a search.
        initCenterTitleToolbar(this, true, type == 4 ? "会员课程" : "搜索");
        search_edit_text = (EditText) findViewById(R.id.search_edit_text);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.cancel).setVisibility(View.GONE);
        if (type == 0) {
            getSupportFragmentManager().beginTransaction().replace(R.id.id_content, SearchHistoryFragment.getInstance()).commit();
        } else {
            displaySearchResultLay("");
        }
    }

    @Override
    public void onClick(View v) {
        String word = search_edit_text.getText().toString().trim();
        if (word.isEmpty()) {
            Toast.makeText(this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
        } else {
            // The keyword is added to the history before the results are shown.
            SearchHistoryFragment.add(this, word);
            displaySearchResultLay(word);
        }
    }

    /** Shows what a search for the word finds. */
    public void displaySearchResultLay(String word) {
        search_edit_text.setText(word);
        // Once a search runs, mode 0 becomes mode 1. For example, opening with "0" and searching
        // "java" saves "java" and then lists all matching courses with SEARCHTYPE 1.
        if (type == 0) {
            type = 1;
        }
        Bundle bundle = new Bundle();
        bundle.putString("SEARCHCONTENT", word);
        bundle.putString("SEARCHID", "");
        bundle.putInt("SEARCHTYPE", type);
        bundle.putString("SEARCHORDER", "default");
        bundle.putString("VIPID", vip_id);
        SearchResultVideoClassFragment result = new SearchResultVideoClassFragment();
        result.setBundle(bundle);
        // replace removes the previous history or result fragment, so id_content holds only one at
        // a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.id_content, result).commit();
    }
}
