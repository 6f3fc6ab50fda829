// Hand-written in the form of a generated view binding, for res/layout/activity_caller_cad_home.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import common.ExpandableLayout;

import res.R;

/**
 * Holds references to the home layout's views, looked up once by id, so callers use fields instead
 * of repeated findViewById calls.
 */
public final class ActivityCallerCadHomeBinding {
    /**
     * Kept private; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same LinearLayout as rootView, since the layout's root is itself the main layout.
     */
    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final LinearLayout topActionsLayout;

    @NonNull
    public final TextView btnClose;

    @NonNull
    public final TextView btnTheme;

    @NonNull
    public final LinearLayout callerInfoLayout;

    /**
     * An ExpandableLayout, so it has no height until expand() is called on it.
     */
    @NonNull
    public final ExpandableLayout callerInfoDataMain;

    @NonNull
    public final ImageView ivCallerImage;

    @NonNull
    public final TextView tvCallerName;

    @NonNull
    public final ImageView ivCallType;

    @NonNull
    public final TextView tvCallTime;

    @NonNull
    public final LinearLayout btnCall;

    @NonNull
    public final TextView tvCall;

    @NonNull
    public final LinearLayout btnMenuTwo;

    @NonNull
    public final TextView tvMenuTwo;

    @NonNull
    public final LinearLayout btnMessage;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final LinearLayout btnMore;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final FrameLayout bannerAdLayout;

    @NonNull
    public final RelativeLayout urlBannerContainer;

    @NonNull
    public final TextView bannerAdLabel;

    @NonNull
    public final FrameLayout callerContainer;

    @NonNull
    public final LinearLayout btnOpenApp;

    @NonNull
    public final ImageView ivAppOpenIcon;

    @NonNull
    public final TextView tvExplore;

    @NonNull
    public final LinearLayout btnSettings;

    @NonNull
    public final TextView tvSettings;

    @NonNull
    public final FrameLayout nativeAdFrame;

    /**
     * Like adsCardLayoutLocal below, an ExpandableLayout that stays at zero height until expanded.
     */
    @NonNull
    public final ExpandableLayout adsCardLayout;

    @NonNull
    public final FrameLayout nativeAdContainer;

    @NonNull
    public final ExpandableLayout adsCardLayoutLocal;

    @NonNull
    public final TextView nativeAdLabel;

    @NonNull
    public final RelativeLayout urlNativeAdContainer;

    @NonNull
    public final Space nativeAdSpace;

    /**
     * Each included layout gets its own binding, built from the include's root view found by id.
     */
    @NonNull
    public final LayoutSmallNativeBinding smallNativeLayout;

    @NonNull
    public final LayoutCustomNativeBinding customNativeLayout;

    @NonNull
    public final LayoutSuggestedAppsBinding suggestedAppsLayout;

    /**
     * Every lookup searches the whole tree under rootView; findViewById returns null for an id not
     * in the layout.
     */
    private ActivityCallerCadHomeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.mainLayout = rootView;
        this.topActionsLayout = rootView.findViewById(R.id.topActionsLayout);
        this.btnClose = rootView.findViewById(R.id.btnClose);
        this.btnTheme = rootView.findViewById(R.id.btnTheme);
        this.callerInfoLayout = rootView.findViewById(R.id.callerInfoLayout);
        this.callerInfoDataMain = rootView.findViewById(R.id.callerInfoDataMain);
        this.ivCallerImage = rootView.findViewById(R.id.ivCallerImage);
        this.tvCallerName = rootView.findViewById(R.id.tvCallerName);
        this.ivCallType = rootView.findViewById(R.id.ivCallType);
        this.tvCallTime = rootView.findViewById(R.id.tvCallTime);
        this.btnCall = rootView.findViewById(R.id.btnCall);
        this.tvCall = rootView.findViewById(R.id.tvCall);
        this.btnMenuTwo = rootView.findViewById(R.id.btnMenuTwo);
        this.tvMenuTwo = rootView.findViewById(R.id.tvMenuTwo);
        this.btnMessage = rootView.findViewById(R.id.btnMessage);
        this.tvMessage = rootView.findViewById(R.id.tvMessage);
        this.btnMore = rootView.findViewById(R.id.btnMore);
        this.tvMore = rootView.findViewById(R.id.tvMore);
        this.bannerAdLayout = rootView.findViewById(R.id.bannerAdLayout);
        this.urlBannerContainer = rootView.findViewById(R.id.urlBannerContainer);
        this.bannerAdLabel = rootView.findViewById(R.id.bannerAdLabel);
        this.callerContainer = rootView.findViewById(R.id.callerContainer);
        this.btnOpenApp = rootView.findViewById(R.id.btnOpenApp);
        this.ivAppOpenIcon = rootView.findViewById(R.id.ivAppOpenIcon);
        this.tvExplore = rootView.findViewById(R.id.tvExplore);
        this.btnSettings = rootView.findViewById(R.id.btnSettings);
        this.tvSettings = rootView.findViewById(R.id.tvSettings);
        this.nativeAdFrame = rootView.findViewById(R.id.nativeAdFrame);
        this.adsCardLayout = rootView.findViewById(R.id.adsCardLayout);
        this.nativeAdContainer = rootView.findViewById(R.id.nativeAdContainer);
        this.adsCardLayoutLocal = rootView.findViewById(R.id.adsCardLayoutLocal);
        this.nativeAdLabel = rootView.findViewById(R.id.nativeAdLabel);
        this.urlNativeAdContainer = rootView.findViewById(R.id.urlNativeAdContainer);
        this.nativeAdSpace = rootView.findViewById(R.id.nativeAdSpace);
        this.smallNativeLayout = LayoutSmallNativeBinding.bind(rootView.findViewById(R.id.smallNativeLayout));
        this.customNativeLayout = LayoutCustomNativeBinding.bind(rootView.findViewById(R.id.customNativeLayout));
        this.suggestedAppsLayout = LayoutSuggestedAppsBinding.bind(rootView.findViewById(R.id.suggestedAppsLayout));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallerCadHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallerCadHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root LayoutParams that suit the
        // parent, and returns the inflated root itself, not the parent, for bind.
        View root = inflater.inflate(R.layout.activity_caller_cad_home, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallerCadHomeBinding bind(@NonNull View rootView) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new ActivityCallerCadHomeBinding((LinearLayout) rootView);
    }
}
