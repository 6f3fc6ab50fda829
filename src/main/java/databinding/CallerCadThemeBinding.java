// Hand-written in the form of a generated view binding, for res/layout/caller_cad_theme.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import res.R;

/**
 * Unlike the other bindings in this package, the root is a public field named root, which getRoot
 * also returns. It also holds a nested binding for the preview block.
 */
public final class CallerCadThemeBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * A child binding over the view with id preview. Its lookups search only that subtree, so its
     * views are reached as preview.primaryButton and so on.
     */
    @NonNull
    public final CallerCadThemePreviewBinding preview;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final RecyclerView themeList;

    @NonNull
    public final Button applyButton;

    private CallerCadThemeBinding(@NonNull LinearLayout rootView) {
        this.root = rootView;
        this.headerLayout = rootView.findViewById(R.id.headerLayout);
        this.backButton = rootView.findViewById(R.id.backButton);
        this.titleText = rootView.findViewById(R.id.titleText);
        this.contentLayout = rootView.findViewById(R.id.contentLayout);
        // The view found under R.id.preview must be a FrameLayout, because
        // CallerCadThemePreviewBinding.bind casts it to one.
        this.preview = CallerCadThemePreviewBinding.bind(rootView.findViewById(R.id.preview));
        this.labelText = rootView.findViewById(R.id.labelText);
        this.descriptionText = rootView.findViewById(R.id.descriptionText);
        // The RecyclerView is only located here; the binding sets no adapter or layout manager on
        // it.
        this.themeList = rootView.findViewById(R.id.themeList);
        this.applyButton = rootView.findViewById(R.id.applyButton);
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CallerCadThemeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallerCadThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the LinearLayout root is returned and can be cast.
        // Attaching, when asked for, happens through parent.addView, which then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.caller_cad_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CallerCadThemeBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the given view is a LinearLayout.
        return new CallerCadThemeBinding((LinearLayout) rootView);
    }
}
