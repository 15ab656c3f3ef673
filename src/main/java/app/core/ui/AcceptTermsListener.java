package app.core.ui;

import android.content.DialogInterface;

import app.prefs.Preferences;

/** Accepting the terms: the terms popup is not shown again. */
public final class AcceptTermsListener implements DialogInterface.OnClickListener {
    public static final AcceptTermsListener INSTANCE = new AcceptTermsListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Preferences.putBoolean("accept_terms_popup", false);
        dialog.dismiss();
    }
}
