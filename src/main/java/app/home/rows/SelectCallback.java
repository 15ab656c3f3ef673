package app.home.rows;

import l.a.j0.d;

/** Takes the row's selection back to its first item. */
public final class SelectCallback implements d {
    public final BaseSectionFragment owner;

    public SelectCallback(BaseSectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        owner.selectPosition(BaseSectionFragment.DEFAULT_POSITION);
    }
}
