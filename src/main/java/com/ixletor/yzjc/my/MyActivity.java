package com.ixletor.yzjc.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.widget.AppProgressDialog;

/**
 * The app's screens: the screen itself as mContext, its toolbar, its pull-to-refresh layout
 * (id swipe_container, calling refresh()) and a progress dialog. The content view is the
 * subclass's to set.
 */
public class MyActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    protected Context mContext;
    protected SwipeRefreshLayout mSwipeLayout;
    private AppProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /** Makes the layout's toolbar the action bar, with the title in its centre and, when back, a back arrow. */
    public void initCenterTitleToolbar(Activity activity, boolean back, String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        TextView titleView = (TextView) toolbar.findViewById(R.id.title);
        titleView.setText(title);
        if (back) {
            initToolbarNav(toolbar, R.mipmap.arrow_blue);
        }
    }

    /** Shows the icon as the toolbar's navigation button, which closes the screen. */
    public void initToolbarNav(Toolbar toolbar, int iconRes) {
        toolbar.setNavigationIcon(iconRes);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    public void exit() {
        finish();
    }

    public void setSwipeRefreshLayout() {
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
    }

    public void setRefresh(boolean refreshing) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(refreshing);
        }
    }

    /** Turns pull-to-refresh on or off (off while an inner view scrolls). */
    public void setSlide(boolean enable) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setEnabled(enable);
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /** Reloads the screen's data; called on pull-to-refresh. */
    protected void refresh() {
        setRefresh(false);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new AppProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void dimissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
