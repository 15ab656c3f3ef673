package app.config.images;

/** The thumbnail formats of content and rows, with their width to height ratio. */
public enum ImageSizer {
    WIDESCREEN("widescreen", 16f / 9f),
    STANDARD("standard", 4f / 3f),
    SQUARE("square", 1f),
    POSTER("poster", 2f / 3f);

    private final String value;
    private final float aspectRatio;

    ImageSizer(String value, float aspectRatio) {
        this.value = value;
        this.aspectRatio = aspectRatio;
    }

    public String getValue() {
        return value;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }
}
