package app.config2;

/** An image shown in place of a row's content: its URL and size. */
public class ImageRole extends BaseConfigEntity {

    @JsonField.Name("image_url")
    private String imageUrl;

    @JsonField.Name("image_width")
    private Integer imageWidth;

    @JsonField.Name("image_height")
    private Integer imageHeight;

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }
}
