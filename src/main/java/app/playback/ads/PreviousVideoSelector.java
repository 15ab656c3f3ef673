package app.playback.ads;

import com.prinorix.entity.Video;

import app.core.session.ContentRepository;
import l.a.j0.g_2;

/** The video before the current one, among the neighbours the repository knows. */
public final class PreviousVideoSelector implements g_2<ContentRepository.Neighbors, Video> {
    public static final PreviousVideoSelector INSTANCE = new PreviousVideoSelector();

    @Override
    public Video apply(ContentRepository.Neighbors neighbors) {
        return neighbors.previous;
    }
}
