package app.utils;

import android.content.DialogInterface;

/** A dialog button listener that hands the click on to the listener it wraps. */
public final class DialogListener implements DialogInterface.OnClickListener {

    public final DialogInterface.OnClickListener listener;

    public DialogListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(dialog, which);
    }
}
