package app.core.events;

/** Posted when the list changed; mediaIds holds the comma-separated ids of its items. */
public class RecentsRefreshEvent {
    public final String mediaIds;

    public RecentsRefreshEvent(String mediaIds) {
        this.mediaIds = mediaIds;
    }
}
