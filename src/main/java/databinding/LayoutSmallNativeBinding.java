// Hand-written in the form of a generated view binding, for res/layout/layout_small_native.xml.
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Looks up no children. cvRoot is the root itself, so cvRoot and getRoot() return the same
 * ConstraintLayout.
 */
public final class LayoutSmallNativeBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cvRoot;

    private LayoutSmallNativeBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.cvRoot = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSmallNativeBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the view is a ConstraintLayout.
        return new LayoutSmallNativeBinding((ConstraintLayout) rootView);
    }
}
