package crashlytics.settings;

import common.ReportController;

public final class SettingsConfig {

    /**
     * The controller argument is ignored and nothing is stored.
     */
    public SettingsConfig(ReportController controller) {
    }
}
