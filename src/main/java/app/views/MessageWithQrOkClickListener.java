package app.views;

import android.content.DialogInterface;

/** The OK button of the message dialog shown without its QR code: closes it. */
public final class MessageWithQrOkClickListener implements DialogInterface.OnClickListener {
    public static final MessageWithQrOkClickListener INSTANCE = new MessageWithQrOkClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
