/*
 * Lists courses from a URL that each subclass supplies. load fetches the JSON through the shared
 * handler, row shows each item as its title and price, and a tap rebuilds the Courses and opens
 * its details.
 */
package com.ixletor.yzjc.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ixletor.yzjc.adapter.HomePageGridListAdapter;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.exception.DataInvalidException;
import com.ixletor.yzjc.utils.NetDataHelper;

import org.json.JSONObject;

/** The courses or lives the server lists at url(), by title and price; a row opens its details. */
public abstract class CourseListFragment extends JsonListFragment {
    protected abstract String url();

    @Override
    protected void load() {
        NetDataHelper.getJSON_0(mContext, handler, url(), false);
    }

    @Override
    protected String[] row(JSONObject item) {
        try {
            // When an item can't be read as a Courses, the row still shows its title with a blank
            // price, so one bad item doesn't break the list.
            return new String[]{item.optString("video_title"), HomePageGridListAdapter.priceText(new Courses(item))};
        } catch (DataInvalidException e) {
            return new String[]{item.optString("video_title"), ""};
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            HomePageGridListAdapter.open(mContext, new Courses(items.optJSONObject(position)));
        } catch (DataInvalidException e) {
            e.printStackTrace();
        }
    }
}
