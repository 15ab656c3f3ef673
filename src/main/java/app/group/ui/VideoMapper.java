/*
 * Casts each object given to apply to Video and returns it unchanged; GroupListFragment.loadItems
 * uses it for show items.
 */
package app.group.ui;

import com.prinorix.entity.CODESObject;
import com.prinorix.entity.Video;

public final class VideoMapper implements l.a.j0.g_2 {
    public static final VideoMapper INSTANCE = new VideoMapper();

    @Override
    public final Object apply(Object obj) {
        CODESObject object = (CODESObject) obj;
        int index = GroupListFragment.DEFAULT_INDEX;
        return (Video) object;
    }
}
