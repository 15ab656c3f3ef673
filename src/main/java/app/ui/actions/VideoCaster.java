/*
 * Stateless shared mapper that narrows a content object to Video; a non-Video input throws
 * ClassCastException, and null passes through as null.
 */
package app.ui.actions;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import l.a.j0.g_2;

public final class VideoCaster implements g_2 {
    public static final VideoCaster instance = new VideoCaster();

    @Override
    public final Object apply(Object o) {
        CODESContentObject object = (CODESContentObject) o;
        return (Video) object;
    }
}
