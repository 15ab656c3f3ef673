/*
 * Turns a version check result into a dialog on the main activity. A required update makes the
 * dialog non-cancelable and offers an exit button; an optional one offers a button that only
 * closes it. The update button appears only when the result carries a non-empty update URL, and it
 * opens that URL through openStore.
 */
package app.core.ui.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.otty.androidtv.R;
import com.prinorix.ui.CODESMainActivity;

import app.core.tasks.VersionRequest;
import app.core.ui.ExitAppClickListener;
import timber.log.Timber;

/**
 * Tells the user about a newer app version. A required update can only be installed or the
 * app left; an optional one can be put off.
 */
public final class AppVersionListener implements VersionRequest.Listener {
    public final CODESMainActivity activity;

    public AppVersionListener(final CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVersionChecked(VersionRequest.Result result) {
        // The result can arrive after the activity has started closing; showing a dialog on it
        // then could throw, so the result is dropped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        boolean required = result.isUpdateRequired();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(required ? R.string.update_required_title : R.string.update_available_title)
                .setMessage(activity.getString(R.string.update_message, result.latestVersion))
                .setCancelable(!required);
        if (!TextUtils.isEmpty(result.updateUrl)) {
            builder.setPositiveButton(R.string.update, (dialog, which) -> openStore(result.updateUrl));
        }
        // For example, a required update with no URL leaves exit as the only button, and back
        // cannot close the dialog.
        if (required) {
            builder.setNegativeButton(R.string.exit, ExitAppClickListener.INSTANCE);
        } else {
            builder.setNegativeButton(R.string.not_now, null);
        }
        builder.show();
    }

    public final void openStore(String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Timber.w("no app for %s", url);
        }
    }
}
