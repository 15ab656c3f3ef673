// Stands in for a minified SDKs' shared static-helper class under the short name the code uses
// (i.l.d.x.f0.h_2; the SDKs are not served here): d = the Open Measurement SDK's argument check;
// D0 = the Kochava SDK's string check, T = its empty test.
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

    /**
     * The value cut to maxLength, or null (with a warning) when it is null or empty and allowNull is
     * false.
     */
    public static String D0(String value, int maxLength, boolean allowNull, i.o.a.d.a.b logger, String method, String param) {
        if (value == null || (value.isEmpty() && !allowNull)) {
            if (!allowNull) {
                logger.d(method + ": invalid " + param);
            }
            return null;
        }
        return value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public static boolean T(String value) {
        return value == null || value.isEmpty();
    }
}
