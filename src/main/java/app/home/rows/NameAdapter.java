/*
 * Consumer that turns an item into a click, using the selected card as the clicked view when one
 * exists.
 */
package app.home.rows;

import android.view.View;

import com.prinorix.entity.CODESObject;

import app.ui.catalog.SelectableContentAdapter;

import l.a.j0.d;

/** Opens the selected item as a click on its card would. */
public final class NameAdapter implements d {
    public final BaseSectionFragment owner;

    public NameAdapter(BaseSectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        View card = null;
        // Without a layout manager or a selectable adapter, no card is sought.
        if (owner.layoutManager != null && owner.adapter instanceof SelectableContentAdapter) {
            card = owner.layoutManager.findViewByPosition(((SelectableContentAdapter) owner.adapter).selectedPosition);
        }
        // The fragment's own view stands in when the selected card is not laid out, for example
        // when scrolled off.
        owner.handleItemClick(card != null ? card : owner.getView(), (CODESObject) o);
    }
}
