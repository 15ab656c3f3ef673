/*
 * Casts a content object to GroupsItem and throws ClassCastException for any other type;
 * ShowAssetsFragment.onViewCreated chains it after GroupsItemFilter to reach an object's groups.
 */
package app.tv.show.assets;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.GroupsItem;

public final class GroupsItemCast implements l.a.j0.g_2<CODESContentObject, GroupsItem> {
    public static final GroupsItemCast INSTANCE = new GroupsItemCast();

    @Override
    public final GroupsItem apply(CODESContentObject object) {
        CODESContentObject content = object;
        int i2 = ShowAssetsFragment.DUMMY_INDEX;
        return (GroupsItem) content;
    }
}
