package res;

/** View ids of the game screens, under the names their code uses. */
public final class ResourceIds {
    public static final int iconsplash = R.id.iconsplash;
    public static final int app_title = R.id.app_title;
    public static final int startgif2 = R.id.startgif2;
    public static final int playbutton = R.id.playbutton;
    public static final int downloadpopup = R.id.downloadpopup;
    public static final int progressbar = R.id.progressbar;
    public static final int tvPercentage = R.id.tvPercentage;
    public static final int nointernetimage = R.id.nointernetimage;
    public static final int tryagainbtn = R.id.tryagainbtn;
    public static final int tryagaingif = R.id.tryagaingif;
    public static final int banner_ad_view_container = R.id.banner_ad_view_container;
    public static final int nointernetlayout = R.id.nointernetlayout;
    public static final int nointernetpopup_image = R.id.nointernetpopup_image;
    public static final int downloadpopuplayout = R.id.downloadpopuplayout;
    public static final int errortext = R.id.errortext;
    public static final int progressBar = R.id.progressBar;
    public static final int percentage = R.id.percentage;
    public static final int adcontainer = R.id.adcontainer;
    public static final int tv_select_language = R.id.tv_select_language;
    public static final int right_tick = R.id.right_tick;
    public static final int recycler_view_languages = R.id.recycler_view_languages;
    public static final int age_text = R.id.age_text;
    public static final int tick_text = R.id.tick_text;
    public static final int ad_headline = R.id.ad_headline;
    public static final int ad_icon = R.id.ad_icon;
    public static final int ad_call_to_action = R.id.ad_call_to_action;
    public static final int ad_blur_image = R.id.ad_blur_image;
    public static final int my_template = R.id.my_template;

    private ResourceIds() {
    }
}
