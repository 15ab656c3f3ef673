// Stands in for the code shrinker's outline class (R8's GeneratedOutlineSupport): short sequences
// the shrinker moved out of their callers, each put back here as the callers use it.
package i.c.b.a;

import i.c.a.a.a0;
import i.c.a.a.c;
import i.c.a.a.f;
import i.c.a.a.g;

public final class a {
    /** A failed consume call: the client reports it and the listener gets the result. */
    public static void U(int reason, int operation, f report, c client, g listener, f result) {
        client.h(a0.a(reason, operation, report));
        listener.a(result, "");
    }

    /** A map holding one pair. */
    public static java.util.HashMap P(String key, Object value) {
        java.util.HashMap map = new java.util.HashMap();
        map.put(key, value);
        return map;
    }
}
