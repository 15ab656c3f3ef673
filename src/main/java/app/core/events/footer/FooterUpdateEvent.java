/*
 * Builds a footer request from one content object, copying its name, description and object type
 * into final fields when it is constructed.
 */
package app.core.events.footer;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

/** Asks the footer to show the focused item: its name, description and type. */
public class FooterUpdateEvent {
    public final CODESContentObject content;
    public final boolean showFavoritesHint;
    public final String title;
    public final String subtitle;
    public final ObjectType objectType;

    public FooterUpdateEvent(CODESContentObject content) {
        // Without an explicit flag the favorites hint stays off.
        this(content, false);
    }

    public FooterUpdateEvent(CODESContentObject content, boolean showFavoritesHint) {
        this.content = content;
        this.showFavoritesHint = showFavoritesHint;
        // A null content gives null title, subtitle and type instead of failing; the values are
        // read once here, so later changes to the content do not show.
        this.title = content != null ? content.getName() : null;
        this.subtitle = content != null ? content.getDescription() : null;
        this.objectType = content != null ? content.getObjectType() : null;
    }
}
