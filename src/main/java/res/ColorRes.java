package res;

/** Colour resources of the caller card screens. */
public final class ColorRes {
    public static final int statusBar = R.color.caller_cad_status_bar;
    public static final int themeStatusBar = R.color.caller_cad_status_bar;
    public static final int darkSystemBar = R.color.caller_cad_system_bar_dark;
    public static final int lightSystemBar = R.color.caller_cad_system_bar_light;
    public static final int backgroundDark = R.color.caller_cad_background_dark;
    public static final int backgroundLight = R.color.caller_cad_background_light;
    public static final int darkBackground = R.color.caller_cad_background_dark;
    public static final int lightBackground = R.color.caller_cad_background_light;
    public static final int cardDark = R.color.caller_cad_card_dark;
    public static final int cardLight = R.color.caller_cad_card_light;
    public static final int buttonBackgroundDark = R.color.caller_cad_button_dark;
    public static final int buttonBackgroundLight = R.color.caller_cad_button_light;
    public static final int backTintDark = R.color.caller_cad_text_primary_dark;
    public static final int backTintLight = R.color.caller_cad_text_primary_light;
    public static final int iconTintDark = R.color.caller_cad_text_primary_dark;
    public static final int iconTintLight = R.color.caller_cad_text_primary_light;
    public static final int darkIconTint = R.color.caller_cad_text_primary_dark;
    public static final int lightIconTint = R.color.caller_cad_text_primary_light;
    public static final int primaryTextDark = R.color.caller_cad_text_primary_dark;
    public static final int primaryTextLight = R.color.caller_cad_text_primary_light;
    public static final int darkTextPrimary = R.color.caller_cad_text_primary_dark;
    public static final int lightTextPrimary = R.color.caller_cad_text_primary_light;
    public static final int textDark = R.color.caller_cad_text_primary_dark;
    public static final int textLight = R.color.caller_cad_text_primary_light;
    public static final int secondaryTextDark = R.color.caller_cad_text_secondary_dark;
    public static final int secondaryTextLight = R.color.caller_cad_text_secondary_light;
    public static final int darkTextSecondary = R.color.caller_cad_text_secondary_dark;
    public static final int lightTextSecondary = R.color.caller_cad_text_secondary_light;

    private ColorRes() {
    }
}
