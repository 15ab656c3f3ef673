package com.prinorix.storage;

/** Where a stored (downloaded) item stands. */
public enum DownloadStatus {
    QUEUED,
    DOWNLOADING,
    COMPLETED,
    FAILED
}
