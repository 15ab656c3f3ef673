package app.core.base;

import app.common.AppConstants;

/** The build's flags as the player reads them. */
public final class BuildFlags {
    public static final Integer environment = AppConstants.ENVIRONMENT;
    public static final Integer deviceType = AppConstants.deviceType;

    private BuildFlags() {
    }

    public static boolean isPalEnabled() {
        return AppConstants.isPalEnabled();
    }
}
