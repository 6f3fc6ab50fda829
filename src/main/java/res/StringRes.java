package res;

/** String resources of the caller card screens. */
public final class StringRes {
    public static final int confirmTitle = R.string.caller_cad_confirm_title;
    public static final int confirmPositive = R.string.caller_cad_confirm_positive;
    public static final int confirmNegative = R.string.caller_cad_confirm_negative;
    public static final int helpMessage = R.string.caller_cad_help_message;
    public static final int ok = R.string.caller_cad_ok;
    public static final int permissionDenied = R.string.caller_cad_permission_denied;
    public static final int themeApplied = R.string.caller_cad_theme_applied;
    public static final int versionLabel = R.string.caller_cad_version_label;

    private StringRes() {
    }
}
