package app.tv.util;

import com.prinorix.entity.CODESPlaylist;
import com.prinorix.entity.Collection;
import com.prinorix.entity.Show;
import com.prinorix.entity.Video;

/** Visits a content object by its class (CODESContentObject.accept calls the method for the object's class). */
public interface ContentVisitor {

    void visitVideo(Video video);

    void visitShow(Show show);

    void visitCollection(Collection collection);

    void visitPlaylist(CODESPlaylist playlist);
}
