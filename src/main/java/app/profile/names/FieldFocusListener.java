/*
 * Focus listener for one form field: whenever the field gains focus, its fieldKey is stored as the
 * fragment's focusedFieldKey.
 */
package app.profile.names;

import android.view.View;

import com.prinorix.ui.view.custom.CodesFieldLayout;

public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final BaseFormFragment fragment;
    public final CodesFieldLayout field;

    public FieldFocusListener(BaseFormFragment fragment, CodesFieldLayout field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        BaseFormFragment fragment = this.fragment;
        CodesFieldLayout field = this.field;

        // Losing focus changes nothing, so focusedFieldKey keeps the key of the last field that
        // had focus.
        if (hasFocus) {
            fragment.focusedFieldKey = field.fieldKey;
        }
    }
}
