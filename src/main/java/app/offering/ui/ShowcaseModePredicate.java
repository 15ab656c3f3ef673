package app.offering.ui;

import app.home.rows.ContentRowFragment;
import l.a.j0.g_2;

/** Whether the fragment is a showcase row: the player then plays that showcase's linear video. */
public final class ShowcaseModePredicate implements g_2 {
    public static final ShowcaseModePredicate INSTANCE = new ShowcaseModePredicate();

    @Override
    public Object apply(Object fragment) {
        return fragment instanceof ContentRowFragment && ((ContentRowFragment) fragment).isShowcaseRow();
    }
}
