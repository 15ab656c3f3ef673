/*
 * Function casting a CODESObject to CODESContentObject for use after SectionObjectFilter.
 */
package app.group.ui;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;

/** Use after SectionObjectFilter: the object as content object. */
public final class SectionObjectMapper implements l.a.j0.g_2<CODESObject, CODESContentObject> {
    public static final SectionObjectMapper INSTANCE = new SectionObjectMapper();

    @Override
    public final CODESContentObject apply(CODESObject object) {
        // An unchecked cast: a non-content object throws ClassCastException, which the filter
        // prevents.
        return (CODESContentObject) object;
    }
}
