package res;

/** Art of the level download screen. */
public final class DrawableResources {
    public static final int nointernet_popup = R.drawable.nointernet_popup;
    public static final int nostorage_popup = R.drawable.nostorage_popup;
    public static final int tryagain_gif = R.drawable.tryagain_gif;

    private DrawableResources() {
    }
}
