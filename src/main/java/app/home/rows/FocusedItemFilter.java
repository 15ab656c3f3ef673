package app.home.rows;

import l.a.j0.n_2;

/** Ignores its argument; passes while the owner's view has the focus. */
public final class FocusedItemFilter implements n_2 {
    public final BaseSectionFragment owner;

    public FocusedItemFilter(BaseSectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean test(Object o) {
        return owner.getView() != null && owner.getView().hasFocus();
    }
}
