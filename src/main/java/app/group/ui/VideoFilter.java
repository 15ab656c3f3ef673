package app.group.ui;

import com.prinorix.entity.CODESObject;
import com.prinorix.entity.Video;

/** Keeps only videos (episodes) of a show's page. */
public final class VideoFilter implements l.a.j0.n_2<CODESObject> {
    public static final VideoFilter INSTANCE = new VideoFilter();

    @Override
    public final boolean test(CODESObject object) {
        return object instanceof Video;
    }
}
