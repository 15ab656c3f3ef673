package app.config.showcase;

/** A showcase's media and its state: 1 when it is unlocked. */
public class ShowcaseEntry {
    public final String key;
    public int state;

    public ShowcaseEntry(String key, int state) {
        this.key = key;
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
