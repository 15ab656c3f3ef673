package app.home.rows;

import l.a.j0.n_2;

/** Ignores its argument; passes while the owner is visible. */
public final class VisibleFilter implements n_2 {
    public final BaseSectionFragment owner;

    public VisibleFilter(BaseSectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean test(Object o) {
        return owner.isVisible();
    }
}
