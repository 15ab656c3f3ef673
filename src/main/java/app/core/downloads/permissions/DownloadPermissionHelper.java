package app.core.downloads.permissions;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import timber.log.Timber;

/**
 * Runtime permissions for the main screen's downloads: a result is handled by running the action
 * that waited for it when every permission was granted. The progress dialog is shown while a
 * recording downloads.
 */
public class DownloadPermissionHelper {

    /** The screen the helper reports to. */
    public interface Callback {
        /** The permission asked for with request code 12 was granted. */
        default void onPermissionGranted() {
        }
    }

    public Callback callback;
    public ProgressDialog progressDialog;
    /** The download that waits for the storage permission (request code 13). */
    public Runnable pendingDownload;

    public DownloadPermissionHelper(Callback callback) {
        this.callback = callback;
    }

    /**
     * Asks for the recording permission with the request code; when it is already granted the
     * callback runs at once.
     */
    public void requestPermission(android.app.Activity activity, Runnable callback, int requestCode) {
        String permission = android.Manifest.permission.RECORD_AUDIO;
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.run();
        } else {
            app.core.session.PermissionUtil.setCurrent(permission);
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /** Runs the action only when there are results and all of them are grants. */
    public void handlePermissionResult(int[] grantResults, Runnable onGranted) {
        boolean granted = grantResults != null && grantResults.length > 0;
        for (int i = 0; granted && i < grantResults.length; i++) {
            granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onGranted.run();
        } else {
            Timber.w("permission denied");
        }
    }

    /** A recording finished downloading: its progress dialog goes away. */
    public void onRecordingDownloaded() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
