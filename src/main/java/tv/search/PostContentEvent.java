/*
 * Shared stateless consumer that wraps a content object in a FooterUpdateEvent and posts it on the
 * default EventBus; SearchFragment receives it on the main thread while resumed and passes it to
 * SearchSectionView.updateFooter.
 */
package tv.search;

import com.prinorix.entity.CODESContentObject;

import app.core.events.footer.FooterUpdateEvent;

import l.a.j0.d;

import org.greenrobot.eventbus.EventBus;

public final class PostContentEvent implements d {
    public static final PostContentEvent INSTANCE = new PostContentEvent();

    @Override
    public final void accept(Object obj) {
        CODESContentObject cODESContentObject = (CODESContentObject) obj;
        int i = SearchTask.CONTENT_TYPE;
        EventBus.getDefault().post(new FooterUpdateEvent(cODESContentObject));
    }
}
