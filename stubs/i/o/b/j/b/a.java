// Stands in for the Kochava SDK's log manager under the short name the code uses (i.o.b.j.b.a; the SDK
// is not served here): b() = the one manager, a_4 = its log level, c(logger, message) = log an API call.
// Called members only.
package i.o.b.j.b;

import timber.log.Timber;

public class a {
    private static final a INSTANCE = new a();

    public volatile int a_4 = 4;

    public static a b() {
        return INSTANCE;
    }

    public static void c(i.o.a.d.a.b logger, String message) {
        Timber.tag(logger.tag).d(message);
    }
}
