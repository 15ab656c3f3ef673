// Stands in for the Kochava SDK's logger under the short name the code uses (i.o.a.d.a.b; the SDK is
// not served here): d = warn, handed to the app's log. Called members only.
package i.o.a.d.a;

public class b {
    public final String tag;

    public b(String tag) {
        this.tag = tag;
    }

    public void d(Object message) {
        v.a.a.d(tag).k(String.valueOf(message));
    }
}
