// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads; no usable version is
// served here). Written from the calls in this project: loads report onAdLoaded when an ad unit id
// is set, else fail with a LoadAdError; views are plain views.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The media slot of a native ad view; a plain container. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
