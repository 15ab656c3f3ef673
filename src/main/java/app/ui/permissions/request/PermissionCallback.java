package app.ui.permissions.request;

import app.core.downloads.permissions.DownloadPermissionHelper;

/** Tells the screen that asked that the permission is granted. */
public class PermissionCallback implements Runnable {
    public final DownloadPermissionHelper.Callback host;

    public PermissionCallback(DownloadPermissionHelper.Callback host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.onPermissionGranted();
    }
}
