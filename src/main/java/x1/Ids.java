package x1;

import res.R;

/** View ids of the promotion screen and its cards. */
public final class Ids {
    public static final int CLOSE = R.id.promo_close;
    public static final int CONTAINER = R.id.promo_container;
    public static final int PROGRESS = R.id.promo_progress;
    public static final int WHATSAPP = R.id.promo_whatsapp;
    public static final int INSTAGRAM = R.id.promo_instagram;
    public static final int IMAGE = R.id.promo_image;
    public static final int TITLE = R.id.promo_title;

    private Ids() {
    }
}
