package com.ixletor.yzjc.activity;

import com.ixletor.yzjc.fragment.FragmentMember;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.my.MyShowFragmentActivity;

/** 会员课程: the courses of the VIP tier vip_id (extra title: the tier's name). */
public class MemberCoursesActivity extends MyShowFragmentActivity {
    @Override
    protected String getMyTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected MyFragment_v4 getFragment() {
        return new FragmentMember(getIntent().getIntExtra("vip_id", 0));
    }

    @Override
    protected int getLayout() {
        return 0;
    }
}
