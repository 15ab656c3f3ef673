package app.util;

/** A card's image size in pixels. */
public class RowImageSize {
    public final int width;
    public final int height;

    public RowImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
