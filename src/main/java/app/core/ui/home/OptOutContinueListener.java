/*
 * Handles the confirm button of the parental email dialog: it closes that dialog and opens a
 * second one with an email field. Confirming a non-empty, well-formed address saves it under
 * "parentsEmailAddress" and starts push registration through the activity's push service and
 * registration listener. Any other input, or the ask-later button, stores nothing.
 */
package app.core.ui.home;

import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.otty.androidtv.R;
import com.prinorix.ui.CODESMainActivity;

import app.prefs.Preferences;
import app.notifications.push.GoogleNotificationManager;

/**
 * "Yes, continue": asks for a parent's email address. A valid one is stored and the device
 * registers for push messages; otherwise nothing is stored and the next start asks again.
 */
public final class OptOutContinueListener implements DialogInterface.OnClickListener {
    public final CODESMainActivity activity;

    public OptOutContinueListener(final CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // The field is built in code, and the positive-button lambda reads its text only when that
        // button is pressed.
        EditText emailView = new EditText(activity);
        emailView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailView.setHint(R.string.parent_email_hint);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.parent_email_title)
                .setView(emailView)
                .setPositiveButton(R.string.ok, (emailDialog, button) -> {
                    String email = emailView.getText().toString().trim();
                    if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        Preferences.putString("parentsEmailAddress", email);
                        ((GoogleNotificationManager) activity.pushService).start(activity, activity.registrationListener);
                    }
                })
                .setNegativeButton(R.string.ask_again_later, null)
                .show();
    }
}
