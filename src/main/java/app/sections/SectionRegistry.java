package app.sections;

import app.config.ConfigManager;

/** The sections of the applied config. */
public final class SectionRegistry {

    private SectionRegistry() {
    }

    /** A section is enabled when the config keeps it (its service is enabled). */
    public static boolean isSectionEnabled(String sectionId) {
        return sectionId != null && ConfigManager.findSectionByName(sectionId).e();
    }
}
