package app.home.rows;

/** Scrolls the row smoothly to the scroller's target, the selected item. */
public final class MainThreadTask implements Runnable {
    public final BaseSectionFragment owner;

    public MainThreadTask(BaseSectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.layoutManager != null && owner.recyclerView != null && owner.scroller.getTargetPosition() >= 0
                && owner.scroller.getTargetPosition() < owner.layoutManager.getItemCount()) {
            if (owner instanceof app.featured.RowListFragment) {
                // the code scrolls the row: an EPG row shares this scroll with the other rows
                ((app.featured.RowListFragment) owner).scrolling = true;
            }
            owner.layoutManager.startSmoothScroll(owner.scroller);
        }
    }
}
