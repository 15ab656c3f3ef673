/*
 * Dialog button handler that ends the process at once, without dismissing the dialog or finishing
 * any activity.
 */
package app.core.ui;

import android.content.DialogInterface;

public final class ExitAppClickListener implements DialogInterface.OnClickListener {
    public static final ExitAppClickListener INSTANCE = new ExitAppClickListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Ends the whole process.
        System.exit(0);
    }
}
