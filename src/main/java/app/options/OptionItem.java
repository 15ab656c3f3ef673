package app.options;

/** One entry of an options dialog: the title shown and the value handed back when it is chosen. */
public class OptionItem {
    public final String title;
    public final Object value;

    public OptionItem(String title, Object value) {
        this.title = title;
        this.value = value;
    }

    /** The title, which the dialog's list shows. */
    @Override
    public String toString() {
        return title;
    }
}
