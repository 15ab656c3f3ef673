package app.offering.ui;

import l.a.j0.g_2;

/** A fragment as the playback fragment it is. */
public final class PlaybackFragmentCast implements g_2<Object, PlaybackFragment> {
    public static final PlaybackFragmentCast INSTANCE = new PlaybackFragmentCast();

    @Override
    public PlaybackFragment apply(Object fragment) {
        return (PlaybackFragment) fragment;
    }
}
