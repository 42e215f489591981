/*
 * Base for screens with a title bar. onCreate binds the bar's views, inflates the subclass's
 * content layout into mContent and passes it to the subclass to wrap in a ViewHolder and fill in.
 * setTitleOptions decides what the bar shows and who hears its clicks, and one non-cancelable
 * loading dialog can be shown and hidden.
 */
package com.bokecc.ccsskt.example.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.sskt.CCInteractSession;
import com.ixletor.yzjc.R;

import butterknife.ButterKnife;

/**
 * A screen of the classroom demo with a title bar (back icon, title, right text button) above a
 * content area: the subclass's layout is inflated there and bound through its ViewHolder.
 */
public abstract class TitleActivity<VH extends TitleActivity.ViewHolder> extends AppCompatActivity {
    Toolbar mTitleBar;
    ImageView mLeft;
    TextView mTitle;
    TextView mRight;
    FrameLayout mContent;

    protected CCInteractSession mInteractSession;
    private TitleOptions.OnTitleClickListener mTitleClickListener;
    private ProgressDialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_title);
        // The bar's views, mContent among them, must be bound before the content is inflated into
        // mContent.
        ButterKnife.bind(this);
        mInteractSession = CCInteractSession.getInstance();
        // With attachToRoot true, inflate returns mContent itself, so the ViewHolder finds its
        // views by looking them up inside the container.
        View content = LayoutInflater.from(this).inflate(getContentLayoutId(), mContent, true);
        onBindViewHolder(getViewHolder(content));
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the activity is destroyed, so it does not stay
        // attached to a window that is going away.
        dismissLoading();
        super.onDestroy();
    }

    protected abstract int getContentLayoutId();

    protected abstract VH getViewHolder(View contentView);

    protected abstract void onBindViewHolder(VH holder);

    protected void setTitleOptions(TitleOptions options) {
        mLeft.setVisibility(options.leftStatus);
        // A resource id of 0 keeps the icon set in the layout.
        if (options.leftResId != 0) {
            mLeft.setImageResource(options.leftResId);
        }
        mTitle.setVisibility(options.titleStatus);
        mTitle.setText(options.title);
        mRight.setVisibility(options.rightStatus);
        mRight.setText(options.rightValue);
        mTitleClickListener = options.onTitleClickListener;
    }

    protected void setRightEnabled(boolean enabled) {
        mRight.setEnabled(enabled);
    }

    protected void showLoading() {
        // One dialog is made on first use and reused after that.
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setMessage("请稍候...");
            mLoading.setCancelable(false);
        }
        mLoading.show();
    }

    protected void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    void onLeftClick() {
        // Clicks made before setTitleOptions, or with no listener given, are ignored.
        if (mTitleClickListener != null) {
            mTitleClickListener.onLeft();
        }
    }

    void onRightClick() {
        if (mTitleClickListener != null) {
            mTitleClickListener.onRight();
        }
    }

    /** Holds the content layout's views, bound by ButterKnife. */
    public static class ViewHolder {
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
