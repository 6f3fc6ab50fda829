/*
 * Converts density-independent pixels to pixels by the screen density, e.g. 10dp at density 2.0
 * gives 20.0.
 */
package org.cocos2dx.cpp;

import android.content.Context;

public class Utils {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
