/*
 * Consumer bound to one ConfigSection that, given the main activity, asks it to open that section;
 * it holds no other state.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import app.config2.ConfigSection;

public final class ItemShower implements l.a.j0.d {
    public final ConfigSection item;

    public ItemShower(final ConfigSection item) {
        this.item = item;
    }

    @Override
    public final void accept(Object o) {
        ((CODESMainActivity) o).openSection(item);
    }
}
