package app.options;

/** Told which entry of an options dialog was chosen. */
public interface OptionSelectedListener {
    void onOptionSelected(OptionItem item);
}
