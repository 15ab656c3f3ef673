/*
 * Click handler that dismisses the given forgot-password dialog fragment whenever the view it is
 * attached to, that dialog's OK button, is clicked.
 */
package app.tv.dialog;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final ForgotPasswordDialog dialog;

    public DialogDismissClickListener(ForgotPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
