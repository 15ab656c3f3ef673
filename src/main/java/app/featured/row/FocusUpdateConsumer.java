/*
 * Handles the first focus of a row once: it selects the first item that is visibly on screen,
 * redraws the old and new cells, and calls applyFocus. It then sets focusHandled, so later calls
 * only clear focusRequested.
 */
package app.featured.row;

import android.graphics.Rect;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.catalog.SelectableContentAdapter;

import l.a.j0.d;

public final class FocusUpdateConsumer implements d<SelectableContentAdapter> {
    public final FeaturedRowFragment owner;

    @Override
    public final void accept(SelectableContentAdapter adapter) {
        // The owner's layoutManager must be a LinearLayoutManager, or these casts throw.
        int position = ((LinearLayoutManager) this.owner.layoutManager).findFirstVisibleItemPosition();
        if (!this.owner.focusHandled) {
            Rect rect = new Rect();
            if (((LinearLayoutManager) this.owner.layoutManager).findViewByPosition(position) != null) {
                ((LinearLayoutManager) this.owner.layoutManager).findViewByPosition(position).getGlobalVisibleRect(rect);
            }
            // A barely visible item is skipped in favour of the next one
            if (rect.width() < 20) {
                // A missing view leaves rect empty with width 0. So -1 from an empty list becomes
                // 0. A first item with 12 px showing at position 3 gives way to 4.
                position++;
            }
            if (position > -1) {
                // The old position is redrawn before selectedPosition changes, so both the old and
                // new cells update.
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.selectedPosition = position;
                adapter.notifyItemChanged(position);
            }
            // Set even when no position was chosen, so this block runs once per owner.
            this.owner.focusHandled = true;
            this.owner.focusRequested = true;
            this.owner.applyFocus();
        } else {
            this.owner.focusRequested = false;
        }
    }

    public FocusUpdateConsumer(FeaturedRowFragment owner) {
        this.owner = owner;
    }
}
