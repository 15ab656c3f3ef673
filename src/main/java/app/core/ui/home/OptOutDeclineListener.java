package app.core.ui.home;

import android.content.DialogInterface;

import app.prefs.Preferences;

/** "No thanks": an empty parent email is stored, so the app neither asks again nor registers push. */
public final class OptOutDeclineListener implements DialogInterface.OnClickListener {
    public static final OptOutDeclineListener INSTANCE = new OptOutDeclineListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Preferences.putString("parentsEmailAddress", "");
        dialog.dismiss();
    }
}
