package app.offering.ui;

import l.a.j0.i_2;

/**
 * Maps an index to that child of the options layout.
 */
public final class OptionChildLookup implements i_2 {

    public final ProductOfferingFragment fragment;

    public OptionChildLookup(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object a(int index) {
        return fragment.optionsLayout.getChildAt(index);
    }
}
