// Stands in for the Open Measurement (OMID) SDK's session manager under the short name the code uses
// (i.m.a.a.a.e.h_2; the SDK is not served here): a() = the one instance, d = its volume observer.
// Called members only.
package i.m.a.a.a.e;

public class h_2 {
    private static final h_2 INSTANCE = new h_2();

    public i.m.a.a.a.b.d d;

    public static h_2 a() {
        return INSTANCE;
    }
}
