package app.views;

import android.content.DialogInterface;

/** The OK button of the plain alert dialog: closes it. */
public final class AlertOkClickListener implements DialogInterface.OnClickListener {
    public static final AlertOkClickListener INSTANCE = new AlertOkClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
