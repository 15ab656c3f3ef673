/*
 * Holds a fixed snapshot of an episode's download, so a new status or byte count means building a
 * new instance, and getPercentCompleted derives progress from the two byte counts.
 */
package com.prinorix.storage;

import com.prinorix.entity.Video;

import java.io.Serializable;

/** An episode kept on the device for offline viewing, with its download progress. */
public class StoredContent implements Serializable {
    private final Video episode;
    private final long timestampAdded;
    private final DownloadStatus status;
    private final long bytesDownloaded;
    private final long bytesTotal;

    public StoredContent(Video episode, long timestampAdded, DownloadStatus status, long bytesDownloaded, long bytesTotal) {
        this.episode = episode;
        this.timestampAdded = timestampAdded;
        this.status = status;
        this.bytesDownloaded = bytesDownloaded;
        this.bytesTotal = bytesTotal;
    }

    public Video getEpisode() {
        return episode;
    }

    public long getTimestampAdded() {
        return timestampAdded;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public long getBytesTotal() {
        return bytesTotal;
    }

    /** 0 while the size is unknown. */
    public int getPercentCompleted() {
        // Multiplies in long before dividing, and integer division rounds down: 250 of 1000 bytes
        // gives 25, and 999 of 1000 gives 99.
        return bytesTotal > 0 ? (int) (bytesDownloaded * 100 / bytesTotal) : 0;
    }
}
