package app.home.rows;

import app.ui.catalog.SelectableContentAdapter;

import l.a.j0.g_2;

/** True while the row's selection is past its first item, so back can take it to the start. */
public final class ActionableFilter implements g_2 {
    public static final ActionableFilter INSTANCE = new ActionableFilter();

    @Override
    public final Object apply(Object o) {
        return ((SelectableContentAdapter) o).selectedPosition > 0;
    }
}
