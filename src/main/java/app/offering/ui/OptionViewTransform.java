/*
 * Casts the object to View, attaches a focus listener bound to the fragment and returns that same
 * view. A value that is not a View throws ClassCastException.
 */
package app.offering.ui;

import android.view.View;

import l.a.j0.g_2;

/**
 * Gives an option button the focus animation and returns it.
 */
public final class OptionViewTransform implements g_2<Object, View> {

    public final ProductOfferingFragment fragment;

    public OptionViewTransform(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View apply(Object object) {
        View view = (View) object;
        view.setOnFocusChangeListener(new ProductViewFocusListener(fragment));
        return view;
    }
}
