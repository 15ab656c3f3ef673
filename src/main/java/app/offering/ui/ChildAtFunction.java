/*
 * Maps an index to the child view at that position in the fragment's productsLayout.
 */
package app.offering.ui;

import l.a.j0.i_2;

public final class ChildAtFunction implements i_2 {
    public final ProductOfferingFragment fragment;

    @Override
    public final Object a(int i) {
        // ViewGroup.getChildAt gives null when the index is outside the current children.
        return this.fragment.productsLayout.getChildAt(i);
    }

    public ChildAtFunction(ProductOfferingFragment productOfferingFragment) {
        this.fragment = productOfferingFragment;
    }
}
