package resources;

import res.R;

/** Row backgrounds of the age list. */
public final class GetShapeResources {
    public static final int bg_age_selected = R.drawable.bg_age_selected;
    public static final int bg_age_unselected = R.drawable.bg_age_unselected;

    private GetShapeResources() {
    }
}
