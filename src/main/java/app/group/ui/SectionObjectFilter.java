package app.group.ui;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;

/** Keeps the content objects of an id-filtered row's answer. */
public final class SectionObjectFilter implements l.a.j0.n_2<CODESObject> {
    public static final SectionObjectFilter INSTANCE = new SectionObjectFilter();

    @Override
    public final boolean test(CODESObject object) {
        return object instanceof CODESContentObject;
    }
}
