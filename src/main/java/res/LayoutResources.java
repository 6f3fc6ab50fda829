package res;

/** Layout ids of the game screens, under the names their code uses. */
public final class LayoutResources {
    public static final int activity_splash = R.layout.activity_splash;
    public static final int activity_download = R.layout.activity_download;
    public static final int activity_age_selection = R.layout.activity_age_selection;
    public static final int item_age = R.layout.item_age;
    public static final int icon_ad_view = R.layout.icon_ad_view;
    public static final int native_ad_template = R.layout.native_ad_template;

    private LayoutResources() {
    }
}
