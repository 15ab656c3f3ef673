package app.tv.events;

import com.prinorix.entity.CODESObject;

/** Posted with the parent object of a loaded item list. */
public class ParentObjectEvent {
    public final CODESObject parentObject;

    public ParentObjectEvent(CODESObject parentObject) {
        this.parentObject = parentObject;
    }
}
