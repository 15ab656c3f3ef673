// Stands in for a minified SDKs' shared static-helper class under the short name the code uses
// (i.l.d.x.f0.h_2; the SDKs are not served here): d = the Open Measurement SDK's argument check.
// Called members only.
package i.l.d.x.f0;

public final class h_2 {
    private h_2() {
    }

    /** Throws when the argument is null. */
    public static void d(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
