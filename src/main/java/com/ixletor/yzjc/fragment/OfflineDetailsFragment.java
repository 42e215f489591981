/*
 * Shows an offline class's introduction in a padded TextView built in code, rendering the server's
 * HTML, or the notice 暂无课程详情 when the text is null or empty. The introduction is set only through
 * the two-argument constructor; the empty constructor leaves it empty.
 */
package com.ixletor.yzjc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixletor.yzjc.my.MyFragment_v4;

/** 课程详情: the introduction of an offline class (HTML from the server). */
@SuppressLint("ValidFragment")
public class OfflineDetailsFragment extends MyFragment_v4 {
    private String intro = "";

    public OfflineDetailsFragment() {
    }

    public OfflineDetailsFragment(Context context, String intro) {
        this.mContext = context;
        this.intro = intro;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        // 16 dp turned into pixels: on a screen of density 3 that is 48 pixels on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(intro == null || intro.isEmpty() ? "暂无课程详情" : Html.fromHtml(intro));
        main = text;
        return main;
    }
}
