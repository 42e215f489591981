package com.ixletor.yzjc.my;

/** Screens that hold fragments: MyActivity's toolbar, refresh and dialog helpers. */
public class MyFragmentActivity extends MyActivity {
}
