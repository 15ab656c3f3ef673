package app.profile.names;

import android.view.View;

/** Hands each focusable view of the form to the form's setup. */
public final class FocusableViewInitializer implements l.a.j0.d {
    public final BaseFormFragment fragment;

    public FocusableViewInitializer(BaseFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object view) {
        fragment.setupFocusableView((View) view);
    }
}
