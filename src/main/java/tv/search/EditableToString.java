/*
 * Shared stateless function that turns an Editable into a String snapshot of its current text, so
 * later edits to the field do not change the value passed on.
 */
package tv.search;

import android.text.Editable;

import com.prinorix.ui.search.SearchViewLayout;

public final class EditableToString implements l.a.j0.g_2 {
    public static final EditableToString INSTANCE = new EditableToString();

    @Override
    public final Object apply(Object obj) {
        Editable editable = (Editable) obj;
        int state = SearchViewLayout.SEARCH_STATE;
        return editable.toString();
    }
}
