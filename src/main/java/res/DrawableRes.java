package res;

/** Drawable resources of the caller card screens. */
public final class DrawableRes {
    public static final int arrowRight = R.drawable.caller_cad_ic_arrow_right;
    public static final int backButtonBackground = R.drawable.caller_cad_round_background;
    public static final int roundBackground = R.drawable.caller_cad_round_background;
    public static final int buttonBackground = R.drawable.caller_cad_button_background;
    public static final int cardBackground = R.drawable.caller_cad_card_background;
    public static final int dialogBackgroundDark = R.drawable.caller_cad_dialog_background_dark;
    public static final int dialogBackgroundLight = R.drawable.caller_cad_dialog_background_light;
    public static final int themeBackground1 = R.drawable.caller_cad_theme_background1;
    public static final int themeBackground2 = R.drawable.caller_cad_theme_background2;
    public static final int themeBackground3 = R.drawable.caller_cad_theme_background3;
    public static final int themeBackground4 = R.drawable.caller_cad_theme_background4;
    public static final int themeBackground5 = R.drawable.caller_cad_theme_background5;
    public static final int themeBackground6 = R.drawable.caller_cad_theme_background6;
    public static final int themeBackground7 = R.drawable.caller_cad_theme_background7;
    public static final int themeBackground8 = R.drawable.caller_cad_theme_background8;
    public static final int themePreview0 = R.drawable.caller_cad_theme_preview0;
    public static final int themePreview1 = R.drawable.caller_cad_theme_preview1;
    public static final int themePreview2 = R.drawable.caller_cad_theme_preview2;
    public static final int themePreview3 = R.drawable.caller_cad_theme_preview3;
    public static final int themePreview4 = R.drawable.caller_cad_theme_preview4;
    public static final int themePreview5 = R.drawable.caller_cad_theme_preview5;
    public static final int themePreview6 = R.drawable.caller_cad_theme_preview6;
    public static final int themePreview7 = R.drawable.caller_cad_theme_preview7;

    private DrawableRes() {
    }
}
