package app.core.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.config2.ConfigSection;
import timber.log.Timber;

/** Sends web links of sections to the browser; every other link stays inside the app. */
public class LinkHandler {

    /** True when the app routes the section's link itself. */
    public boolean handle(Context context, ConfigSection section, boolean newTask) {
        String link = section.getLink();
        if (!TextUtils.isEmpty(link) && (link.startsWith("http://") || link.startsWith("https://"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                return false;
            } catch (RuntimeException e) {
                Timber.w("no browser for %s", link);
            }
        }
        return true;
    }
}
