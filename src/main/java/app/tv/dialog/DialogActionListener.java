/*
 * Two callbacks that receive the dialog and click type for a confirm or a cancel action.
 */
package app.tv.dialog;

import android.content.DialogInterface;

public interface DialogActionListener {

    void onConfirm(DialogInterface dialogInterface, int clickType);

    void onCancel(DialogInterface dialogInterface, int clickType);
}
