package app.core.downloads.permissions;

/** Tells the helper's callback that its permission was granted; nothing when it is gone. */
public final class PermissionGrantedAction implements Runnable {
    public final DownloadPermissionHelper.Callback callback;

    public PermissionGrantedAction(DownloadPermissionHelper.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onPermissionGranted();
        }
    }
}
