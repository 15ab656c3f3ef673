/*
 * Keeps the ids of fully watched videos as a string set in the private "watched" preferences file.
 * It also holds the video playing now, so that updatePosition saves the position through
 * PlaybackPositions for whichever video setCurrent set last.
 */
package app.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinorix.entity.Video;

import java.util.HashSet;
import java.util.Set;

import app.core.player.PlaybackPositions;

/** The videos watched to their end, and the video watched now with its position. */
public class WatchedStore {
    public final SharedPreferences preferences;
    public Video current;

    public WatchedStore(Context context) {
        preferences = context.getSharedPreferences("watched", Context.MODE_PRIVATE);
    }

    public void markWatched(String primaryId) {
        // The stored set is copied before the add, because a set returned by getStringSet must not
        // be changed in place. Writing back the new set is what makes the change persist.
        Set<String> ids = new HashSet<>(preferences.getStringSet("ids", new HashSet<>()));
        ids.add(primaryId);
        preferences.edit().putStringSet("ids", ids).apply();
    }

    public boolean isWatched(String primaryId) {
        return preferences.getStringSet("ids", new HashSet<>()).contains(primaryId);
    }

    public void setCurrent(Video video) {
        current = video;
    }

    public void updatePosition(long positionMillis) {
        PlaybackPositions.save(current, positionMillis);
    }
}
