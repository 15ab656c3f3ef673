/*
 * Shared dialog click listener that ignores which button was pressed and ends the process through
 * System.exit with status 0.
 */
package app.ui.actions;

import android.content.DialogInterface;

public final class ExitOnClickListener implements DialogInterface.OnClickListener {
    public static final ExitOnClickListener instance = new ExitOnClickListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        System.exit(0);
    }
}
