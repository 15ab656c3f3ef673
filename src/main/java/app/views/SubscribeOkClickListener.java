package app.views;

import android.content.DialogInterface;

/** The OK button of the subscribe dialog: closes it. */
public final class SubscribeOkClickListener implements DialogInterface.OnClickListener {
    public static final SubscribeOkClickListener INSTANCE = new SubscribeOkClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
