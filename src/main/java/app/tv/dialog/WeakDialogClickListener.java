/*
 * Dialog button handler that forwards the click to a DialogActionListener held only through a weak
 * reference, then cancels the dialog.
 */
package app.tv.dialog;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakDialogClickListener implements DialogInterface.OnClickListener {

    public final WeakReference<DialogActionListener> listenerRef;

    public WeakDialogClickListener(WeakReference<DialogActionListener> listener) {
        listenerRef = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int clickType) {
        // onConfirm is called for every click type and onCancel never is; a null reference or a
        // collected listener skips the callback, but the dialog is cancelled in every case.
        if (listenerRef != null) {
            DialogActionListener listener = listenerRef.get();
            if (listener != null) {
                listener.onConfirm(dialogInterface, clickType);
            }
        }

        dialogInterface.cancel();
    }
}
