// Stands in for ExoPlayer's WavHeaderReader.ChunkHeader (package-private in the served library): a
// RIFF chunk header. a = chunk id, b = chunk size; a(input, scratch) = peek.
package i.l.a.c.b4.p0;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public final class d {
    public final int a;
    public final long b;

    private d(int id, long size) {
        a = id;
        b = size;
    }

    /** Peeks the 8-byte header at the input's peek position: a big-endian id, a little-endian size. */
    public static d a(ExtractorInput input, ParsableByteArray scratch) throws IOException {
        input.peekFully(scratch.getData(), 0, 8);
        scratch.setPosition(0);
        int id = scratch.readInt();
        long size = scratch.readLittleEndianUnsignedInt();
        return new d(id, size);
    }
}
