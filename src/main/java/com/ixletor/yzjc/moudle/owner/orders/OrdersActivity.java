/*
 * Shows the order list screen titled 我的订单 and hands the launching intent's pay_status extra (0
 * when absent) to the OrdersFragment it displays.
 */
package com.ixletor.yzjc.moudle.owner.orders;

import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.my.MyShowFragmentActivity;

public class OrdersActivity extends MyShowFragmentActivity {
	@Override
	protected String getMyTitle() {
		return "我的订单";
	}

	@Override
	protected MyFragment_v4 getFragment() {
		return new OrdersFragment(getIntent().getIntExtra("pay_status", 0));
	}

	@Override
	protected int getLayout() {
		return 0;
	}

}
