package app.tv.ui.show;

import com.prinorix.entity.CODESContentObject;

/** A details screen that shows a content object once it has it. */
public interface InitialConfigCallback {
    void bindContentObject(CODESContentObject content);
}
