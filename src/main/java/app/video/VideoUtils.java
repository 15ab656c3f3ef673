package app.video;

import com.prinorix.entity.Video;

import app.core.player.PlaybackPositions;

/** Where a video resumes: its kept position, else the last watched position it came with. */
public final class VideoUtils {
    private VideoUtils() {
    }

    public static long getResumePosition(Video video) {
        if (video == null) return 0L;
        long kept = PlaybackPositions.get(video);
        return kept > 0L ? kept : video.getLastWatchedMillis();
    }

    /** A video opens where it was left, unless it asks to start elsewhere already. */
    public static void onVideoOpened(Video video) {
        if (video.getLastWatchedMillis() <= 0L && !video.isLive()) {
            video.setLastWatchedMillis(getResumePosition(video));
        }
    }

    public static void saveProgress(Video video, long positionMillis) {
        video.setLastWatchedMillis(positionMillis);
        PlaybackPositions.save(video, positionMillis);
    }
}
