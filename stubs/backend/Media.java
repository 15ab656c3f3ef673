// Stand-in for the app's API server (with BackendServer): the media files, captions and images it
// serves, all generated here (silent MPEG audio, progressive or fragmented MP4, HLS and DASH
// playlists, SubRip captions, plain PNG images), each medium as long as its video. Nothing is fetched.
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Media {

    /** MPEG-2.5 Layer III, 8 kbit/s, 8 kHz, mono: 576 samples a frame (72 ms: the start's host decodes a frame
     *  each other step of its clock, and keeps pace only with frames this long), 72 bytes. */
    static final int RATE = 8000, FRAME_SAMPLES = 576, FRAME_BYTES = 72;
    /** Frames a segment (about 2 s) and segments a file of no known length (about 6 s). */
    static final int SEG_FRAMES = 28, SEGMENTS = 3;
    static final double SEG_SECONDS = SEG_FRAMES * FRAME_SAMPLES / (double) RATE;

    private Media() {
    }

    /** Frames of silence: a header and zeroed side information decode to silence. */
    static byte[] mp3(int frames) {
        byte[] out = new byte[frames * FRAME_BYTES];
        for (int i = 0; i < frames; i++) {
            int o = i * FRAME_BYTES;
            out[o] = (byte) 0xFF;
            out[o + 1] = (byte) 0xE3;
            out[o + 2] = (byte) 0x18;
            out[o + 3] = (byte) 0xC0;
        }
        return out;
    }

    static byte[] mp3Segment(int index, int segments) {
        return index >= 0 && index < segments ? mp3(SEG_FRAMES) : null;
    }

    static String hls(String name, int segments) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:3\n"
                + "#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int i = 0; i < segments; i++) {
            sb.append(String.format(Locale.US, "#EXTINF:%.3f,\n%s_%d.mp3\n", SEG_SECONDS, name, i));
        }
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    /** One audio set a language, all on the same segments. */
    static String dash(String name, int segments, Iterable<String> languages) {
        StringBuilder sets = new StringBuilder();
        for (String language : languages) {
            sets.append(String.format(Locale.US, "  <AdaptationSet mimeType=\"audio/mp4\" lang=\"%s\" segmentAlignment=\"true\">\n"
                    + "   <Representation id=\"audio_%s\" codecs=\"mp4a.69\" bandwidth=\"8000\" audioSamplingRate=\"%d\">\n"
                    + "    <SegmentTemplate timescale=\"%d\" duration=\"%d\" startNumber=\"0\""
                    + " initialization=\"%s_init.mp4\" media=\"%s_$Number$.m4s\"/>\n"
                    + "   </Representation>\n  </AdaptationSet>\n",
                    language, language, RATE, RATE, SEG_FRAMES * FRAME_SAMPLES, name, name));
        }
        return String.format(Locale.US, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" minBufferTime=\"PT2S\""
                + " mediaPresentationDuration=\"PT%.3fS\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\">\n"
                + " <Period id=\"0\" start=\"PT0S\">\n%s </Period>\n</MPD>\n", SEG_SECONDS * segments, sets);
    }

    static String srt(String title) {
        return "1\n00:00:00,000 --> 00:00:02,000\n" + title + "\n\n"
                + "2\n00:00:02,000 --> 00:00:04,000\n(quiet music)\n\n"
                + "3\n00:00:04,000 --> 00:00:06,000\nThe end.\n";
    }

    /** A whole fragmented MP4 (MPEG audio in MP4) with a segment index, so a progressive player can seek. */
    static byte[] mp4(int segments) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(mp4Init());
        ByteBuffer refs = ByteBuffer.allocate(segments * 12);
        for (int i = 0; i < segments; i++) {
            refs.putInt(mp4Segment(i, segments).length).putInt(SEG_FRAMES * FRAME_SAMPLES).putInt(0x90000000);
        }
        out.writeBytes(full("sidx", 0, cat(ints(1, RATE, 0, 0), shorts(0, segments), refs.array())));
        for (int i = 0; i < segments; i++) {
            out.writeBytes(mp4Segment(i, segments));
        }
        return out.toByteArray();
    }

    static byte[] mp4Init() {
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] esds = full("esds", 0, cat(
                bytes(0x03, 21, 0, 1, 0),                       // ES descriptor, ES_ID 1
                bytes(0x04, 13, 0x69, 0x15, 0, 0, 0),           // MPEG-2 audio, audio stream
                ints(8000, 8000),
                bytes(0x06, 1, 0x02)));                         // SL config
        byte[] mp4a = box("mp4a", cat(new byte[6], shorts(1), new byte[8], shorts(1, 16, 0, 0),
                ints(RATE << 16), esds));
        byte[] stbl = box("stbl", cat(full("stsd", 0, cat(ints(1), mp4a)), full("stts", 0, ints(0)),
                full("stsc", 0, ints(0)), full("stsz", 0, ints(0, 0)), full("stco", 0, ints(0))));
        byte[] minf = box("minf", cat(full("smhd", 0, ints(0)),
                box("dinf", full("dref", 0, cat(ints(1), full("url ", 1, new byte[0])))), stbl));
        byte[] mdia = box("mdia", cat(full("mdhd", 0, cat(ints(0, 0, RATE, 0), shorts(0x55C4, 0))),
                full("hdlr", 0, cat(ints(0), ascii("soun"), ints(0, 0, 0), ascii("SoundHandler\0"))), minf));
        byte[] trak = box("trak", cat(full("tkhd", 7, cat(ints(0, 0, 1, 0, 0, 0, 0), shorts(0, 0, 0x100, 0),
                matrix, ints(0, 0))), mdia));
        byte[] mvhd = full("mvhd", 0, cat(ints(0, 0, 1000, 0, 0x10000), shorts(0x100, 0), ints(0, 0),
                matrix, ints(0, 0, 0, 0, 0, 0, 2)));
        byte[] mvex = box("mvex", full("trex", 0, ints(1, 1, FRAME_SAMPLES, FRAME_BYTES, 0)));
        return cat(box("ftyp", cat(ascii("iso6"), ints(0), ascii("iso6dashmp41"))),
                box("moov", cat(mvhd, trak, mvex)));
    }

    /** One fragment: moof (base is the moof, samples take the track defaults) and mdat. */
    static byte[] mp4Segment(int index, int segments) {
        if (index < 0 || index >= segments) {
            return null;
        }
        byte[] moof = null;
        for (int offset = 0, pass = 0; pass < 2; pass++, offset = moof.length + 8) {
            ByteBuffer tfdt = ByteBuffer.allocate(8).putLong((long) index * SEG_FRAMES * FRAME_SAMPLES);
            moof = box("moof", cat(full("mfhd", 0, ints(index + 1)), box("traf", cat(
                    full("tfhd", 0x020000, ints(1)), full("tfdt", 0x01000000, tfdt.array()),
                    full("trun", 1, ints(SEG_FRAMES, offset))))));
        }
        return cat(moof, box("mdat", mp3(SEG_FRAMES)));
    }

    /** A plain PNG of the given size: a colour taken from the name, with a lighter band. */
    static byte[] png(String name, int width, int height) {
        int h = name.hashCode();
        int r = 64 + (h & 0x7F), g = 64 + ((h >> 8) & 0x7F), b = 64 + ((h >> 16) & 0x7F);
        byte[] raw = new byte[height * (width * 3 + 1)];
        for (int y = 0, o = 0; y < height; y++) {
            raw[o++] = 0;
            boolean band = y > height / 3 && y < height * 2 / 3;
            for (int x = 0; x < width; x++) {
                raw[o++] = (byte) (band ? r + 60 : r);
                raw[o++] = (byte) (band ? g + 60 : g);
                raw[o++] = (byte) (band ? b + 60 : b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        return cat(bytes(0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A),
                chunk("IHDR", cat(ints(width, height), bytes(8, 2, 0, 0, 0))),
                chunk("IDAT", z.toByteArray()), chunk("IEND", new byte[0]));
    }

    private static byte[] chunk(String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(ascii(type));
        crc.update(data);
        return cat(ints(data.length), ascii(type), data, ints((int) crc.getValue()));
    }

    private static byte[] box(String type, byte[] body) {
        return cat(ints(8 + body.length), ascii(type), body);
    }

    /** A full box; flags above 0xFFFFFF give the version (tfdt version 1). */
    private static byte[] full(String type, int flags, byte[] body) {
        int version = flags >>> 24;
        return box(type, cat(ints((version << 24) | (flags & 0xFFFFFF)), body));
    }

    private static byte[] ints(int... values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 4);
        for (int v : values) {
            b.putInt(v);
        }
        return b.array();
    }

    private static byte[] shorts(int... values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 2);
        for (int v : values) {
            b.putShort((short) v);
        }
        return b.array();
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.writeBytes(p);
        }
        return out.toByteArray();
    }
}
