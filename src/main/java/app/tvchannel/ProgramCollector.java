/*
 * Each row passed to accept must be a Cursor positioned on a preview program row. The row is read
 * as a PreviewProgram and added to the shared list only when its channel id matches, so rows of
 * other channels are skipped.
 */
package app.tvchannel;

import android.database.Cursor;

import androidx.tvprovider.media.tv.PreviewProgram;

import java.util.List;

/** Collects, row by row, the preview programs of one channel. */
public final class ProgramCollector implements l.a.j0.d {
    public final long channelId;
    public final List programs;

    public ProgramCollector(long channelId, List programs) {
        this.channelId = channelId;
        this.programs = programs;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object row) {
        PreviewProgram program = PreviewProgram.fromCursor((Cursor) row);
        if (program.getChannelId() == channelId) {
            programs.add(program);
        }
    }
}
