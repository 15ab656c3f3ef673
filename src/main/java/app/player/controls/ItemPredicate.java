package app.player.controls;

import com.prinorix.entity.Video;

import l.a.j0.g_2;

/** Whether the video is a segment of a linear channel (it has a segment start). */
public final class ItemPredicate implements g_2<Video, Boolean> {
    public static final ItemPredicate INSTANCE = new ItemPredicate();

    @Override
    public Boolean apply(Video video) {
        return video.getSegmentStartTime() != null;
    }
}
