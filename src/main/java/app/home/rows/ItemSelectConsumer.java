/*
 * Consumer handing each item it receives to the owner's openDetails; a non-CODESObject argument
 * fails the cast.
 */
package app.home.rows;

import com.prinorix.entity.CODESObject;

import l.a.j0.d;

/** Opens the details of the selected item. */
public final class ItemSelectConsumer implements d {
    public final BaseSectionFragment owner;

    public ItemSelectConsumer(BaseSectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        owner.openDetails((CODESObject) o);
    }
}
