package app.core.session;

import com.prinorix.entity.CODESContentObject;

import l.a.t_2;

/** The content object the viewer is on right now, if any. */
public class ContentRepository {
    public CODESContentObject current;

    public t_2<CODESContentObject> getCurrent() {
        return t_2.h(current);
    }

    public void setContent(CODESContentObject content) {
        this.current = content;
    }
}
