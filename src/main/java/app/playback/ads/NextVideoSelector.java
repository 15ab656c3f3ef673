package app.playback.ads;

import com.prinorix.entity.Video;

import app.core.session.ContentRepository;
import l.a.j0.g_2;

/** The video after the current one, among the neighbours the repository knows. */
public final class NextVideoSelector implements g_2<ContentRepository.Neighbors, Video> {
    public static final NextVideoSelector INSTANCE = new NextVideoSelector();

    @Override
    public Video apply(ContentRepository.Neighbors neighbors) {
        return neighbors.next;
    }
}
