/*
 * Converts each cursor row passed to accept into a WatchNextProgram and appends it to the list the
 * caller passed in.
 */
package app.tvchannel;

import android.database.Cursor;

import androidx.tvprovider.media.tv.WatchNextProgram;

import java.util.List;

/** Collects, row by row, the Watch Next programs. */
public final class ProgramListCollector implements l.a.j0.d {
    public final List programs;

    public ProgramListCollector(List programs) {
        this.programs = programs;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object row) {
        // The row must be a Cursor on a program row; any other object fails the cast.
        programs.add(WatchNextProgram.fromCursor((Cursor) row));
    }
}
