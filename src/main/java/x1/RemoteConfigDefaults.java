package x1;

import res.R;

/** The remote config's defaults (an xml defaults map). */
public final class RemoteConfigDefaults {
    public static final int DEFAULTS = R.xml.remote_config_defaults;

    private RemoteConfigDefaults() {
    }
}
