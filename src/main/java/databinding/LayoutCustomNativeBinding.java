// Hand-written in the form of a generated view binding, for res/layout/layout_custom_native.xml.
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

import res.R;

/**
 * Wraps a LinearLayout holding an image and a title. There is no inflate method, so it only wraps
 * a view that was inflated elsewhere.
 */
public final class LayoutCustomNativeBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivNativeImage;

    @NonNull
    public final TextView tvNativeTitle;

    private LayoutCustomNativeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Both views are looked up once, here. The ImageView and TextView types are checked by the
        // assignment casts.
        this.ivNativeImage = rootView.findViewById(R.id.ivNativeImage);
        this.tvNativeTitle = rootView.findViewById(R.id.tvNativeTitle);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCustomNativeBinding bind(@NonNull View rootView) {
        return new LayoutCustomNativeBinding((LinearLayout) rootView);
    }
}
