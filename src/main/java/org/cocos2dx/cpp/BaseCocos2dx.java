/*
 * Base for the Cocos2d-x activities; after the base context is attached, it passes itself to
 * LocaleHelper.attachLocale.
 */
package org.cocos2dx.cpp;

import android.content.Context;

import helper.LocaleHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BaseCocos2dx extends Cocos2dxActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        LocaleHelper.attachLocale(this);
    }
}
