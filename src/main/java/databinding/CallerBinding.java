// Hand-written in the form of a generated view binding, for res/layout/caller.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import res.R;

/**
 * Holds the caller layout's views, found once by id under a NestedScrollView root.
 */
public final class CallerBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView overlayTextView;

    @NonNull
    public final FrameLayout allowButton;

    @NonNull
    public final TextView allowTextView;

    /**
     * Looks the three views up once under rootView; an id not in the layout gives null.
     */
    private CallerBinding(@NonNull NestedScrollView rootView) {
        this.rootView = rootView;
        this.overlayTextView = rootView.findViewById(R.id.overlayTextView);
        this.allowButton = rootView.findViewById(R.id.allowButton);
        this.allowTextView = rootView.findViewById(R.id.allowTextView);
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static CallerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent so the root gets LayoutParams that suit it, but adds the root
        // only when attachToParent is true; parent must then be non-null.
        View root = inflater.inflate(R.layout.caller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CallerBinding bind(@NonNull View rootView) {
        // The root must be a NestedScrollView, or this cast throws ClassCastException.
        return new CallerBinding((NestedScrollView) rootView);
    }
}
