package x1;

import res.R;

/** Art of the promotion screen and its cards. */
public final class Drawables {
    public static final int PLACEHOLDER = R.drawable.promo_placeholder;
    public static final int BACKGROUND = R.drawable.promo_overlay;
    public static final int PLAY_ICON = R.drawable.promo_play;
    public static final int STORE_BUTTON = R.drawable.promo_store;

    private Drawables() {
    }
}
