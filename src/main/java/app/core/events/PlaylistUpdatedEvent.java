/*
 * Carries which playlist change happened; each enum constant fixes its own updated and success
 * flags, so subscribers read them from result.
 */
package app.core.events;

/** Posted when a playlist changed. */
public class PlaylistUpdatedEvent {
    public final Type result;

    public PlaylistUpdatedEvent(Type result) {
        this.result = result;
    }

    public enum Type {
        /**
         * Both constants set both flags to true, so the flags cannot tell a deletion from an
         * addition; compare result itself for that.
         */
        PLAYLIST_ELEMENT_DELETED(true, true),
        PLAYLIST_ELEMENT_ADDED(true, true);

        public final boolean updated;
        public final boolean success;

        Type(boolean updated, boolean success) {
            this.updated = updated;
            this.success = success;
        }
    }
}
