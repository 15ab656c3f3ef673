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

    /**
     * A card's image size: 135 dp high times the scale (1 when null), as wide as the ratio makes it;
     * a card with inline text is twice as wide, the text beside the image.
     */
    public app.util.RowImageSize getSize(Float scale, boolean inlineText) {
        int height = app.ui.helpers.AppUtils.dpToPx(135f * (scale != null && scale > 0 ? scale : 1f));
        int width = Math.round(height * aspectRatio);
        return new app.util.RowImageSize(inlineText ? width * 2 : width, height);
    }

    public app.util.RowImageSize getImageSize(Float scale, boolean inlineText) {
        return getSize(scale, inlineText);
    }

    /** Cards per line of a grid: more of the narrower formats. */
    public int getColumns() {
        return aspectRatio >= 4f / 3f ? 4 : aspectRatio >= 1f ? 5 : 6;
    }

    public int getColumnCount() {
        return getColumns();
    }
}
