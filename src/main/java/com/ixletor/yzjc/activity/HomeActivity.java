/*
 * Hosts four tabs in a RadioGroup and keeps one fragment per tab, created the first time its tab
 * is chosen. Choosing a tab, whether by the user or through the current extra in onCreate or
 * onNewIntent, runs onCheckedChanged. That method shows the chosen fragment and hides the others
 * in one transaction, so tabs that were built keep their state.
 */
package com.ixletor.yzjc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.fragment.GroupCategoryFragment;
import com.ixletor.yzjc.fragment.MeFragment;
import com.ixletor.yzjc.moudle.home.HomeFragmentNew;
import com.ixletor.yzjc.moudle.home.fragment.HomeCourseFragment;
import com.ixletor.yzjc.my.MyBaseActivity;

/** 主界面: the tabs home, courses, groups and me; the extra current picks the tab. */
public class HomeActivity extends MyBaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The array index is both the value of the current extra and the case number in createTab, so
     * these must stay in the same order.
     */
    private static final int[] TABS = {R.id.tab_home, R.id.tab_course, R.id.tab_group, R.id.tab_me};
    /**
     * Parallel to TABS: a slot stays null until its tab is first chosen.
     */
    private final Fragment[] fragments = new Fragment[TABS.length];
    private RadioGroup tabs;

    @Override
    public int getContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabs = (RadioGroup) findViewById(R.id.home_tabs);
        tabs.setOnCheckedChangeListener(this);
        showTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showTab(intent);
    }

    private void showTab(Intent intent) {
        int current = intent.getIntExtra("current", 0);
        // Out-of-range values fall back to the first tab. For example, current 7 or -1 opens home.
        tabs.check(TABS[current >= 0 && current < TABS.length ? current : 0]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            // The chosen tab's fragment is built and added only once. Later choices reuse the
            // cached instance.
            if (TABS[i] == checkedId && fragments[i] == null) {
                fragments[i] = createTab(i);
                if (fragments[i] != null) {
                    ft.add(R.id.home_content, fragments[i]);
                }
            }
            // Every fragment built so far is shown or hidden in the same transaction, so only the
            // chosen one is visible.
            if (fragments[i] != null) {
                if (TABS[i] == checkedId) {
                    ft.show(fragments[i]);
                } else {
                    ft.hide(fragments[i]);
                }
            }
        }
        ft.commit();
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return HomeFragmentNew.getInstance();
            case 1:
                return HomeCourseFragment.getInstance(this);
            case 2:
                return new GroupCategoryFragment();
            case 3:
                return new MeFragment();
            default:
                return null;
        }
    }
}
