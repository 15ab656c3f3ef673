// Stands in for Play services' GoogleApiAvailabilityLight constants (a host SDK not served here) under the short
// name the code uses: a_4 = GOOGLE_PLAY_SERVICES_VERSION_CODE.
package i.l.a.e.f;

public class e {
    public static final int a_4 = 12451000;
}
