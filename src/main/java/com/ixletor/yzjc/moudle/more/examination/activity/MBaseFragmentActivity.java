package com.ixletor.yzjc.moudle.more.examination.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.ixletor.yzjc.my.MyFragmentActivity;

/**
 * The exam screens: MyFragmentActivity's toolbar and dialog helpers, built in the order
 * getLayoutId, initView, initListener, initData.
 */
public abstract class MBaseFragmentActivity extends MyFragmentActivity {
	protected MBaseFragmentActivity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(getLayoutId());
		initView();
		initListener();
		initData();
	}

	protected abstract String getActivityName();

	protected abstract int getLayoutId();

	protected abstract void initView();

	protected abstract void initListener();

	protected abstract void initData();

	/** Dims the screen (below 1) behind a popup, or clears that (1). */
	public void setBackgroundAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}
}
