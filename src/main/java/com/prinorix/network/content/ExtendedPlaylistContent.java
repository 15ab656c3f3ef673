package com.prinorix.network.content;

import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESPlaylist;

/** One page of a playlist's assets together with the playlist itself. */
public class ExtendedPlaylistContent extends DataContent<CODESContentObject> {

    @SerializedName("playlist")
    private CODESPlaylist playlist;

    public CODESPlaylist getPlaylist() {
        return playlist;
    }
}
