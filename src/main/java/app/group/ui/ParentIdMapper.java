package app.group.ui;

import com.prinorix.entity.CODESContentObject;

/** Gives each object of an id-filtered row the row's id as its parent id. */
public final class ParentIdMapper implements l.a.j0.g_2<CODESContentObject, CODESContentObject> {
    public final String parentId;

    public ParentIdMapper(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public final CODESContentObject apply(CODESContentObject object) {
        object.setParentId(parentId);
        return object;
    }
}
