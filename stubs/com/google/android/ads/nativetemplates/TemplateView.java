// Stand-in for the AdMob native templates (com.google.android.ads.nativetemplates, sample source
// that is not served as a package), on the Google Mobile Ads stand-in: plain views.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/** A native ad laid out as icon, headline, body and call to action in a NativeAdView. */
public class TemplateView extends FrameLayout {
    private NativeAdView nativeAdView;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        Context context = getContext();
        nativeAdView = new NativeAdView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        ImageView icon = new ImageView(context);
        // An ad without an icon throws here in this stub, unlike the published template, which
        // hides the icon view.
        icon.setImageDrawable(nativeAd.getIcon().getDrawable());
        TextView headline = new TextView(context);
        headline.setText(nativeAd.getHeadline());
        TextView body = new TextView(context);
        body.setText(nativeAd.getBody());
        Button callToAction = new Button(context);
        callToAction.setText(nativeAd.getCallToAction());
        int iconSize = Math.round(48 * context.getResources().getDisplayMetrics().density);
        column.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        column.addView(headline);
        column.addView(body);
        column.addView(callToAction);
        nativeAdView.addView(column);
        nativeAdView.setIconView(icon);
        nativeAdView.setHeadlineView(headline);
        nativeAdView.setBodyView(body);
        nativeAdView.setCallToActionView(callToAction);
        nativeAdView.setNativeAd(nativeAd);
        removeAllViews();
        addView(nativeAdView);
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public void destroyNativeAd() {
        if (nativeAdView != null && nativeAdView.getNativeAd() != null) {
            nativeAdView.getNativeAd().destroy();
        }
    }
}
