// Stand-in for the cocos2d-x engine's activity (the engine and its native code are not part of
// this project): a plain Activity that remembers itself as the engine's context.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the context is recorded; the engine's activity also sets up its render view.
        sContext = this;
    }
}
