package app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Shares text through the system's share sheet (ACTION_SEND, text/plain). */
public final class ShareUtils {

    private ShareUtils() {
    }

    /** The text, offered to every app that takes text, in a chooser. */
    public static void shareGeneric(Context context, String text) {
        start(context, Intent.createChooser(textIntent(null, text), null));
    }

    public static void shareText(Context context, String text) {
        start(context, textIntent(null, text));
    }

    /** The title as subject, the description as text. */
    public static void shareContent(Context context, String title, String description) {
        start(context, textIntent(title, description));
    }

    private static Intent textIntent(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
