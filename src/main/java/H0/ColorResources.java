package H0;

import res.R;

/** Colours of the game's native ad template. */
public final class ColorResources {
    public static final int ad_background = R.color.game_ad_background;

    private ColorResources() {
    }
}
