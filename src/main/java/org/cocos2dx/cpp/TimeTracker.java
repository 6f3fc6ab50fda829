/*
 * Stores the time of the last recorded call in the "MyPrefs" preferences and reports the whole
 * hours elapsed since then.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;

public final class TimeTracker {
    private final Context context;
    private final SharedPreferences sharedPreferences;
    private final String lastCalledTimeKey;

    public TimeTracker(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        this.lastCalledTimeKey = "lastCalledTime";
    }

    public final long getLastCalledTime() {
        return this.sharedPreferences.getLong(this.lastCalledTimeKey, 0L);
    }

    /**
     * Integer division truncates, so 5,399,999 ms gives 1 hour. If nothing was ever recorded, the
     * stored time is 0, so the result counts hours since the epoch.
     */
    public final long hoursSinceLastCall() {
        long lastCalledTime = getLastCalledTime();
        return (System.currentTimeMillis() - lastCalledTime) / 3600000;
    }

    public final void recordCallTime() {
        long currentTimeMillis = System.currentTimeMillis();
        this.sharedPreferences.edit().putLong(this.lastCalledTimeKey, currentTimeMillis).apply();
    }
}
