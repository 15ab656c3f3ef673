/*
 * Mapping step for FormFragment's D-pad centre press. It opens the soft keyboard on the given
 * field's edit text through the form's InputMethodManager and returns TRUE; the argument must be a
 * CodesFieldLayout.
 */
package app.profile.names;

import android.view.View;

import com.prinorix.ui.view.custom.CodesFieldLayout;

import l.a.j0.g_2;

public final class ShowKeyboardFunction implements g_2 {
    public final FormFragment.KeyHandler owner;

    public ShowKeyboardFunction(FormFragment.KeyHandler keyHandler) {
        this.owner = keyHandler;
    }

    @Override
    public final Object apply(Object value) {
        owner.formFragment.inputMethodManager.showSoftInput(((CodesFieldLayout) (View) value).getEditText(), 0);
        return Boolean.TRUE;
    }
}
