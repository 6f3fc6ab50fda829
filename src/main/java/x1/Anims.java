package x1;

import res.R;

/** Animations of the promotion screen. */
public final class Anims {
    public static final int BLINK = R.anim.blink;

    private Anims() {
    }
}
