package app.tv.config.layout;

import app.config.ConfigManager;

/**
 * How the home screen lays out its sections: as rows (ROWS), or as showcases when the first
 * section's items style is "showcase" (SHOWCASES).
 */
public class LayoutSettings {
    public enum Mode {
        ROWS,
        SHOWCASES
    }

    public Mode getMode() {
        String style = ConfigManager.getSections().isEmpty() ? null : ConfigManager.getSections().get(0).getItemsStyle();
        return "showcase".equals(style) ? Mode.SHOWCASES : Mode.ROWS;
    }
}
