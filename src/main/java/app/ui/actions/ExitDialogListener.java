/*
 * Dialog click listener shared as one instance; any button ends the whole process through
 * System.exit with status 0.
 */
package app.ui.actions;

import android.content.DialogInterface;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public static final ExitDialogListener instance = new ExitDialogListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        System.exit(0);
    }
}
