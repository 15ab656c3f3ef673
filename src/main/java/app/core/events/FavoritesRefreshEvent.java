package app.core.events;

/** Posted when the list changed; mediaIds holds the comma-separated ids of its items. */
public class FavoritesRefreshEvent {
    public final String mediaIds;

    public FavoritesRefreshEvent(String mediaIds) {
        this.mediaIds = mediaIds;
    }
}
