package app.config2;

/** A program of the linear schedule. */
public class LinearProgram extends BaseConfigEntity {

    @JsonField.Name("full_screen")
    private Boolean fullScreen;

    public boolean opensFullScreen() {
        return fullScreen != null && fullScreen;
    }
}
