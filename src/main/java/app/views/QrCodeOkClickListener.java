package app.views;

import android.content.DialogInterface;

/** The OK button of the QR-code dialog: closes it. */
public final class QrCodeOkClickListener implements DialogInterface.OnClickListener {
    public static final QrCodeOkClickListener INSTANCE = new QrCodeOkClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
