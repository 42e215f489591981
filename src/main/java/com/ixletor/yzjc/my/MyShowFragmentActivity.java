/*
 * Shows a single fragment under a toolbar with a centred title and a back arrow. onCreate calls
 * the three abstract methods in this order: layout, title, then the fragment. The layout must
 * contain toolbar and fragment_container.
 */
package com.ixletor.yzjc.my;

import android.os.Bundle;

import com.ixletor.yzjc.R;

/** A screen that shows one fragment under a titled toolbar; getLayout() 0 takes the plain layout. */
public abstract class MyShowFragmentActivity extends MyFragmentActivity {
    protected abstract String getMyTitle();

    protected abstract MyFragment_v4 getFragment();

    protected abstract int getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout() != 0 ? getLayout() : R.layout.activity_show_fragment);
        initCenterTitleToolbar(this, true, getMyTitle());
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, getFragment()).commit();
        }
    }
}
