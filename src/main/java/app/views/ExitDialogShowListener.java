package app.views;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/** When the exit confirmation shows, focus starts on its cancel button, so a stray press does not exit. */
public final class ExitDialogShowListener implements DialogInterface.OnShowListener {
    public static final ExitDialogShowListener INSTANCE = new ExitDialogShowListener();

    @Override
    public void onShow(DialogInterface dialog) {
        Button cancel = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancel != null) {
            cancel.requestFocus();
        }
    }
}
