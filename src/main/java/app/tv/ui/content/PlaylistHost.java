package app.tv.ui.content;

import com.prinorix.entity.CODESPlaylist;

/** A screen showing a playlist: it gets the playlist that came with the playlist's items. */
public interface PlaylistHost {
    void setPlaylist(CODESPlaylist playlist);
}
