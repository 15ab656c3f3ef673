package app.offering.ui;

import l.a.j0.d;

/**
 * Lays out the cue's package, the product offering.
 */
public final class PackagesConsumer implements d<Object> {

    public final ProductOfferingFragment fragment;

    public PackagesConsumer(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object offering) {
        new OfferingBinder(fragment).accept(offering);
    }
}
