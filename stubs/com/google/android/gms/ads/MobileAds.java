// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads; no usable version is
// served here): MobileAds, only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static boolean initialized;

    /** Starts the SDK; the stand-in only records that it was started. */
    public static void initialize(Context context) {
        initialized = true;
    }
}
