/*
 * Lets a screen name its layout through getLayoutId(). The bound toolbar is made the action bar
 * only after super.onCreate, because that is where the layout is set and toolbar gets bound;
 * before it, the field is null.
 */
package com.renvatix.screens;

import android.os.Bundle;
import android.widget.Toolbar;

import butterknife.Bind;

import com.renvatix.R;

/**
 * A bound screen whose layout from getLayoutId() holds a toolbar that serves as its action bar,
 * so its theme has none of its own.
 */
public abstract class BaseToolbarActivity extends BaseButterKnifeBoundActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    protected abstract int getLayoutId();

    @Override
    protected int getActivityLayoutId() {
        return getLayoutId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(toolbar);
    }
}
