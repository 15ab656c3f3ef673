package app.notifications.push;

import android.content.Context;
import android.os.Build;

import com.prinorix.entity.Video;

import i.g.tvchannels.WatchNextManager;

/**
 * Keeps the launcher in step with the app's videos: the channel updater removes a video's program
 * (removeVideo); playback reports a video started or paused at its last watched position (sync),
 * which puts it on the launcher's Watch Next row, and a video played to its end (complete), which
 * takes it off. Watch Next exists from API 26.
 */
public interface VideoSync {

    void removeVideo(String videoId);

    default void sync(Context context, Video video) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new WatchNextManager(context).updateProgram(context, video);
        }
    }

    default void complete(Context context, Video video) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new WatchNextManager(context).removeProgram(context, video);
        }
    }
}
