/*
 * Tests whether a content object is a GroupsItem, and a null input gives false;
 * ShowAssetsFragment.onViewCreated puts it ahead of GroupsItemCast when it extracts groups.
 */
package app.tv.show.assets;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.GroupsItem;

public final class GroupsItemFilter implements l.a.j0.n_2<CODESContentObject> {
    public static final GroupsItemFilter INSTANCE = new GroupsItemFilter();

    @Override
    public final boolean test(CODESContentObject object) {
        CODESContentObject content = object;
        int i2 = ShowAssetsFragment.DUMMY_INDEX;
        return content instanceof GroupsItem;
    }
}
