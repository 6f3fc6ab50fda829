// Hand-written in the form of a generated view binding, for res/layout/layout_suggested_apps.xml.
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import res.R;

/**
 * Wraps a LinearLayout that holds one list. There is no inflate method, so the caller supplies an
 * already inflated view.
 */
public final class LayoutSuggestedAppsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvSuggestedApps;

    private LayoutSuggestedAppsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Only locates the RecyclerView; no adapter or layout manager is set here.
        this.rvSuggestedApps = rootView.findViewById(R.id.rvSuggestedApps);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSuggestedAppsBinding bind(@NonNull View rootView) {
        return new LayoutSuggestedAppsBinding((LinearLayout) rootView);
    }
}
