// Stands in for ExoPlayer's PsshAtomUtil.PsshAtom (package-private in the served library): a parsed
// pssh box. a = system id, b = version, c = scheme-specific data.
package i.l.a.c.b4.m0;

import java.util.UUID;

public final class j_2 {
    public final UUID a;
    public final int b;
    public final byte[] c;

    public j_2(UUID uuid, int version, byte[] schemeData) {
        a = uuid;
        b = version;
        c = schemeData;
    }
}
