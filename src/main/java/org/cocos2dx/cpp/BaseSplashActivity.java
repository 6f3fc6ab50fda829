/*
 * Base for plain splash activities; once super has attached the base context, it hands itself to
 * LocaleHelper.attachLocale.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;

import helper.LocaleHelper;

public abstract class BaseSplashActivity extends Activity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        LocaleHelper.attachLocale(this);
    }
}
