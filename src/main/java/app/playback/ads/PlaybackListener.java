package app.playback.ads;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

/** The playback screen as the controller tells it what to show and when playback ends. */
public interface PlaybackListener extends app.core.ui.PlayerScreen, app.core.player.CueHostFragment,
        app.core.ui.playback.ReferenceHandler {

    void onCurrentItemChanged(PlaybackItem item);

    void onVideoUpdated(Video video);

    void onVideoStateUpdated(boolean show);

    void onContentSelected(CODESContentObject item);

    /** The object a reference cue points at is opened as content the viewer selected. */
    @Override
    default void onReferenceObject(CODESContentObject object) {
        onContentSelected(object);
    }
}
