package app.core.session;

import com.prinorix.entity.CODESContentObject;

import l.a.t_2;

/** The content object the viewer is on right now, if any. */
public class ContentRepository {
    public CODESContentObject current;
    /** The type of the current content (VIDEO for a video), as load() read it. */
    public com.prinorix.entity.ObjectType type;

    /** Takes the type of the content the viewer is on. */
    public void load() {
        type = current == null ? null : current.getObjectType();
    }

    public t_2<CODESContentObject> getCurrent() {
        return t_2.h(current);
    }

    public void setContent(CODESContentObject content) {
        this.current = content;
    }

    /** The videos before and after the current one where it was opened from (channels), when known. */
    public static class Neighbors {
        public com.prinorix.entity.Video previous;
        public com.prinorix.entity.Video next;
    }

    public Neighbors neighbors;

    public Neighbors getNeighbors() {
        return neighbors;
    }
}
