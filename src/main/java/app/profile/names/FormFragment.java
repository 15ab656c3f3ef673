/*
 * TV form screen driven by the D-pad. It keeps one index, focusIndex, into the focusable views and
 * makes only the view at that index focusable. Every view starts non-focusable through
 * setupFocusableView. Key presses reach KeyHandler through the root view's key listener, and the
 * up key, the down key and the editor's Next action move the index with wraparound through
 * setFocusIndex, which also shows or hides the soft keyboard. Focus changes that bypass the index
 * are fed back through onFocusChanged so the index follows them, and onStart picks the first field
 * to focus from the form config.
 */
package app.profile.names;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.prinorix.ui.view.custom.CodesFieldLayout;

import app.cast.input.DirectionalKeyListener;
import app.core.navigation.focus.DirectionalKeyListenerBase;
import app.config2.AppTheme;
import app.epg.header.FocusableFieldLayout;
import app.ui.helpers.AppUtils;

import l.a.t_2;
import l.a.k0.d2;

import timber.log.Timber;
public class FormFragment extends BaseFormFragment {

    public static final int defaultFocusIndex = 0;

    /** "loginregister" (the login prompts' link) names the login form. */
    public static String formName(String name) {
        // Example: "LoginRegister" becomes "login" because the comparison ignores case; "settings"
        // comes back unchanged.
        return "loginregister".equalsIgnoreCase(name) ? "login" : name;
    }

    public static boolean isForm(String name) {
        String form = formName(name);
        // Looks up the mapped name among the keys of the config's forms.
        return app.config.ConfigManager.getConfig().f(app.config2.ConfigData::getForms).f(forms -> forms.containsKey(form)).j(Boolean.FALSE);
    }

    /** Opens the form of the config by name; the account forms (login, register) as RegistrationFragment. */
    public static void open(com.prinorix.ui.CODESMainActivity activity, String name) {
        String form = formName(name);
        FormFragment fragment;
        // This comparison is exact, so only lowercase "login" or "register", or "loginregister" in
        // any case, leads to RegistrationFragment.
        if ("login".equals(form) || "register".equals(form)) {
            fragment = RegistrationFragment.newInstance(form, null, true);
        } else {
            fragment = new FormFragment();
            fragment.setArguments(arguments(form, null));
        }
        activity.showInSectionContent(fragment, true, "FormFragment");
    }

    /**
     * Index of the one view allowed to take focus. Every focus move goes through setFocusIndex.
     */
    public int focusIndex = 0;

    public final DirectionalKeyListener keyListener = new DirectionalKeyListener(new KeyHandler());

