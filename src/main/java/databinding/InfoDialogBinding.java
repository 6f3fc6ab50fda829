// Hand-written in the form of a generated view binding, for res/layout/caller_cad_info_dialog.xml.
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
 * Wraps the info dialog's layout. contentLayout is a child of the root, not the root itself, and
 * InfoDialog paints its background, so the root keeps the layout's own background.
 */
public final class InfoDialogBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    private InfoDialogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.contentLayout = rootView.findViewById(R.id.contentLayout);
        this.titleText = rootView.findViewById(R.id.titleText);
        this.messageText = rootView.findViewById(R.id.messageText);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // InfoDialog calls this with its own layoutInflater and no parent. The dialog then takes
        // the root through setView, so the binding never attaches it itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the returned view is the layout's LinearLayout root.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.caller_cad_info_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoDialogBinding bind(@NonNull View rootView) {
        return new InfoDialogBinding((LinearLayout) rootView);
    }
}
