/*
 * of() turns a RowState and its section item into five flags, which resolve passes on to the
 * layout resolvers.
 */
package app.ui.catalog;

import app.config2.SectionItem;

/** What a card shows besides its image; the layout resolvers pick the card layout from it. */
public class ContentDisplayOptions {
    public boolean showTitle;
    public boolean showDetails;
    public boolean forceOneLine;
    public boolean showProgress;
    public boolean showcase;

    public static ContentDisplayOptions of(RowState state) {
        SectionItem item = state.getItem();
        ContentDisplayOptions options = new ContentDisplayOptions();
        options.showDetails = state.showDetails || state.isChannelRowLayout;
        options.showTitle = state.showDescription || state.isSearchRow || state.isAssetsLayout;
        options.forceOneLine = state.compact || state.isLinearLayout;
        // && binds tighter than ||, so a recents or watch-history item turns progress on even when
        // state.showProgress is false; a null item leaves it to the state.
        options.showProgress = state.showProgress || item != null && (item.isRecents() || item.isWatchHistory());
        options.showcase = item != null && "showcase".equalsIgnoreCase(item.getRowStyle());
        return options;
    }

    public boolean isShowcase() {
        return showcase;
    }
}
