package app.home.rows;

import app.ui.catalog.RowPresenter;
import app.ui.catalog.SelectableContentAdapter;

import l.a.j0.d;

/** Marks the selected card while the row has the focus, and brings it into view. */
public final class FocusChangeConsumer implements d {
    public final BaseSectionFragment owner;
    public final boolean hasFocus;

    public FocusChangeConsumer(BaseSectionFragment owner, boolean hasFocus) {
        this.owner = owner;
        this.hasFocus = hasFocus;
    }

    @Override
    public final void accept(Object o) {
        SelectableContentAdapter adapter = (SelectableContentAdapter) o;
        if (adapter instanceof RowPresenter.RowAdapter) {
            ((RowPresenter.RowAdapter) adapter).focused = hasFocus;
        }
        // A row still waiting for its cards has none to mark (a change noted there keeps its list at no height).
        if (adapter.selectedPosition < adapter.getItemCount()) {
            adapter.notifyItemChanged(adapter.selectedPosition);
        }
        if (hasFocus) {
            owner.updateSelection();
            owner.refreshSelection();
        }
    }
}
