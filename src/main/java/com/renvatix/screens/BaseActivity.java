package com.renvatix.screens;

import android.app.Activity;

/**
 * Base of the app's screens; subclasses set their own content.
 */
public abstract class BaseActivity extends Activity {
}
