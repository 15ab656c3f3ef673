package com.prinorix.storage;

/** Posted when a stored episode has finished downloading. */
public class DownloadCompletedEvent {
    private final StoredContent episode;

    public DownloadCompletedEvent(StoredContent episode) {
        this.episode = episode;
    }

    public StoredContent getEpisode() {
        return episode;
    }
}
