/*
 * Dialog button handler that cancels the dialog it was clicked in, whatever click type was
 * reported.
 */
package app.tv.dialog;

import android.content.DialogInterface;

public class DismissOnClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int clickType) {
        dialogInterface.cancel();
    }
}
