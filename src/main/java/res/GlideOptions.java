package res;

/** Animations that Glide loads. */
public final class GlideOptions {
    public static final int loading_gif = R.drawable.loading_gif;

    private GlideOptions() {
    }
}
