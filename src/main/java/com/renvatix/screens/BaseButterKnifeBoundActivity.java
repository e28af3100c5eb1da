/*
 * Sets a screen's layout and binds its annotated views with ButterKnife. Binding needs the content
 * view, so onCreate sets the subclass's layout before binding, and subclasses can read bound
 * fields only after super.onCreate returns.
 */
package com.renvatix.screens;

import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * Sets the layout from getActivityLayoutId() and binds it through ButterKnife.
 */
public abstract class BaseButterKnifeBoundActivity extends BaseActivity {

    protected abstract int getActivityLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayoutId());
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
