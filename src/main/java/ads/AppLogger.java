package ads;

import android.util.Log;

/** Debug log of the ad wrapper. */
public final class AppLogger {
    private AppLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
