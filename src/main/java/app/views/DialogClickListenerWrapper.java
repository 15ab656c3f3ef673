package app.views;

import android.content.DialogInterface;

/** Closes the dialog, then hands the click on to the wrapped listener when there is one. */
public final class DialogClickListenerWrapper implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public DialogClickListenerWrapper(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
