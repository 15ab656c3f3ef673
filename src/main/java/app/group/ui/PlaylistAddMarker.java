package app.group.ui;

import com.prinorix.entity.CODESObject;
import com.prinorix.entity.Video;

// Marks each loaded playlist video as already added to the playlist
public final class PlaylistAddMarker implements l.a.j0.d {
    public static final PlaylistAddMarker INSTANCE = new PlaylistAddMarker();

    /**
     * Casts to Video, so a non-Video item in a playlist page throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        CODESObject object = (CODESObject) obj;
        int index = GroupListFragment.DEFAULT_INDEX;
        ((Video) object).setAddedToPlaylist(true);
    }
}
