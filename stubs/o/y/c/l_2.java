// Stand-in for Kotlin's null-check intrinsics (kotlin.jvm.internal.Intrinsics) under the short name o.y.c.l_2.
// Called members only.
package o.y.c;

public final class l_2 {
    /** checkNotNullParameter: a null value for a non-null parameter throws NullPointerException. */
    public static void f(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }
}
