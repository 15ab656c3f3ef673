/*
 * Dialog button handler that dismisses the dialog first. It then finishes this activity and the
 * activities below it in its task that share its affinity.
 */
package app.core.ui;

import android.app.Activity;
import android.content.DialogInterface;

/** Declining the terms closes the app's screens. */
public final class ExitOnDeclineListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ExitOnDeclineListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        activity.finishAffinity();
    }
}
