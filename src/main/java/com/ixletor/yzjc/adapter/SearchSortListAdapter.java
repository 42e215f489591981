/*
 * Shows each sort name as a single-line row, using ArrayAdapter's own view handling over the given
 * list.
 */
package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** The sort popup's orders, by name. */
public class SearchSortListAdapter extends ArrayAdapter<String> {
    public SearchSortListAdapter(Context context, ArrayList<String> sorts) {
        super(context, android.R.layout.simple_list_item_1, sorts);
    }
}
