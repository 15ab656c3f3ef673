package app.core.ui.playback;

import com.prinorix.entity.cues.CueRequest;

import l.a.j0.g_2;

/**
 * A package of a log cue as the request it is.
 */
public final class PackageMapper implements g_2<Object, CueRequest> {

    public static final PackageMapper INSTANCE = new PackageMapper();

    @Override
    public CueRequest apply(Object content) {
        return (CueRequest) content;
    }
}
