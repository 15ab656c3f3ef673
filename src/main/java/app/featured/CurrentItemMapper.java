/*
 * Maps a paged adapter to the item the owner's ViewPager currently shows.
 */
package app.featured;

import com.prinorix.entity.CODESObject;

import app.core.ui.helpers.pager.PagedContentAdapter;

import l.a.j0.g_2;

public final class CurrentItemMapper implements g_2<PagedContentAdapter, CODESObject> {
    public final ListRowFragment owner;

    @Override
    public final CODESObject apply(PagedContentAdapter adapter) {
        // The pager's current index must lie within adapter.items, or get throws.
        return (CODESObject) adapter.items.get(this.owner.viewPager.getCurrentItem());
    }

    public CurrentItemMapper(ListRowFragment owner) {
        this.owner = owner;
    }
}