    private void setFocusIndex(int newIndex) {
        // On a valid move to a different index, the old view first stops being focusable, so the
        // D-pad cannot land back on it.
        if (newIndex != focusIndex && newIndex >= 0 && newIndex < focusableViews.size()) {
            if (!focusableViews.isEmpty() && focusIndex < focusableViews.size()) {
                focusableViews.get(focusIndex).setFocusable(false);
            }
        }

        // Out-of-range requests are logged and ignored, leaving focusIndex unchanged; with an
        // empty list every request falls in this case.
        if (newIndex < 0 || newIndex >= focusableViews.size()) {
            Timber.w("requested focus to invalid view newIndex %s", newIndex);
            return;
        }

        View oldFocusedView = focusableViews.get(focusIndex);
        focusIndex = newIndex;
        View focusedView = focusableViews.get(focusIndex);
        focusedView.setFocusable(true);
        focusedView.setFocusableInTouchMode(true);

        Timber.d("setting focus to '%1$s'[%2$d]", describeView(focusedView), newIndex);

        if (focusedView instanceof CodesFieldLayout) {
            CodesFieldLayout field = (CodesFieldLayout) focusedView;
            // For a field, focus goes to its inner input view, and the keyboard is hidden unless
            // that field is meant to show it.
            field.inputView.requestFocus();
            if (!field.showsKeyboard) {
                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        } else {
            // Moving from a field to a non-field view closes any keyboard the field left open.
            if (oldFocusedView instanceof CodesFieldLayout) {
                inputMethodManager.hideSoftInputFromWindow(oldFocusedView.getWindowToken(), 0);
            }
            focusedView.requestFocus();
        }
    }

    @Override
    public int getLayoutId() {
        return com.otty.androidtv.R.layout.fragment_form_tv;
    }

    @Override
    public boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Next moves on exactly as the down key does, while Previous only hides the keyboard.
            // Both return true, and any other action returns false.
            case EditorInfo.IME_ACTION_NEXT:
                focusNext();
                return true;
            case EditorInfo.IME_ACTION_PREVIOUS:
                AppUtils.hideKeyboard(v);
                return true;
        }
        return false;
    }

    @Override
    public CodesFieldLayout createFieldLayout() {
        FocusableFieldLayout fieldLayout = new FocusableFieldLayout(getActivity());
        // The field's focus border takes the theme's form focus border colour.
        t_2 optionalValue = theme.f(AppTheme::getFormFocusBorderColorValue);
        int value = (int) optionalValue.j(0);
        fieldLayout.setFocusParameters(value);
        return fieldLayout;
    }

    @Override
    public void setupFocusableView(View v) {
        // Views start non-focusable so that D-pad focus cannot wander. Only setFocusIndex makes
        // the chosen view focusable again.
        v.setFocusable(false);
        v.setFocusableInTouchMode(false);
        v.setOnFocusChangeListener((view, hasFocus) -> onFocusChanged(FormFragment.this, view, hasFocus));
    }

    public static void onFocusChanged(FormFragment formFragment, View view, boolean hasFocus) {
        // Events for the view already at focusIndex are ignored. When another listed view gains
        // focus, focusIndex moves to it; views not in the list give indexOf -1 and leave the index
        // alone.
        if (!formFragment.focusableViews.isEmpty() && view != formFragment.focusableViews.get(formFragment.focusIndex)) {
            Timber.d("onFocusChanged: %s", formFragment.describeView(view));
            if (hasFocus) {
                int actualFocus = formFragment.focusableViews.indexOf(view);
                if (actualFocus >= 0) {
                    Timber.d("updated real focus to %1$d", actualFocus);
                    formFragment.setFocusIndex(actualFocus);
                }
            }
        }
    }

    public static void moveFocusTo(FormFragment fragment, int index) {
        fragment.setFocusIndex(index);
    }

    public class KeyHandler extends DirectionalKeyListenerBase {
        final FormFragment formFragment = FormFragment.this;

        @Override
        public boolean onDpadCenter(View view) {
            // The current view, or null when there is none, is passed through FocusedFieldFilter
            // and then ShowKeyboardFunction, which opens the keyboard on a field whose
            // showsKeyboard flag is set.
            return (Boolean) t_2.h(focusIndex >= 0 && !focusableViews.isEmpty() ? focusableViews.get(focusIndex) : null)
                    .a(FocusedFieldFilter.INSTANCE)
                    .f(new ShowKeyboardFunction(this))
                    .j(Boolean.FALSE);
        }

        @Override
        public boolean onDpadUp(View view) {
            // Wraps from the first view to the last: with 5 views, focusIndex 0 becomes 4. An
            // empty list gives -1, which setFocusIndex rejects.
            int newFocus = (focusIndex > 0) ? focusIndex - 1 : focusableViews.size() - 1;
            Timber.d("updated focusIndex to %1$d", newFocus);
            moveFocusTo(FormFragment.this, newFocus);
            return true;
        }

        @Override
        public boolean onDpadDown(View view) {
            focusNext();
            return true;
        }

        /**
         * Left and right are reported as handled without moving focus.
         */
        @Override
        public boolean onDpadLeft(View view) {
            return true;
        }

        @Override
        public boolean onDpadRight(View view) {
            return true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        CodesFieldLayout focusField = null;
        if (fieldLayouts != null) {
            // The config's focused-field index wins over its first-field index, and each one is
            // used only if it lies within fieldLayouts.
            if (formInfo.getFocusedFieldIndex() != null && fieldLayouts.size() > formInfo.getFocusedFieldIndex()) {
                focusField = fieldLayouts.get(formInfo.getFocusedFieldIndex());
            } else if (formInfo.getFirstFieldIndex() != null && fieldLayouts.size() > formInfo.getFirstFieldIndex()) {
                focusField = fieldLayouts.get(formInfo.getFirstFieldIndex());
            }
            if (focusField != null) {
                // If the chosen field is not among focusableViews, indexOf gives -1 and
                // setFocusIndex only logs a warning.
                setFocusIndex(focusableViews.indexOf(focusField));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Timber.d("added %1$d focusable views", focusableViews.size());

        // D-pad keys reaching the root view go to KeyHandler through keyListener.
        view.setOnKeyListener(keyListener);
        ((d2.f) k.c.y.a.w1(this.focusableViews))
                .a(new FocusableViewInitializer(this));
    }

    public final void focusNext() {
        // Wraps from the last view to the first: with 5 views, focusIndex 4 becomes 0.
        int nextIndex = (focusIndex + 1 < focusableViews.size()) ? focusIndex + 1 : 0;
        Timber.d("updated focusIndex to %1$d", nextIndex);
        setFocusIndex(nextIndex);
    }
}
