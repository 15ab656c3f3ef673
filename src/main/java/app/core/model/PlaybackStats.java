package app.core.model;

import com.prinorix.entity.Video;

import java.util.HashMap;
import java.util.Map;

import app.core.ui.RefreshReason;

/** Counts of this app run's playback: videos and seconds watched, finishes per video, next clicks. */
public class PlaybackStats {
    public static final PlaybackStats instance = new PlaybackStats();

    public final Map<String, Integer> watchCounts = new HashMap<>();
    public int videosWatched;
    public int secondsWatched;
    public int nextVideoClicks;
    public RefreshReason refreshReason;
    public boolean contentUpdated;

    /** How many times the video was watched to its end in this run. */
    public int getWatchCount(Video video) {
        Integer count = video == null ? null : watchCounts.get(video.getPrimaryId());
        return count == null ? 0 : count;
    }

    public void onVideoFinished(Video video) {
        if (video != null) watchCounts.put(video.getPrimaryId(), getWatchCount(video) + 1);
    }

    public void onNextVideoClicked() {
        nextVideoClicks++;
    }
}
