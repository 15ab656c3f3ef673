/*
 * Posted by updateParentFooter; when run, it gives the owner's adapter to a new
 * FocusUpdateConsumer unless the value read is null.
 */
package app.featured.row;

import app.ui.catalog.SelectableContentAdapter;

import l.a.t_2;

public final class FocusRunnable implements Runnable {
    public final FeaturedRowFragment owner;

    @Override
    public final void run() {
        t_2 adapterOptional = this.owner.getAdapterOptional();
        FocusUpdateConsumer consumer = new FocusUpdateConsumer(this.owner);
        Object value = adapterOptional.a;
        if (value != null) {
            consumer.accept((SelectableContentAdapter) value);
        }
    }

    public FocusRunnable(FeaturedRowFragment owner) {
        this.owner = owner;
    }
}
