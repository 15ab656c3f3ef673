package app.views;

import android.content.DialogInterface;

/** The OK button of the OK dialog: closes it, then hands the click on to the given listener when there is one. */
public final class OkDialogClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public OkDialogClickListener(DialogInterface.OnClickListener listener) {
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
