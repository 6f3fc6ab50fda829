// Stand-in for the AdMob native templates (com.google.android.ads.nativetemplates, sample source
// that is not served as a package), on the Google Mobile Ads stand-in: plain views.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

/** Colours of a template; only the main background is used. */
public class NativeTemplateStyle {
    private ColorDrawable mainBackgroundColor;

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public static class Builder {
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            style.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
