package app.core.downloads.permissions;

/** Starts the download that waited for the storage permission, once. */
public final class DownloadRetryAction implements Runnable {
    public final DownloadPermissionHelper helper;

    public DownloadRetryAction(DownloadPermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        Runnable download = helper.pendingDownload;
        helper.pendingDownload = null;
        if (download != null) {
            download.run();
        }
    }
}
