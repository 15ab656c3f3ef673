/*
 * Stores and reads resume positions in a private SharedPreferences file keyed by the content's
 * primary id, reached through the application component's context.
 */
package app.core.player;

import android.content.SharedPreferences;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;

import android.content.Context;

/** Where each video was left, kept across app runs so playback resumes there. */
public final class PlaybackPositions {
    private PlaybackPositions() {
    }

    private static SharedPreferences store() {
        return App.instance.component.context.getSharedPreferences("playback_positions", Context.MODE_PRIVATE);
    }

    public static void save(CODESContentObject content, long positionMillis) {
        if (content != null && content.getPrimaryId() != null) {
            // Negative positions are stored as 0; apply writes in the background.
            store().edit().putLong(content.getPrimaryId(), Math.max(0L, positionMillis)).apply();
        }
    }

    public static long get(CODESContentObject content) {
        // Content without an id, or never saved, resumes from 0.
        return content == null || content.getPrimaryId() == null ? 0L : store().getLong(content.getPrimaryId(), 0L);
    }
}
