package dimens;

import res.R;

/** Dimensions of the splash screen. */
public final class DimenResources {
    public static final int try_again_offset = R.dimen.try_again_offset;

    private DimenResources() {
    }
}
