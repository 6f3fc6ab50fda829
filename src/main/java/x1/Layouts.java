package x1;

import res.R;

/** Layouts of the promotion screen. */
public final class Layouts {
    public static final int ACTIVITY = R.layout.activity_youtube;
    public static final int CARD = R.layout.item_promo_card;

    private Layouts() {
    }
}
