package app.main.watchnext;

import android.content.Context;

import com.prinorix.entity.Video;

/** The launcher's Watch Next row: the videos the viewer has started. */
public interface WatchNextHandler {

    /** Adds the video, or updates its program when it is already there. */
    void updateProgram(Context context, Video video);

    void removeProgram(Context context, Video video);

    /** Removes every Watch Next program of the app. */
    void clearPrograms(Context context);
}
