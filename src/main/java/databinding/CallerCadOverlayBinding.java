// Hand-written in the form of a generated view binding, for res/layout/caller_cad_overlay.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.R;

/**
 * Wraps the overlay layout's top LinearLayout and its single text view, tvOverlayName. The text
 * view is looked up once, when the binding is built.
 */
public final class CallerCadOverlayBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvOverlayName;

    private CallerCadOverlayBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvOverlayName = rootView.findViewById(R.id.tvOverlayName);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CallerCadOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallerCadOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than
        // parent, and bind can cast it. parent, when given, only supplies LayoutParams. Attaching
        // is done by addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.caller_cad_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CallerCadOverlayBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the view passed in is not a LinearLayout.
        return new CallerCadOverlayBinding((LinearLayout) rootView);
    }
}
