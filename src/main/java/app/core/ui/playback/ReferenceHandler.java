package app.core.ui.playback;

import com.prinorix.entity.CODESContentObject;

/** Shows the object a reference cue points at. */
public interface ReferenceHandler {
    void onReferenceObject(CODESContentObject object);
}
