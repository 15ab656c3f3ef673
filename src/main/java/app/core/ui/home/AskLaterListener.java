package app.core.ui.home;

import android.content.DialogInterface;

/** "Ask again later": nothing is stored, so the next start asks again. */
public final class AskLaterListener implements DialogInterface.OnClickListener {
    public static final AskLaterListener INSTANCE = new AskLaterListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
