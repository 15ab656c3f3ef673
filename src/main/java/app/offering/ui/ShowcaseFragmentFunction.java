package app.offering.ui;

import app.home.rows.ContentRowFragment;
import l.a.j0.g_2;

/** A fragment as the content row it is. */
public final class ShowcaseFragmentFunction implements g_2<Object, ContentRowFragment> {
    public static final ShowcaseFragmentFunction INSTANCE = new ShowcaseFragmentFunction();

    @Override
    public ContentRowFragment apply(Object fragment) {
        return (ContentRowFragment) fragment;
    }
}
