package app.config2;

import app.config.images.ImageSizer;

/** Format lookups of the config values. */
public final class PlaybackModeUtils {

    private PlaybackModeUtils() {
    }

    /** The thumbnail format named by value (ignoring case); widescreen when unknown or absent. */
    public static ImageSizer formatFor(String value) {
        for (ImageSizer format : ImageSizer.values()) {
            if (format.getValue().equalsIgnoreCase(value)) {
                return format;
            }
        }
        return ImageSizer.WIDESCREEN;
    }
}
