package app.views;

import android.content.DialogInterface;

/** The OK button of the message dialog: closes it. */
public final class MessageOkClickListener implements DialogInterface.OnClickListener {
    public static final MessageOkClickListener INSTANCE = new MessageOkClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
