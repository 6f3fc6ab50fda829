// Hand-written in the form of a generated view binding, for the preview of res/layout/caller_cad_theme.xml.
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

import res.R;

/**
 * Wraps the theme preview block. Having no inflate method, it can only be built through bind on a
 * FrameLayout that is already inflated, as CallerCadThemeBinding does with its preview view.
 */
public final class CallerCadThemePreviewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout themeBackground;

    @NonNull
    public final TextView primaryButton;

    @NonNull
    public final TextView secondaryButton;

    private CallerCadThemePreviewBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // These lookups start from the FrameLayout, not from the whole screen, so the ids resolve
        // inside the preview only.
        this.themeBackground = rootView.findViewById(R.id.themeBackground);
        this.primaryButton = rootView.findViewById(R.id.primaryButton);
        this.secondaryButton = rootView.findViewById(R.id.secondaryButton);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CallerCadThemePreviewBinding bind(@NonNull View rootView) {
        return new CallerCadThemePreviewBinding((FrameLayout) rootView);
    }
}
