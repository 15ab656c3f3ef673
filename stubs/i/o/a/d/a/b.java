// Stands in for the Kochava SDK's logger under the short name the code uses (i.o.a.d.a.b; the SDK is
// not served here): d = warn, handed to the app's log. Called members only.
package i.o.a.d.a;

import timber.log.Timber;

public class b {
    public final String tag;

    public b(String tag) {
        this.tag = tag;
    }

    public void d(Object message) {
        Timber.tag(tag).w(String.valueOf(message));
    }
}
